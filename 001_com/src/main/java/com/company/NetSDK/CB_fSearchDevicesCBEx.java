/*
 * Callback interface receiving a found device's network info together with the search handle.
 */
package com.company.NetSDK;

/*
//设备搜索回调
*/
public interface CB_fSearchDevicesCBEx {
	public void invoke(long lSearchHandle, DEVICE_NET_INFO_EX2 stuDeviceInfo);
}
