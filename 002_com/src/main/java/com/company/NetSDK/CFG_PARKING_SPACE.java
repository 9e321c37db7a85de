/*
 * Describes one parking space: its number, a detection region, and up to 16 shield regions, of
 * which nShieldAreaNum are in use.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_PARKING_SPACE implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 车位编号
 */
    public int nNumber;
/**
 * 检测区域
 */
    public CFG_REGION stArea;
/**
 * 屏蔽有效区域个数
 */
    public int nShieldAreaNum;
/**
 * 屏蔽区域
 */
    public CFG_REGION[] stShieldArea = new CFG_REGION[16];

    /**
     * Builds the detection region and all 16 shield slots, so any index can be written directly.
     */
    public CFG_PARKING_SPACE() {
        this.stArea = new CFG_REGION();
        for (int i = 0; i < 16; i++) {
            this.stShieldArea[i] = new CFG_REGION();
        }
    }
}
