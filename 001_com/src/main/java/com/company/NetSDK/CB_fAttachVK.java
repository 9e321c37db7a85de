/*
 * Callback interface receiving virtual keyboard data with a type code per login and attach handle.
 */
package com.company.NetSDK;

/*
//虚拟键盘数据回传回调
*/
public interface CB_fAttachVK {
	public void invoke(long lLoginID, long lAttachHandle, int nType, NET_VKINFO stuVKInfo);
}
