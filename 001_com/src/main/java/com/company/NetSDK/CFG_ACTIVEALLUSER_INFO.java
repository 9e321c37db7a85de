/*
 * Lists online users as a count plus a fixed 64-slot array of per-user records.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设备在线用户信息
 **/
public class CFG_ACTIVEALLUSER_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public int                         				nCount;        			// 在线用户数量
	public CFG_ACTIVEUSER_INFO[]             		stuActiveUserInfo = new CFG_ACTIVEUSER_INFO[64]; // 在线用户数据
	
	/**
	 * Fills all 64 slots so none is null; slots beyond nCount keep default values.
	 */
	public CFG_ACTIVEALLUSER_INFO() {
        for (int i = 0; i < 64; i++) {
        	stuActiveUserInfo[i] = new CFG_ACTIVEUSER_INFO();
        }
    }
}
