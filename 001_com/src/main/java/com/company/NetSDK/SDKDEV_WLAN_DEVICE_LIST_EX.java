/*
 * Up to 64 Wi-Fi network entries, all created by the constructor, so none is null afterwards.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Wi-Fi networks seen by a device (config 88)
 */
public class SDKDEV_WLAN_DEVICE_LIST_EX implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A signed byte, whose maximum of 127 still covers all 64 slots.
     */
    public byte     bWlanDevCount;
    public SDKDEV_WLAN_DEVICE[] lstWlanDev = new SDKDEV_WLAN_DEVICE[64];

    public SDKDEV_WLAN_DEVICE_LIST_EX() {
        for (int i = 0; i < lstWlanDev.length; i++) {
            lstWlanDev[i] = new SDKDEV_WLAN_DEVICE();
        }
    }
}
