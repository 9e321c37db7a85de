/*
 * Callback interface receiving video statistics summaries for an attach handle.
 */
package com.company.NetSDK;

/*
//视频统计摘要回调
*/
public interface CB_fVideoStatSumCB {
	public void invoke(long lAttachHandle, NET_VIDEOSTAT_SUMMARY stuVideoState);
}
