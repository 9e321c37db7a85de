/*
 * Static front end to the SmartConfig native Wi-Fi provisioning calls. The library is loaded at
 * class initialization. Each request is logged and forwarded to a single lazily created
 * SmartConfig instance, with the ConfigType enum turned into its ordinal. StateCode names the
 * negative values that startConfig can return.
 */
package com.lorreno.common.configwifi;

import com.lorreno.common.log.Logger;

public class LCSmartConfig {

    private static String TAG = "LCSmartConfig";

    //实例化 SmartConfig 对象
    private static class SingletonHolder {
        /**
         * Created on first access to the holder, which the JVM initializes once, so all calls
         * share one instance.
         */
        private static SmartConfig smartConfig = new SmartConfig();
    }

    static {
        // Exception and Error are both caught and printed, so the class still loads when the
        // library is absent.
        try {
            System.loadLibrary("SmartConfig");
        } catch (Exception e) {
            System.err.println("加载SmartConfig库失败!!!!");
            System.err.println(TAG + " Exception : " + e.toString());
        } catch (Error e) {
            System.err.println("加载SmartConfig库失败!!!!");
            System.err.println(TAG + " Exception : " + e.toString());
        }
    }

    /**
     * 私有构造
     */
    private LCSmartConfig() {
    }

    /**
     * 传递各种配网模式的状态码
     */
    public static class StateCode {

        // 传递的参数错误，传入参数不正确或者为空。
        public static final int PARAM_INVALID = -1;

        // 发送多播失败，即初始化失败。
        public static final int CONFIG_TYPE_MULTICAST_FAILED = -2;

        // 发送广播失败，即初始化失败。
        public static final int CONFIG_TYPE_BROADCAST_FAILED = -3;

        // 播放音频失败。
        public static final int CONFIG_TYPE_AUDIO_FAILED = -4;

    }

    /**
     * 配网类型
     */
    public enum ConfigType {

        /**
         * 空类型
         */
        LCConfigWifi_Type_NONE,

        /**
         * 仅执行组播
         */
        LCConfigWifi_Type_Multicast,

        /**
         * 仅执行广播
         */
        LCConfigWifi_Broadcast,

        /**
         * 执行组播和广播
         */
        LCConfigWifi_Broadcast_Multicast,

        /**
         * 仅执行声波配网
         */
        LCConfigWifi_Type_Audio,

        /**
         * 执行声波配网和组播配网
         */
        LCConfigWifi_Type_Audio_Multicast,

        /**
         * 执行声波配网和广播配网
         */
        LCConfigWifi_Type_Audio_Broadcast,

        /**
         * 声波、组播、广播配网同时进行
         */
        LCConfigWifi_Type_ALL
    }

    /**
     * 调用 SmartConfig 中的 startConfig 方法
     *
     * @param freq          播放声音的频率
     * @param fsk_tx_mode   fsk调制模式
     */
    public static int startConfig(String devId, String ssid, String pwd, String security, ConfigType type, String filePath, boolean bgMusic, int freq, int fsk_tx_mode) {
        int ret = -1;
        // A null type throws NullPointerException here, before the native call; pwd is left out of
        // the log.
        Logger.d(TAG, "startConfig   devId : " + devId + " ssid : " + ssid + " security : " + security
                + "  configType  : " + type.ordinal() + "  filePath:  " + filePath + " bgMusic : " + bgMusic + " freq : " + freq + "  fsk_tx_mode :" + fsk_tx_mode);
        SmartConfig smartConfig = SingletonHolder.smartConfig;
        // The ordinal is the mode sent to native code; for example, LCConfigWifi_Type_Audio gives
        // 4, so reordering the enum changes what every caller requests.
        ret = smartConfig.startConfig(devId, ssid, pwd, security, type.ordinal(), filePath, bgMusic, freq, fsk_tx_mode);
        return ret;
    }

    /**
     * 调用 SmartConfig 中的 stopConfig 方法
     */
    public static void stopConfig() {
        Logger.d(TAG, "stopConfig");
        SmartConfig smartConfig = SingletonHolder.smartConfig;
        // The native int result is discarded, so callers cannot see whether stopping succeeded.
        smartConfig.stopConfig();
    }

}
