/*
 * Reports total disk space and marked space, both as int byte counts.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief 对应DH_RPC_METHOD_GET_MARKINFO的out
 */
public class NET_OUT_GET_MARK_INFO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int           nTotalSpace;                             // 磁盘总空间（单位：Byte)
	public int 			 nMarkSpace;                              // 标记的空间（单位：Byte）
}
