package com.company.NetSDK;

import java.io.Serializable;

/**
 * Signal of a wireless device
 */
public class NET_WIRELESSDEVSIGNAL_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
}
