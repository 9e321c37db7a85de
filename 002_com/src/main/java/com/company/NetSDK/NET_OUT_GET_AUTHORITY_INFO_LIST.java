/*
 * Holds up to 256 authority classification entries and the count actually returned. Only the first
 * nRetAuthInfoCount slots are meaningful.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief CLIENT_ControlDevice 接口中，命令DH_CTRL_GET_AUTHORITY_INFO_LIST对应的输出数据结构
 */
public class NET_OUT_GET_AUTHORITY_INFO_LIST implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int                       nRetAuthInfoCount;
	public NET_AUTH_CLASSIFY_INFO[]	stuAuthInfo = new NET_AUTH_CLASSIFY_INFO[256];
	
	/**
	 * Creates all 256 entries so that no slot is null when the array is filled or read.
	 */
	public NET_OUT_GET_AUTHORITY_INFO_LIST(){
		for (int i = 0; i < stuAuthInfo.length; i++) {
			stuAuthInfo[i] = new NET_AUTH_CLASSIFY_INFO();
		}
	}

}
