package com.company.NetSDK;

import java.io.Serializable;

/**
 * One Wi-Fi network seen by a device
 */
public class SDKDEV_WLAN_DEVICE implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[]   szSSID = new byte[36];
    public int      nRSSIQuality;                    // dBm
    public byte     byAuthMode;
    public byte     byEncrAlgr;
}
