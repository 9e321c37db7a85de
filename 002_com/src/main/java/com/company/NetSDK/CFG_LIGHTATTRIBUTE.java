/*
 * Holds light attribute settings: an enable flag, up to 8 light types and 8 directions as 128-byte
 * strings with their valid counts, and a yellow light duration.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_LIGHTATTRIBUTE implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 使能标志,TRUE为启用
 */
    public boolean bEnable;
/**
 * 车灯类型有效个数
 */
    public int nTypeNum;
/**
 * 车灯类型
 */
    public byte[][] szLightType = new byte[8][128];
/**
 * 方向有效个数
 */
    public int nDirectionNum;
/**
 * 方向
 */
    public byte[][] szDirection = new byte[8][128];
/**
 * 黄灯持续时间
 */
    public int nYellowTime;

}
