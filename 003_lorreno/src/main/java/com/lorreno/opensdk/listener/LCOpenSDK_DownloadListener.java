/*
 * An empty download listener: each download callback, including the extra overload that also takes
 * a path, does nothing. Callers can subclass it and override only the events they need.
 */
package com.lorreno.opensdk.listener;

import com.lorreno.common.download.DownloadListener;

/**
 * 	This is a <code>LCOpenSDK_DownloadListener</code> event listener class.
 */
public class LCOpenSDK_DownloadListener implements DownloadListener {
	
	@Override
	public void onDownloadState(int index, String code , int Type) {
		
	}
	
	
	public void onDownloadState(int index, String code , int Type , String path) {
		
	}

	
	@Override
	public void onDownloadReceiveData (int index, int dataLen) {
		
	}

	
	@Override
	public void onRecvImageFrame(int index, byte[] data, String info) {
		
	}
	
}
