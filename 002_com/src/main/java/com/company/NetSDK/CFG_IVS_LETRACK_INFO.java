/*
 * Holds one tracking rule: its name, an enable flag, up to 16 object type names counted by
 * nObjectTypeNum, a preset number, alarm linkage and a weekly schedule.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_IVS_LETRACK_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 规则名称
 */
    public byte[] szRuleName = new byte[128];
/**
 * 规则是否使能
 */
    public boolean bRuleEnable;
/**
 * szObjectTypes 个数
 */
    public int nObjectTypeNum;
/**
 * 目标类型
 */
    public byte[][] szObjectTypes = new byte[16][128];
/**
 * 联动的预置点号，变倍球机使用
 */
    public int nPtzPresetId;
/**
 * 报警联动
 */
    public CFG_ALARM_MSG_HANDLE stuEventHandler= new CFG_ALARM_MSG_HANDLE();
/**
 * 时间段
 */
    public CFG_TIME_SECTION[][] stuTimeSection = new CFG_TIME_SECTION[7][10];

    /**
     * Fills the 7 by 10 schedule grid, 70 objects in all, so every day row and section slot is
     * non-null; stuEventHandler is built by its own field initializer.
     */
    public CFG_IVS_LETRACK_INFO() {
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 10; j++) {
                this.stuTimeSection[i][j] = new CFG_TIME_SECTION();
            }
        }
    }
}
