/*
 * Callback interface reporting PTZ status codes per login and play handle, plus an opaque user
 * data object.
 */
package com.company.NetSDK;

/*
//云台状态回调
*/
public interface CB_fPTZStatusProcCallBack {
	public void invoke(long lLoginID, long lPlayHandle, Object pUserData, int nStatus);
}
