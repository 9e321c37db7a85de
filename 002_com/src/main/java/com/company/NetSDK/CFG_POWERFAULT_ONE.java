/*
 * Holds one current and voltage check: an enable flag, alarm linkage, a period in minutes, and
 * whether and where the readings are blended into the picture.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_POWERFAULT_ONE implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 使能
 */
    public boolean bEnable;
/**
 * 报警联动
 */
    public CFG_ALARM_MSG_HANDLE stuEventHandler;
/**
 * 检测周期，单位：分钟
 */
    public int nDetectionPeriod;
/**
 * 是否画面叠加
 */
    public boolean bEncodeBlend;
/**
 * 当前电压、电流画面叠加区域
 */
    public CFG_RECT stuPosition;

    /**
     * Creates both nested objects so they start non-null.
     */
    public CFG_POWERFAULT_ONE() {
        this.stuEventHandler = new CFG_ALARM_MSG_HANDLE();
        this.stuPosition = new CFG_RECT();
    }
}
