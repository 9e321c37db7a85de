/*
 * Output type with no data fields; only a serialization version id is declared.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 对应DH_RPC_METHOD_COURSECOMPOSITE_LOCK_CONTROL的out
 */
public class NET_OUT_COURSECOMPOSITE_LOCK_CONTROL implements Serializable {

	private static final long serialVersionUID = 1L;

}
