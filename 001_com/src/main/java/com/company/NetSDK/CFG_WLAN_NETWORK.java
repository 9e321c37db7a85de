package com.company.NetSDK;

import java.io.Serializable;

/**
 * Network settings of a WLAN entry
 */
public class CFG_WLAN_NETWORK implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[][] szDnsServers = new byte[2][40];
}
