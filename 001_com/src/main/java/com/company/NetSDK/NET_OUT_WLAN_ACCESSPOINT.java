/*
 * Holds up to 64 access point entries, with a separate int count in nCount.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Output of an access point query
 */
public class NET_OUT_WLAN_ACCESSPOINT implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      nCount;
    public NET_WLAN_ACCESSPOINT_INFO[] stuInfo = new NET_WLAN_ACCESSPOINT_INFO[64];

    public NET_OUT_WLAN_ACCESSPOINT() {
        // Fills all 64 slots, so any entry can be written without a null check.
        for (int i = 0; i < stuInfo.length; i++) {
            stuInfo[i] = new NET_WLAN_ACCESSPOINT_INFO();
        }
    }
}
