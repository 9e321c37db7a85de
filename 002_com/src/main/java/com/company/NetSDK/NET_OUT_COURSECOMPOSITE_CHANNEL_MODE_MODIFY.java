/*
 * Holds a count and a fixed 64-slot return-code array. Each code in the array answers one
 * requested mode. The count starts at zero, so a fresh instance reports nothing.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief CLIENT_ModuleConfig接口的输出数据结构， 对应DH_RPC_METHOD_COURSECOMPOSITE_CHANNEL_MODE_MODIFY的out
 */
public final class NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_MODIFY implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int        nReturnNum = 0;                      // 返回个数nMode
	public int[]      nReturnCode = new int[64];           // 返回码,0 成功，1 失败，-1 无权限

}
