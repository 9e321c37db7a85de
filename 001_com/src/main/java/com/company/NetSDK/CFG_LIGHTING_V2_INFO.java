/*
 * Holds per-channel LED settings as up to eight day/night groups of three light units each, with
 * nDNLightInfoNum giving the used count.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * LED灯光信息信息
 **/
public class CFG_LIGHTING_V2_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public CFG_LIGHTING_V2_DAYNIGHT[] anDNLightInfo = new CFG_LIGHTING_V2_DAYNIGHT[8];                  // 白天夜晚信息
    public int                        nDNLightInfoNum;                                                   // 白天夜晚个数
    public int                        nChannel;                                                          // 通道号
    
    /**
     * Builds all eight groups up front, and each group builds its three units, so one instance
     * creates 8 + 24 objects.
     */
    public CFG_LIGHTING_V2_INFO()
    {
    	for (int i = 0; i < 8; i++) {
    		anDNLightInfo[i] = new CFG_LIGHTING_V2_DAYNIGHT();
        }
    }
}
