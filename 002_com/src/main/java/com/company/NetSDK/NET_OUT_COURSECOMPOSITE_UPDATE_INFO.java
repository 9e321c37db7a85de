/*
 * Output type with no data fields; only its serialization version id appears.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 对应DH_RPC_METHOD_COURSECOMPOSITE_UPDATE_INFO的out
 */
public class NET_OUT_COURSECOMPOSITE_UPDATE_INFO implements Serializable {

	private static final long serialVersionUID = 1L;

}
