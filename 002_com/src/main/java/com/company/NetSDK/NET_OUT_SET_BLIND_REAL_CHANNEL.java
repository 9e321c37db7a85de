/*
 * Serializable output type that carries no data. It declares only an empty constructor and a
 * version identifier.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief CLIENT_ControlDeviceSetBlindRealChannel 对应的输出数据结构
 */
public class NET_OUT_SET_BLIND_REAL_CHANNEL implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public NET_OUT_SET_BLIND_REAL_CHANNEL() {
		
	}
	
}
