/*
 * Account initialisation input as fixed byte buffers; szMac has the same 40-byte size as
 * DEVICE_NET_INFO_EX.szMac.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Input of a device account initialisation
 */
public class NET_IN_INIT_DEVICE_ACCOUNT implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[]   szMac = new byte[40];
    public byte[]   szUserName = new byte[128];
    public byte[]   szPwd = new byte[128];
}
