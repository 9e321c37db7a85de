/*
 * Input naming the network interface, as bytes, whose traffic statistics are read.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 网络流量监测状态入参
 */
public class NET_IN_NETAPP_NET_DATA_STAT implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[]     szEthName = new byte[64];
}
