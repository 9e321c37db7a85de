/*
 * Holds up to 64 ring-file names, each in its own 64-byte buffer, and a count of how many are
 * present.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief CLIENT_ControlDeviceGetRingFileList 对应的输出数据结构
 */
public class NET_OUT_GET_RINGFILELIST implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int                        nRingFileNum;                     // 音频文件个数
	public byte[][]                 szRingFileList = new byte[64][64];     // 音频文件名列表
	
}
