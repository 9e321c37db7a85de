/*
 * Holds up to 64 Wi-Fi network entries, with a separate int count in nWlanDevCount.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Wi-Fi networks seen by a device, asked by IP
 */
public class NET_OUT_GET_DEV_WIFI_LIST implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      nWlanDevCount;
    public SDKDEV_WLAN_DEVICE[] stuWlanDev = new SDKDEV_WLAN_DEVICE[64];

    public NET_OUT_GET_DEV_WIFI_LIST() {
        // Fills all 64 slots, so any entry can be written without a null check.
        for (int i = 0; i < stuWlanDev.length; i++) {
            stuWlanDev[i] = new SDKDEV_WLAN_DEVICE();
        }
    }
}
