/*
 * Starts and stops device Wi-Fi configuration through one shared LCConfigWifi, passing the device
 * id, network name, password, security type and a Handler along; the constants name event codes
 * from success to timeout.
 */
package com.lorreno.opensdk.configwifi;

import android.os.Handler;

import com.lorreno.common.configwifi.LCConfigWifi;
import com.lorreno.opensdk.LCOpenSDKLoader;

public class LCOpenSDK_ConfigWifi {
    /**
     * Loaded on first use of either method, so the shared object is made lazily; its field is
     * assigned before the static block runs LCOpenSDKLoader.init().
     */
    private static class SingletonHolder {
        private static LCConfigWifi lcConfigWifi = new LCConfigWifi();
        static {
            LCOpenSDKLoader.init();
        }
    }

    public static final int ConfigWifi_Event_Success = 1000; //成功
    public static final int ConfigWifi_Event_Unkown = 1001; //未知错误
    public static final int ConfigWifi_Event_SockError = 1002; //socket错误
    public static final int ConfigWifi_Event_AudioError = 1003; //音频错误
    public static final int ConfigWifi_Event_Timeout = 1004; //发射超时


    public static void configWifiStart(String devId, String ssid, String pwd, String security, Handler handler) {
        // The caller's arguments are sent on with the fixed values 45000 and 1 added.
        SingletonHolder.lcConfigWifi.startConfigWifi(devId,ssid,pwd,security,45000,1, handler);
    }

    public static void configWifiStop() {
        SingletonHolder.lcConfigWifi.stopConfigWifi();
    }

}
