package com.lorreno.common.download;

/**
 * Static native download API. One process-wide listener, set with setListener and cleared with
 * destroyListener, receives results for every download.
 */
public class DownloadManager {
	/*
	 * 参数:
	 *  type:下载类型，参见DownloadType
	 *  szDevId:登录设备返回的设备ID
	 *  szIP:设备IP地址
	 *  szUser:登录帐号
	 *  channel:通道号
	 *  streamType:码流类型[主码流:0,辅码流:1]
	 *  szPassWord:登录密码
	 *  tStartTime:开始时间
	 *  tEndTime:结束时间
	 *  isEncrypt:是否需要加密
	 *  nDownLoadType:下载类型，ExtraDownloadType.EXTRA_DOWNLOAD_LOCAL或EXTRA_DOWNLOAD_HTTP
	 *  nSpeed:（预留参数）下载速度
	 *  szPotocol:（预留参数）协议版本
	 */
	public static native boolean startDownload(int type, String szDevId, String szIP, 
		String szUser, int channel, int streamType, 
			String szPassWord, int tStartTime, int tEndTime, String isEncrypt, String nDownLoadType,
				String nSpeed, String szPotocol, String szExtra);
	
	/**
	 * The picture ids, the extras and nTotal go to native code unchanged. Start and end times are
	 * int here.
	 */
	public static native boolean startDownloadCloudImages(int type, String szDevId, String szIP,
			String szUser, int channel, int streamType, 
			String szPassWord, int tStartTime, int tEndTime, String picId, String bigPic, String szPotocol,
			String szExtra1, String szExtra2, int nTotal);

	public static native String getCloudImageUrl(int type, String szDevId, String szIP, int nPort, 
			String szUser, String szPassword, int imageIndex);
	
	/**
	 * 自定义空文件夹下载
	 * @param type
	 * 				下载类型
	 * @param szDevId
	 * 				设备ID--S/N
	 * @param szIP
	 * 				IP
	 * @param nPort
	 * 				端口
	 * @param channel
	 * 				通道
	 * @param szUser
	 * 				设备登录帐号
	 * @param szPassWord
	 * 				设备登录密码
	 * @param szFileName
	 * 				录像文件名
	 * @param tStartTime
	 * 				录像段开始时间
	 * @param tEndTime
	 * 				录像段结束时间
	 * @param nSpeed
	 * 				下载速度
	 * @param szSaveFile
	 * 				保存路径
	 * @param isEncrypt
	 * 				是否加密
	 * @return
	 */
	public static native boolean startDownloadEx(int type, String szDevId, String szIP, int nPort, int channel, String szUser, String szPassWord, 
	               String szFileName, int tStartTime, int tEndTime, int nSpeed, String szSaveFile, boolean isEncrypt);
	/**
	 * 录像文件下载
	 * @param type
	 * 				下载类型，Http或本地
	 * @param szPictureUrl
	 * 				录像文件的url地址
	 * @param szSaveFile
	 * 				保存的路径
	 * @param szUser
	 * 				设备登录帐号
	 * @param szPassWord
	 * 				设备登录密码
	 * @param szFileName
	 * 				录像文件名
	 * @param channel
	 * 				通道
	 * @param szToken
	 * 				设备token--S/N
	 * @param tStartTime
	 * 				录像段开始时间
	 * @param tEndTime
	 * 				录像段结束时间
	 * @param isEncrypt
	 * 				是否加密
	 * @param nRate
	 * 				视频帧率
	 * @return
	 */
	public static native boolean startDownloadLocal(int type, String szPictureUrl, String szSaveFile, String szUser, String szPassWord, 
			String szFileName, int channel, String szToken, int tStartTime, int tEndTime, boolean isEncrypt, float nRate);
	/**
	 * 录像文件下载(HTTP方式）
	 * @param type
	 * 				下载类型，Http或本地
	 * @param szPictureUrl
	 * 				录像文件的url
	 * @param szIP
	 * 				设备IP地址
	 * @param szUser
	 * 				设备登录帐号
	 * @param szPassWord
	 * 				设备登录密码
	 * @param szFileName
	 * 				录像文件名
	 * @param szSaveFile
	 * 				保存的路径
	 * @param channel
	 * 				通道
	 * @param szToken
	 * 				设备token--S/N
	 * @param tStartTime
	 * 				录像段开始时间
	 * @param tEndTime
	 * 				录像段结束时间
	 * @param nSpeed
	 * 				下载速度
	 * @param nRate
	 * 				视频帧率
	 * @param isEncrypt
	 * 				是否加密
	 * @return
	 */
	public static native boolean startDownloadHttp(int type, String szPictureUrl, String szIP, String szUser, String szPassWord, 
			String szFileName, String szSaveFile, int channel, String szToken, int tStartTime, int tEndTime, boolean nSpeed, float nRate, boolean isEncrypt);
	
