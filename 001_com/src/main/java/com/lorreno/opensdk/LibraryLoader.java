package com.lorreno.opensdk;

import android.util.Log;

import com.lorreno.opensdk.api.client.SslConfig;

public class LibraryLoader {

	static {
		// gnustl_shared is loaded first so that it is already present when LorrenoSDK is loaded.
		try {
			System.loadLibrary("gnustl_shared");
			System.loadLibrary("LorrenoSDK");
		}
		catch (Throwable e) {
			e.printStackTrace();
		}

		SslConfig.initDeviceInfo();
		SslConfig.setVersionInfo("1.5", "V3.2", "1.5");
		Log.i("LCOpenSDKInfo", "=============================================");
		Log.i("LCOpenSDKInfo", "SDKVersion : V3.2 || SVNVersion : Version");
		Log.i("LCOpenSDKInfo", "=============================================");

	}

	/**
	 * The method is empty. Calling it forces the static block above to run, once per class loader.
	 */
	public static void init() {
	}
}
