/*
 * Holds eight WLAN entries; the constructor creates every slot, so stuWlanInfo never holds null
 * after construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * WLAN config (command "WLan")
 */
public class CFG_NETAPP_WLAN implements Serializable {
    private static final long serialVersionUID = 1L;

    public CFG_WLAN_INFO[] stuWlanInfo = new CFG_WLAN_INFO[8];

    public CFG_NETAPP_WLAN() {
        for (int i = 0; i < stuWlanInfo.length; i++) {
            stuWlanInfo[i] = new CFG_WLAN_INFO();
        }
    }
}
