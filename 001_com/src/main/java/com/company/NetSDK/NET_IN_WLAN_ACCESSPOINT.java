package com.company.NetSDK;

import java.io.Serializable;

/**
 * Input of an access point query
 */
public class NET_IN_WLAN_ACCESSPOINT implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[]   szSSID = new byte[36];           // empty: all networks
    public byte[]   szName = new byte[128];          // interface name
}
