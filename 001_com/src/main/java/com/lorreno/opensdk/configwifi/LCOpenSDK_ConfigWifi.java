/*
 * Starts and stops Wi-Fi configuration. A start call passes the network details and a fixed .wav
 * path to LCSmartConfig.startConfig, then loops that same file through one shared AudioConfig, and
 * configWifiStop ends both in the same order.
 */
package com.lorreno.opensdk.configwifi;

import com.lorreno.common.configwifi.LCSmartConfig;
import com.lorreno.common.log.Logger;
import com.lorreno.opensdk.LibraryLoader;

public class LCOpenSDK_ConfigWifi {
    private static final String TAG = "LCOpenSDK_ConfigWifi  ";


    /**
     * getV and sendV go to startConfig in the positions where the four-argument form passes 11000
     * and 1.
     */
    public static void configWifiStart(String devId, String ssid, String pwd, String securityCode, LCSmartConfig.ConfigType configType, boolean bgMusicEnable, int getV, int sendV) {

        Logger.d(TAG, "configWifiStart  ssid \uff1a " + ssid + " security : " + securityCode + " devId : " + devId + "  enableBgMusic: " + bgMusicEnable + " freq: " + getV + " txMode : " + sendV);

        String filePath = "/mnt/sdcard/smartConfig.wav";
        LCSmartConfig.startConfig(devId, ssid, pwd, securityCode, configType, filePath, bgMusicEnable, getV, sendV);


        // The result of play is not checked, so a missing file or sound already playing leaves
        // configuration running without audio.
        SingletonHolder.audioConfig.play(filePath);

    }

    public static void configWifiStart(String devId, String ssid, String pwd, String securityCode) {

        Logger.d(TAG, "configWifiStart  ssid \uff1a " + ssid + " security : " + securityCode + " devId : " + devId);

        boolean bgMusicEnable = true;
        int freq = 11000;
        int txMode = 1;
        String filePath = "/mnt/sdcard/smartConfig.wav";
        LCSmartConfig.startConfig(devId, ssid, pwd, securityCode, LCSmartConfig.ConfigType.LCConfigWifi_Type_ALL, filePath, bgMusicEnable, freq, txMode);


        SingletonHolder.audioConfig.play(filePath);

    }

    public static void configWifiStop() {

        LCSmartConfig.stopConfig();
        SingletonHolder.audioConfig.stop();

    }

    /**
     * Loaded on the first access to audioConfig, which in each method comes after the
     * LCSmartConfig call, so LibraryLoader.init() runs once at that point, before AudioConfig is
     * built.
     */
    private static class SingletonHolder {
        static {
            LibraryLoader.init();
        }


        private static AudioConfig audioConfig = new AudioConfig();
    }

}
