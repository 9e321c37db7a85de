package com.company.NetSDK;

import java.io.Serializable;

/**
 * A value of 0 for scan, preset, pattern or tour id means that step is skipped.
 */
public class CFG_PTZ_POWERUP_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 是否开启上电PTZ操作
 */
    public boolean bEnable;
/**
 * 开关机定义 0-断电关机 1-关机 2-开机
 */
    public int nFunction;
/**
 * 扫描线 0 表示不用执行
 */
    public int nScanId;
/**
 * 预置点 0 表示不用执行
 */
    public int nPresetId;
/**
 * 花样扫描 0 表示不用执行
 */
    public int nPatternId;
/**
 * 巡航线 0 表示不用执行
 */
    public int nTourId;

}
