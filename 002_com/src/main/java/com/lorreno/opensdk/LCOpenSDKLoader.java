/*
 * Loads the native library, initializes SdkConfig, sets version strings and logs a banner, all
 * once in the static initializer; calling the empty init() forces that initialization.
 */
package com.lorreno.opensdk;

import android.util.Log;

import com.lorreno.opensdk.api.client.SdkConfig;

/**
 * 版本信息
 */
public class LCOpenSDKLoader {

	static {
		// A load failure is caught and printed, so the SdkConfig setup below still runs.
		try {
			System.loadLibrary("LorrenoSDK");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		SdkConfig.init();
		
		// 设置版本信息
		SdkConfig.setVersionInfo("1.5", "V3.2", "1.5");

		// 打印版本信息
		Log.i("LCOpenSDKInfo", "=============================================");
		Log.i("LCOpenSDKInfo", "SDKVersion" + " : " + "V3.2" +" || SVNVersion : " + "Version");
		Log.i("LCOpenSDKInfo", "=============================================");
	}

	/**
	 * 加载SDK库文件
	 */
	public static void init() {
	}
}