	/**
	 * This overload differs only in a long tStartTime and an int nSpeed. An int start time with a
	 * boolean speed selects the earlier overload, so keep the argument types exact.
	 */
	public static native boolean startDownloadHttp(int type, String szPictureUrl, String szIP, String szUser, String szPassWord, 
			String szFileName, String szSaveFile, int channel, String szToken, long tStartTime, int tEndTime, int nSpeed, float nRate, boolean isEncrypt);
	
	/**
	 * 停止下载
	 * @param
	 * 				channel 通道
	 * @return
	 */
	public static native boolean stopDownload(int channel);
	
	/**
	 * 设置回调监听
	 * @param
	 * 				DownloadListener
	 * @return
	 */
	public static native boolean setListener(Object object);
	
	/**
	 * 销毁回调监听
	 */
	public static native void destroyListener();

	/*
	 * 下载设备录像文件
	 */
	public static native boolean startDownloadDHDevRecordFile(int type, String szDevId, String szSavePath, 
			int nChannelId, int streamType, long tStartTime, long tEndTime, int nSpeed, int recordType);
	
	/*
	 * 参数:
	 *  szPictureUrl:录像文件url
	 *  szIP:设备Ip地址
	 *  szUser：登录用户名
	 *  szPassWord：登录密码
	 *  szFileName：录像文件名称
	 *  nChannelId: 通道ID
	 *  savePath: 录像文件下载路径
	 *  nSpeed: 下载速度
	 *  nRate: 录像帧率
	 * 	isEncrypt: 是否加密
	 * 	szToken	token
	 */
	 public static native boolean DownLoadDeviceRecordThumbs(int type, String szPictureUrl, String szIP, 
			 String szUser, String szPassWord, String szFileName, int nChannelId, 
			 String savePath, boolean nSpeed, float nRate, boolean isEncrypt, String szToken);
	 /**
		 * 录像文件下载
		 * @param type
		 * 				下载类型，Http或本地
		 * @param szPictureUrl
		 * 				录像文件的url地址
		 * @param szSaveFile
		 * 				保存的路径
		 * @param szUser
		 * 				设备登录帐号
		 * @param szPassWord
		 * 				设备登录密码
		 * @param szFileName
		 * 				录像文件名
		 * @param channel
		 * 				通道
		 * @param szToken
		 * 				设备token--S/N
		 * @param tStartTime
		 * 				录像段开始时间
		 * @param tEndTime
		 * 				录像段结束时间
		 * @param isEncrypt
		 * 				是否加密
		 * @param nRate
		 * 				视频帧率
		 * @return
		 */
	 public static native boolean startDownloadLocal(int type, String szPictureUrl, String szSaveFile, String szUser, String szPassWord, 
				String szFileName, int channel, String szToken, long tStartTime, int tEndTime, boolean isEncrypt, float nRate);
	 
	 /**
	  * The start time is int but the end time is long, so a start time must fit in int range.
	  */
	 public static native boolean setDownloadEndPos(int ulHandle, int ulStartTime, long i64EndTime);
	 
	 public static native boolean setFirstFrameStoragePath(int ulHandle, String szSavePath);
	 
	 /**
	  * Returns an int, so a size can never exceed 2147483647.
	  */
	 public static native int getLocalStreamFileSize(String szLocalDstFileName);
	 
	 /**
	  * Looks up the stream file by its local destination path, as the size lookup does.
	  */
	 public static native int getLocalStreamFileDuration(String szLocalDstFileName);
	 
	 /**
	  * Returns the id of a paused download, looked up by its local destination file name.
	  */
	 public static native String getPausedFileID(String szLocalDstFileName); 
}
