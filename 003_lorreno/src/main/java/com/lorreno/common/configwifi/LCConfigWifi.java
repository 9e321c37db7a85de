package com.lorreno.common.configwifi;

import android.os.Handler;

public class LCConfigWifi {

	private static final int LCConfigWifi_Event_Base = 1000;
	/** 配网成功 */
	public static final int LCConfigWifi_Event_Success = LCConfigWifi_Event_Base;
	/** 未知错误 */
	public static final int LCConfigWifi_Event_Unkown = LCConfigWifi_Event_Base + 1;
	/** 组播网络错误 */
	public static final int LCConfigWifi_Event_SockError = LCConfigWifi_Event_Base + 2;
	/** 音频播放错误 */
	public static final int LCConfigWifi_Event_AudioError = LCConfigWifi_Event_Base + 3;
	/** 配网超时 */
	public static final int LCConfigWifi_Event_Timeout = LCConfigWifi_Event_Base + 4;

	/** 配网类型 - 同时启用组播和声波 */
	public static final int LCConfigWifi_Type_All = 0;
	/** 配网类型 - 只启用组播配网 */
	public static final int LCConfigWifi_Type_Multicast = 1;
	/** 配网类型 - 只启用声波配网 */
	public static final int LCConfigWifi_Type_Audio = 2;

	/**
	 * Events are delivered only while this is non-null, so a handler exists only between start and
	 * stop.
	 */
	private Handler mHandler = null;

	public final static native String parsePicStrSN(String picStr);
	public final static native String parsePicStrRD(String picStr);
	public final static native String parsePicStrDT(String picStr);

	/**
	 * 开始配网
	 * @param  DeviceID
	 * @param  SSID
	 * @param  Password
	 * @param  Encryption
	 * @param  TimeOut
	 * @param configmethod LCConfigWifi_Type_Multicast 或者LCConfigWifi_Type_Audio
	 * @return 0：成功，-1：失败
	 */
	private final native int pairstart(String DeviceID, String SSID,
			String Password, String Encryption, int TimeOut, int configmethod);

	/** 停止配网 */
	private final native int pairstop();

	/**
	 * 开始配网
	 * @param  DeviceID
	 * @param  SSID
	 * @param  Password
	 * @param  Encryption
	 * @param  TimeOut
	 * @param configmethod LCConfigWifi_Type_Multicast 或者LCConfigWifi_Type_Audio
	 * @param  mHandler 接收配网的消息(LCConfigWifi_Event_*)
	 * @return 0：成功，-1：失败
	 */
	public final int start(String DeviceID, String SSID, String Password,
			String Encryption, int TimeOut, int configmethod, Handler mHandler) {
		// Set before pairstart so that events raised while starting still reach the new handler.
		this.mHandler = mHandler;
		return pairstart(DeviceID, SSID, Password, Encryption, TimeOut,
				configmethod);
	}

	/** 停止配网 */
	public final int stop() {
		// Cleared before pairstop, so events raised while stopping are dropped by the null check
		// in onConfigWifi.
		this.mHandler = null;
		return pairstop();
	}

	/** 消息通知-仅供JNI调用。请使用LCConfigWifi_Event_*表示消息 */
	private final void onConfigWifi(int eventType) {
		if (mHandler != null) {
			// eventType is offset by LCConfigWifi_Event_Base: 0 becomes 1000 (Success) and 4
			// becomes 1004 (Timeout). The native side must pass the code without the base.
			mHandler.sendEmptyMessage(eventType + LCConfigWifi_Event_Base);
		}
	}

}
