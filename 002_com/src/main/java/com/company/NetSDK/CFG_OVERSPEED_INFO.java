/*
 * Holds an overspeed rule: two percentage thresholds, plus a ticket code and description in 16-
 * and 64-byte buffers.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_OVERSPEED_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 超速百分比阈值
 */
    public int[] nSpeedingPercentage = new int[2];
/**
 * 罚单代号
 */
    public byte[] szCode = new byte[16];
/**
 * 罚单描述
 */
    public byte[] szDescription = new byte[64];

}
