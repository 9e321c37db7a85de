/*
 * Callback interface receiving a wireless module's pairing status per login and attach handle.
 */
package com.company.NetSDK;

/*
//无线网络模块入网状态回调
*/
public interface CB_fAttachLowRateWPANCB {
	public void invoke(long lLoginID, long lAttachHandle, NET_CODEID_INFO stuCodeID, int nStatus);
}
