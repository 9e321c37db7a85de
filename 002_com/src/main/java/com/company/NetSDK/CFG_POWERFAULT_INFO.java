/*
 * Groups up to 8 current and voltage checks, with nPowerCount telling how many of the slots are
 * valid.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_POWERFAULT_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 有效的电流、电压检测个数
 */
    public int nPowerCount;
/**
 * 电流、电压检测
 */
    public CFG_POWERFAULT_ONE[] stuPowerFault = new CFG_POWERFAULT_ONE[8];

    /**
     * Fills all 8 slots so none is null, whatever nPowerCount says.
     */
    public CFG_POWERFAULT_INFO() {
        for (int i = 0; i < 8; i++) {
            this.stuPowerFault[i] = new CFG_POWERFAULT_ONE();
        }
    }
}
