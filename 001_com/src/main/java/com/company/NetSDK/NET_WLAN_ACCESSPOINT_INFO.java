/*
 * One access point: a 36-byte SSID buffer, the same size as the query input's, plus three int
 * codes.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * One access point
 */
public class NET_WLAN_ACCESSPOINT_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[]   szSSID = new byte[36];
    public int      nStrength;
    public int      nAuthMode;
    public int      nEncrAlgr;
}
