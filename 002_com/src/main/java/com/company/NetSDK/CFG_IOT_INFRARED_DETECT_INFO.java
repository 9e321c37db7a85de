/*
 * Holds infrared detection settings: eight enable flags, one per index, and a single detection
 * radius in metres.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_IOT_INFRARED_DETECT_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 使能，TRUE开启红外探测，FALSE关闭红外探测
 */
    public boolean[] bEnable = new boolean[8];
/**
 * 探测半径，单位：米
 */
    public int nDetectRadius;

}
