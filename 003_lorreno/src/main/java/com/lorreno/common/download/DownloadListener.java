/*
 * Callbacks for download events: image frames, state changes with an error code, and received data
 * length, each tagged with downloadContext.
 */
package com.lorreno.common.download;

public interface DownloadListener {
	public void onRecvImageFrame(int downloadContext, byte[] imageData, String imageFormat);
	public void onDownloadState(int downloadContext, String iResult, int iDownloadErrorCode);
	public void onDownloadReceiveData(int downloadContext, int dataLen);
}
