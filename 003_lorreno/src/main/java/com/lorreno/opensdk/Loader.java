package com.lorreno.opensdk;

import android.util.Log;

import com.lorreno.opensdk.api.client.ClientConfig;

/**
 * 通过这个类实现so库的加载和SDK的初始化
 */
public class Loader {

    static {
        // 优先加载c++公共库
        try {
            // All three loads share one try, so a failure skips the libraries after it; the
            // ClientConfig setup below still runs either way.
            System.loadLibrary("gnustl_shared");
            // 之后加载核心库
            System.loadLibrary("LorrenoSDK");
            // 加载加密库
            System.loadLibrary("GMCrypto");
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // This block runs once, the first time the class is initialized, for example through
        // init().
        ClientConfig.initDeviceInfo();
        ClientConfig.setVersionInfo("1.5", "V3.12.03", "1.5");

        // 打印SDK版本信息
        Log.i("LCOpenSDKInfo", "=============================================");
        Log.i("LCOpenSDKInfo", "SDKVersion : " + "V3.12.03" + "|| SVNVersion : " + "Version");
        Log.i("LCOpenSDKInfo", "=============================================");
    }

    /**
     * 调用此方法以触发静态块的执行
     */
    public static void init() {

    }

}
