/*
 * Holds a light source count and 16 flags, each marking a source as main or auxiliary.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_LIGHT_GLOBAL implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 光源个数
 */
    public int nLightGlobalCount;
/**
 * 主光源和辅助灯光源标识，TRUE代表主光源，FALSE代表附属光源
 */
    public boolean[] bLightEnable = new boolean[16];

}
