package com.company.NetSDK;

import java.io.Serializable;

/**
 * Device found by a broadcast search
 */
public class DEVICE_NET_INFO_EX2 implements Serializable {
    private static final long serialVersionUID = 1L;

    public DEVICE_NET_INFO_EX stuDevInfo = new DEVICE_NET_INFO_EX();
}
