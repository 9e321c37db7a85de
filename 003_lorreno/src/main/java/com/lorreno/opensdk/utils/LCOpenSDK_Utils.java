/*
 * Static entry points for stream handling: image decryption, play-token decryption, stream-save
 * folders, log switches and a P2P routing choice. The three decryptPic overloads share one scheme.
 * An empty key falls back to the device id, the key is hashed to lowercase MD5 hex, and
 * Decrypter.decryptDataWithoutHead is called with the device login password. The two newer
 * overloads fetch that password through LCOpenSDK_DeviceInfo_Util and retry once with the caller's
 * key when the result is 2. Loading the class first runs Loader.init.
 */
package com.lorreno.opensdk.utils;

import android.os.Build;
import android.os.Environment;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.LOG_SET_PRINT_INFO;
import com.lorreno.common.crypt.Decrypter;
import com.lorreno.common.log.LCLogger;
import com.lorreno.common.play.PlayerParam;
import com.lorreno.common.talk.TalkerParam;
import com.lorreno.opensdk.Loader;
import com.lorreno.opensdk.media.Device;
import com.lorreno.opensdk.media.LCOpenSDK_Strore;

import java.io.File;
import java.security.NoSuchAlgorithmException;

public class LCOpenSDK_Utils {

	private static final String TAG = "LCopen_LCOpenSDK_Utils";
	
	/**
	 * toString gives the numeric index, so TYPE_TALK prints "2".
	 */
	public enum StreamType {
		TYPE_REAL(0),		//实时视频
		TYPE_PLAYBACK_LOCAL(1),
		TYPE_TALK(2),		//语音对讲
		TYPE_DOWNLOAD(3);	//视频下载
		
		private int index;
		
		private StreamType(int index){
			this.index = index;
		}
		
		@Override
		public String toString(){
			return String.valueOf(index);
		}
	}


    static	{
        // Runs once when the class is first initialised, before any static method here.
        Loader.init();
    }
	
	/**
	 * * 设置是否需要保存流媒体数据<br>
	 * 保存目录为公共 Download 目录<br>
	 */
	public static void setSaveStreamFlag(boolean flag, StreamType type) {
		// A false flag returns without touching any directory, so it does not clear one set
		// earlier.
		if (!flag || Build.VERSION.SDK_INT < 8) {
			return;
		}

		// Talk streams go to TalkerParam; every other type, including playback and download, goes
		// to PlayerParam.
		if(StreamType.TYPE_TALK == type){
			TalkerParam.setStreamSaveDirectory(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
							.getAbsolutePath() + File.separator);
		}else{
			PlayerParam.setStreamSaveDirectory(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
							.getAbsolutePath() + File.separator);
		}
	}
	
