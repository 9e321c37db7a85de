/*
 * Returns composite-channel modes as two parallel 64-slot arrays. nMode[i] gives a mode code and
 * stModeInfo[i] gives its details. nReturnNum tells how many pairs are filled.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 对应DH_RPC_METHOD_COURSECOMPOSITE_CHANNEL_MODE_GET的out
 */
public final class NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_GET implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int                              nReturnNum = 0;                        // 数组有多少个成员数
	public int[]                            nMode = new int[64];                  //组合模式，见 NET_COMPOSITECHANNELMODE_TYPE
	public NET_COMPOSITECHANNELMODE_INFO[]  stModeInfo = new NET_COMPOSITECHANNELMODE_INFO[64]; // nMode对应的组合模式信息
	
	
	/**
	 * Creates every info slot so that code filling or reading the array never meets null. The int
	 * array needs no such step because its slots default to zero.
	 */
	public NET_OUT_COURSECOMPOSITE_CHANNEL_MODE_GET() {
		for (int i = 0; i < stModeInfo.length; i++) {
			stModeInfo[i] = new NET_COMPOSITECHANNELMODE_INFO();
		}
	}
	
}
