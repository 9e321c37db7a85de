/*
 * Holds a count and a fixed 64-slot return-code array. The count says how many of the 64 codes
 * apply to the modes sent. Slots past it keep their default of zero.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief DH_RPC_METHOD_COURSECOMPOSITE_CHANNEL_MODE_DELETE的out
 */
public final class NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_DELETE implements Serializable {
	private static final long serialVersionUID = 1L;

	public int     nReturnNum;                         // nMode 对应的个数
	public int[]   nReturnCode = new int[64];          //返回码，0成功，1失败
	
}
