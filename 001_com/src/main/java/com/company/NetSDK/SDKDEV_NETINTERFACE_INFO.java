package com.company.NetSDK;

import java.io.Serializable;

/**
 * Network interface of a device
 */
public class SDKDEV_NETINTERFACE_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[]   szName = new byte[128];
}
