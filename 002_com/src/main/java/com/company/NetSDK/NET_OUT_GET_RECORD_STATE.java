/*
 * Holds one recording-state flag that starts as true until it is overwritten.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief 对应DH_RPC_METHOD_GET_RECORD_STATE的out
 */
public class NET_OUT_GET_RECORD_STATE implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean            bState = true;
	
}
