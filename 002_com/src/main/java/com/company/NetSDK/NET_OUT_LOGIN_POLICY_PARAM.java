/*
 * Returns device information for a login policy call. The constructor creates that object so it is
 * never null on a fresh instance.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @see fLoginPolicyCallBack
 */
public class NET_OUT_LOGIN_POLICY_PARAM implements Serializable{

	private static final long serialVersionUID = 1L;

	
	public NET_DEVICEINFO_Ex stuDeviceInfo;                  // 获取到的设备信息

	public NET_OUT_LOGIN_POLICY_PARAM()
	{
		stuDeviceInfo = new NET_DEVICEINFO_Ex();
	}
	
}
