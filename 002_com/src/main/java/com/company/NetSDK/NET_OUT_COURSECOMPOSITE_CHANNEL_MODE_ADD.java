/*
 * Holds 64 add-result slots and nCount, which tells how many slots are meaningful. The constructor
 * sets nCount to zero and creates every slot, so readers never meet a null entry.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 对应DH_RPC_METHOD_COURSECOMPOSITE_CHANNEL_MODE_ADD的out
 */
public final class NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_ADD implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts at zero, so an unfilled instance reports no results even though all 64 slots exist.
	 */
	public int              nCount;
	public NET_COURSECOMPOSITE_CHANNEL_MODE_ADD_RESULT[]    stResult = new NET_COURSECOMPOSITE_CHANNEL_MODE_ADD_RESULT[64];
	
	public NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_ADD() {
		nCount = 0;
		for (int i = 0; i < stResult.length; i++) {
			stResult[i] = new NET_COURSECOMPOSITE_CHANNEL_MODE_ADD_RESULT();
		}
	}
	
}
