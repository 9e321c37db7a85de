/*
 * Empty DownloadListener: both callbacks do nothing, so subclasses override only the download
 * events they need.
 */
package com.lorreno.opensdk.listener;

import com.lorreno.common.download.DownloadListener;

public class LCOpenSDK_DownloadListener implements DownloadListener{

	//数据下载监听
	@Override
	public void onDownloadReceiveData(int dataLengthPerSecond, int nTotalSize) {

	}
	
	//下载状态监听
	@Override
	public void onDownloadState(int state, String desc, int videoLength) {
	
		
	}
}
