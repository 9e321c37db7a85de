/*
 * Wraps one composite-channel info object, created with the instance so it can be filled directly.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 对应DH_RPC_METHOD_COURSECOMPOSITE_GET_INFO的out
 */
public class NET_OUT_COURSECOMPOSITE_GET_INFO implements Serializable {

	private static final long serialVersionUID = 1L;

	public NET_COMPOSITECHANNEL_INFO        stuChannelInfo = new NET_COMPOSITECHANNEL_INFO();
}
