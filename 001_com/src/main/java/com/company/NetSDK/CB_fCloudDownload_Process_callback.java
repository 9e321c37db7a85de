/*
 * Callback interface reporting device file download state and a double progress value per download
 * handle.
 */
package com.company.NetSDK;

/*
//设备端文件下载进度回调函数
*/
public interface CB_fCloudDownload_Process_callback {
	public void invoke(long lDownloadHandle,int nState ,double dbProgress,int nParam);
}
