/*
 * Output type with no data fields; it declares only its serialization version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief DH_RPC_METHOD_COURSERECORD_UPDATEINFO的out
 */
public class NET_OUT_COURSERECORD_UPDATE_INFO implements Serializable {

	private static final long serialVersionUID = 1L;

	
}
