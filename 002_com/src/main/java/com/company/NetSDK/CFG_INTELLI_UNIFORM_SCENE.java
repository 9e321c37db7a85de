/*
 * Holds a uniform intelligent scene setting in fixed-size buffers: a 128-byte subtype, up to 8
 * plate hints and up to 8 lanes, with counts that tell how many entries are in use.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_INTELLI_UNIFORM_SCENE implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 子类型
 */
    public byte[] szSubType = new byte[128];
/**
 * 有效的ThirdHintPreNum个数
 */
    public int nPlateHintNum;
/**
 * 第三车牌前缀汉字的提示
 */
    public byte[][] szPlateHints = new byte[8][128];
/**
 * 有效车道数
 */
    public int nLaneNum;
/**
 * 车道信息
 */
    public CFG_LANE[] stuLanes = new CFG_LANE[8];

    /**
     * Fills every lane slot, so any of the 8 entries can be written without a null check;
     * nLaneNum, not the array length, says how many are valid.
     */
    public CFG_INTELLI_UNIFORM_SCENE() {
        for (int i = 0; i < 8; i++) {
            this.stuLanes[i] = new CFG_LANE();
        }
    }
}
