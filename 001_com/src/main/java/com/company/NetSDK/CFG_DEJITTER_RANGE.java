/*
 * Holds registration dejitter limits: an enable flag with minimum and maximum values.
 */
package com.company.NetSDK;

import java.io.Serializable;

 // 低速无线模块注册OWR范围信息
public class CFG_DEJITTER_RANGE implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean bEnable;                    // 是否使能
    public int     nDejitterMin;                 // 最小值
    public int     nDejitterMax;              // 最大值
}
