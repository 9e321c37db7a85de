package com.company.NetSDK;

import java.io.Serializable;

/**
 * Addresses to search by unicast
 */
public class DEVICE_IP_SEARCH_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      nIpNum;                          // valid rows of szIP
    public byte[][] szIP = new byte[256][64];
}
