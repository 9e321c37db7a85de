/*
 * Callback interface reporting video repair state objects for a login handle.
 */
package com.company.NetSDK;

/*
//录像修复状态回调函数
*/
public interface CB_fLVRepairStateCallBack {
	public void invoke(long lLoginID, NET_LV_STATE stuState);
}
