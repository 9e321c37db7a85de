/*
 * Input naming the network interface, as bytes, whose link status is read.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_NETAPP_LINK_STATUS implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[]     szEthName = new byte[64];
}
