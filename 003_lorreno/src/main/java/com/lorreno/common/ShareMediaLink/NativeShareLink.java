package com.lorreno.common.ShareMediaLink;

/**
 * 共享媒体链路的JNI接口（播放与对讲共用一条链路）
 */
public class NativeShareLink {

	/**
	 * localId is deviceId + "+" + channel. True when the shared link already holds an optimized
	 * handle for it, so talk can go over that link.
	 */
	public static native boolean isOptHandleOK(String localId);
}
