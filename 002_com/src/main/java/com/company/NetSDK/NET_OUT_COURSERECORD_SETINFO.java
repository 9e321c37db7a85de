/*
 * Serializable output type with no data fields and an empty constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief DH_RPC_METHOD_COURSERECORD_SETINFO的out
 */
public class NET_OUT_COURSERECORD_SETINFO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public NET_OUT_COURSERECORD_SETINFO() {
		
	}

}
