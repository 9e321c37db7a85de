/*
 * Groups up to three light unit settings; the constructor fills all three slots and nLightInfoLen
 * tells how many are used.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * LED灯光昼夜信息
 **/
public class CFG_LIGHTING_V2_DAYNIGHT implements Serializable {
    private static final long serialVersionUID = 1L;

    public CFG_LIGHTING_V2_UNIT[]  anLightInfo = new CFG_LIGHTING_V2_UNIT[3];     // 多个灯白天夜晚与时间段信息
    public int          nLightInfoLen;         // 灯光信息个数
    
    public CFG_LIGHTING_V2_DAYNIGHT()
    {
    	for (int i = 0; i < 3; i++) {
    		anLightInfo[i] = new CFG_LIGHTING_V2_UNIT();
        }
    }
}
