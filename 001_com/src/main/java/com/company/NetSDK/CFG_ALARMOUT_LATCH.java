/*
 * Holds alarm-output latch time limits in seconds: an enable flag with minimum and maximum values.
 */
package com.company.NetSDK;

import java.io.Serializable;

 /**
 * 报警设备报警触发时间（秒）
 **/
public class CFG_ALARMOUT_LATCH implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean bEnable;                    // 是否使能
    public int     nAlarmOutLatchMin;          // 最小值
    public int     nAlarmOutLatchMax;          // 最大值
}
