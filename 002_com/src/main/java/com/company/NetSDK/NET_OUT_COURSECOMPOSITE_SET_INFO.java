/*
 * Serializable output type with no data, declaring only an empty constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 对应DH_RPC_METHOD_COURSECOMPOSITE_SET_INFO的out
 */
public class NET_OUT_COURSECOMPOSITE_SET_INFO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public NET_OUT_COURSECOMPOSITE_SET_INFO() {
		
	}
}
