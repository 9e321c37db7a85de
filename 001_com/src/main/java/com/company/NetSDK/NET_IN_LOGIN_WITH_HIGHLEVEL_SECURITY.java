/*
 * Serializable login input: 64-byte buffers for address, user name and password, plus the port and
 * an int capability code.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Input of a secure login
 */
public class NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[]   szIP = new byte[64];
    public int      nPort;
    public byte[]   szUserName = new byte[64];
    public byte[]   szPassword = new byte[64];
    public int      emSpecCap;
}
