/*
 * Carries one integer recording length in seconds; a value of zero has a special meaning.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief DH_RPC_METHOD_COURSERECORD_GET_TIME的out
 */
public class NET_OUT_COURSERECORD_GET_TIME implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int         nTime;                         // 录像长度 ,单位s ,0表示还在录像中
}
