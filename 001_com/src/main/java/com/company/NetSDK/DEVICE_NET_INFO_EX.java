/*
 * Serializable record of one device answering a search, passed to CB_fSearchDevicesCB.invoke and
 * nested in DEVICE_NET_INFO_EX2.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Device found by a search
 */
public class DEVICE_NET_INFO_EX implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      iIPVersion;                      // 4 or 6
    public byte[]   szIP = new byte[64];
    public int      nPort;
    public byte[]   szMac = new byte[40];
    public byte[]   szSerialNo = new byte[48];
    /**
     * Read it with a mask on the low two bits: 0x06 & 0x03 gives 2, which means initialised.
     */
    public byte     byInitStatus;                    // bits 0-1: 1 not initialised, 2 initialised
    public byte     byPwdResetWay;
    public byte     bySpecialAbility;
}
