/*
 * Reports a channel count and a 64-slot array with one permission value per channel. Slots beyond
 * the count keep zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief DH_RPC_METHOD_COURSERECORD_GETINFO的out
 */
public class NET_OUT_COURSERECORD_GETINFO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int        nChannelNum;             // 通道数
    public int[]      nCanRecord = new int[64];    // 每个通道录像权限, 0表示无此通道权限，1表示有此通道权限
}