	/**
	 * 图片解密
	 * 
	 * @param deviceId
	 *            需要解密的 Device 的 id
	 * @param srcBufIn
	 *            需要解密的数据
	 * @param srcBufInLen
	 *            输入数据的长度
	 * @param destOutBuf
	 *            存放输出结果的缓冲buf
	 * @param destOutBufLen
	 *            输出结果的长度
	 */
	@Deprecated
	public static int decryptPic(byte[] srcBufIn, int srcBufInLen, String deviceId, String key, byte[] destOutBuf, int[] destOutBufLen) {
		// This overload passes an empty password to the Decrypter, unlike the other two.
		if (key == null || key.equals("")) {
			key = deviceId;
		}

		try {
			// MD5Utils.getMD5 returns uppercase hex, so the key is lowercased; if MD5 is
			// unavailable, the key goes on unhashed.
			key = MD5Utils.getMD5(key).toLowerCase(); // getMD5 is uppercase
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		Decrypter decrypt = new Decrypter();
		
		decrypt.initDecrypter(0);
		
		return decrypt.decryptDataWithoutHead(srcBufIn, srcBufInLen, key, deviceId,"", destOutBuf, destOutBufLen);
		
	}

	public static int decryptPic(String token, byte[] srcBufIn, int srcBufInLen, String deviceId, String key, byte[] destOutBuf, int[] destOutBufLen) {
		// Makes a server request on every call. The Device is never null, but its password may be
		// null and is then sent as "".
		Device  deviceinfo = LCOpenSDK_DeviceInfo_Util.getDeviceStatus(token, deviceId);
		String tempkey = key;

		if (key == null || key.equals("")) {
			tempkey = deviceId;
		}

		try {
			tempkey = MD5Utils.getMD5(tempkey).toLowerCase(); // getMD5 is uppercase
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		Decrypter decrypt = new Decrypter();

		decrypt.initDecrypter(0);

		int ret = decrypt.decryptDataWithoutHead(srcBufIn, srcBufInLen, tempkey, deviceId, deviceinfo.getDevLoginPassword()==null?"":deviceinfo.getDevLoginPassword(), destOutBuf, destOutBufLen);
		// Retries only when the first call returns 2 and the caller's non-empty key differs from
		// the login password. For example, key "k1" with password "p1" first tries "p1", then
		// "k1"; a key equal to the password is not retried.
		if(2 == ret && key != null && !key.equals(deviceinfo.getDevLoginPassword()) && key.length()>0){
			LCLogger.d(TAG, "decryptDataWithoutHead failed, reDecypt");
			ret = decrypt.decryptDataWithoutHead(srcBufIn, srcBufInLen, tempkey, deviceId, key, destOutBuf, destOutBufLen);
		}

		return ret;

	}

	public static int decryptPic(String playToken, String token, byte[] srcBufIn, int srcBufInLen, String deviceId, String key, byte[] destOutBuf, int[] destOutBufLen) {
		Device  deviceinfo = null;
		// The token path needs both a token and a stored key; without them, or when
		// PlayTokenToObject returns null, the server is asked instead.
		if(null != playToken && playToken.length() > 0){
			String storeKey = LCOpenSDK_Strore.getInstance().getKey();
			if(null != storeKey && storeKey.length() > 0){
				deviceinfo = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, storeKey);
			}
		}

		if(null == deviceinfo){
			LCLogger.d(TAG, "PlayBack routing new optimize...");
			// getDeviceStatus never returns null, so deviceinfo is set from here on.
			deviceinfo = LCOpenSDK_DeviceInfo_Util.getDeviceStatus(token, deviceId);
		}
		String tmpKey = key;

		if (key == null || key.equals("")) {
			tmpKey = deviceId;
		}

		try {
			tmpKey = MD5Utils.getMD5(tmpKey).toLowerCase(); // getMD5 is uppercase
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		Decrypter decrypt = new Decrypter();
		decrypt.initDecrypter(0);

		int ret = decrypt.decryptDataWithoutHead(srcBufIn, srcBufInLen, tmpKey, deviceId, deviceinfo.getDevLoginPassword()==null?"":deviceinfo.getDevLoginPassword(), destOutBuf, destOutBufLen);
		if(2 == ret && key != null && !key.equals(deviceinfo.getDevLoginPassword()) && key.length()>0){
			LCLogger.d(TAG, "decryptDataWithoutHead failed, reDecypt");
			ret = decrypt.decryptDataWithoutHead(srcBufIn, srcBufInLen, tmpKey, deviceId, key, destOutBuf, destOutBufLen);
		}

		return ret;
	}

	public static int decryptPlayToken(String srcBufIn, int srcBufInLen, String deviceId, int deviceIdLen,
									   String decryptKey, int decryptKeyLen, byte[] destOutBuf, int[] destOutBufLen){

		Decrypter decrypt = new Decrypter();

		decrypt.initDecrypter(0);
		// Fills destOutBuf and sets destOutBufLen[0] to the output length; the Decrypter's code is
		// returned unchanged.
		int ret = decrypt.decryptDeviceInfoData(srcBufIn, srcBufInLen, deviceId, deviceIdLen, decryptKey, decryptKeyLen, destOutBuf, destOutBufLen);

		return ret;
	}
	
	/**
	 * 日志输出开关
	 */
	public static void enableLogPrint(boolean isOpen){
		
		// Switches this SDK's loggers and the INetSDK log together.
		if (isOpen) {
			LogUtils.OpenLog();	
			
			LOG_SET_PRINT_INFO logSetPrintInfo = new LOG_SET_PRINT_INFO();
			logSetPrintInfo.nPrintStrategy = 1;
			logSetPrintInfo.bSetPrintStrategy = true;
			INetSDK.LogOpen(logSetPrintInfo);
			
		} else {			
			LogUtils.CloseLog();
			
			INetSDK.LogClose();
		}
	}
	
	/**
	 * 设置日志级别
	 */
	public static void setLogLevel(int logLevel){
		LogUtils.setLogLevel(logLevel);
	}

	/**
	 * 根据优先级方式和设备平台判断是否优先走P2P
	 */
	public static boolean isPriorityP2P(int priorityP2P, int platForm){
		// Priorities 1 and 3 always choose P2P, and 2 never does. With 0 the platform decides: 0,
		// 1 or 2 give true, 3 or 4 give false, and any other platform falls through to true, as
		// does any unknown priority. So (0, 4) gives false, and (5, 4) gives true.
		int p2pPriority;

		p2pPriority = priorityP2P;
		switch (p2pPriority) {
			case 0:
				if(platForm == 0 || platForm == 1 || platForm ==2){
					return true;
				}
				if(platForm == 3 || platForm == 4){
					return false;
				}
				break;

			case 1:
				return true;

			case 2:
				return false;

			case 3:
				return true;

			default:
				break;
		}

		return true;
	}
}
