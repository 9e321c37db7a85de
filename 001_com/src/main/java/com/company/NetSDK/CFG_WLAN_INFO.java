/*
 * Serializable record of one WLAN entry: fixed-size byte buffers, four flags, two int codes and a
 * network-settings object created with the instance.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * One WLAN entry
 */
public class CFG_WLAN_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[]   szWlanName = new byte[32];
    public boolean  bEnable;
    public boolean  bConnectEnable;
    public boolean  bLinkEnable;
    public boolean  bKeyFlag;
    public byte[]   szSSID = new byte[36];
    public int      nEncryption;
    public int      nKeyID;
    /**
     * Four key slots of 32 bytes each, allocated whether used or not.
     */
    public byte[][] szKeys = new byte[4][32];
    public CFG_WLAN_NETWORK stuNetwork = new CFG_WLAN_NETWORK();
}
