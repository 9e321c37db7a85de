package com.company.NetSDK;

/*
//设备搜索回调
*/
public interface CB_fSearchDevicesCB {
	/**
	 * Invoked once per device that answers a search by IP.
	 */
	public void invoke(DEVICE_NET_INFO_EX pDevNetInfo);
}
