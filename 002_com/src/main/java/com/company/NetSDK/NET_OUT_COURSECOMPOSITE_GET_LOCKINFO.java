/*
 * Carries one boolean lock state; it defaults to false until it is written.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief DH_RPC_METHOD_COURSECOMPOSITE_GET_LOCKINFO的out
 */
public class NET_OUT_COURSECOMPOSITE_GET_LOCKINFO implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean          bState;                      //服务器是否锁定
}
