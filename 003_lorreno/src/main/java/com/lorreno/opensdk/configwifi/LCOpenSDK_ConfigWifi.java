/*
 * Starts and stops Wi-Fi configuration of a device through LCSmartConfig and, alongside it, loops
 * a voice file through one shared AudioConfig. Each start path hands the same file path to
 * LCSmartConfig.startConfig and then to startPlayback. The two non-legacy start overloads reset
 * the ConfigData singleton and stamp its begin time, and the Context overload also sends Start and
 * End bury-point events. configWifiStop stops both, stamps the end time, computes the time
 * consumed and hands ConfigData to the report list. Stop depends on a start overload having left a
 * number in ConfigData's begin time.
 */
package com.lorreno.opensdk.configwifi;

import android.content.Context;
import android.os.Build;

import com.lorreno.common.configwifi.LCSmartConfig;
import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.Loader;
import com.lorreno.opensdk.burypoint.BuryPointManager;
import com.lorreno.opensdk.data.AppInfo;
import com.lorreno.opensdk.data.BuryPointData;
import com.lorreno.opensdk.data.Call;
import com.lorreno.opensdk.data.ConfigData;
import com.lorreno.opensdk.data.DeviceConfigDefs;
import com.lorreno.opensdk.data.InterfaceStatisticsData;
import com.lorreno.opensdk.media.rest.RunnableRest;

import java.io.File;

public class LCOpenSDK_ConfigWifi {
    private static final String TAG = "LCOpenSDK_ConfigWifi  ";

    /**
     * Holder class for the shared AudioConfig: Loader.init() runs once, when this class is first
     * initialized on the first start or stop call, before the AudioConfig is built.
     */
    private static class SingletonHolder {
        static {
            Loader.init();
        }

        private static AudioConfig audioConfig = new AudioConfig();
    }

    /**
     * 配置Wifi信息
     *
     * @param ssid          当前连接的SSID标识
     * @param pwd           当前连接的密码
     * @param security      当前连接的加密格式
     * @param configType    配网类型
     * @param enableBgMusic 是否启用本地语音提示
     * @param freq          配网调制频率, 默认11000
     * @param txMode        声波工作模式, 默认 1
     */
    @Deprecated
    public static void configWifiStart(String devId, String ssid, String pwd, String security,
                                       LCSmartConfig.ConfigType configType, boolean enableBgMusic, int freq, int txMode) {

        /** 统计 */
        InterfaceStatisticsData.getInstance().setCalls(new Call("configWifi"));
        // Resets the shared statistics record, so values from any earlier configuration run are
        // cleared before the new begin time is stored.
        ConfigData.getInstance().resetConfigData().setBeginTime(String.valueOf(System.currentTimeMillis()))
                .setDid(devId)
                .setConfigMode("SmartConfig")
                .setClientNetwork(AppInfo.getInstance().getClientNetworkType())
                .setMobileVersion(AppInfo.getInstance().getMobileVersion());

        LCLogger.d(TAG, "configWifiStart  ssid ： " + ssid + "  pwd   :" + "******" + " security : " + security
                + " devId : " + devId
                + "  enableBgMusic: " + enableBgMusic
                + " freq: " + freq
                + " txMode : " + txMode);

        // A fixed path on external storage; startPlayback returns -1 without playing if no file
        // exists there at the moment it is called.
        String path = "/mnt/sdcard/smartConfig.wav";
        /**  开始配置  */
        LCSmartConfig.startConfig(devId, ssid, pwd, security, configType, path, enableBgMusic, freq, txMode);

        /**  开始播放语音消息  */
        SingletonHolder.audioConfig.startPlayback(path);
        ConfigData.getInstance().setCode("Success");

    }

    /**
     * 配置Wifi信息
     *
     * @param ssid     当前连接的SSID标识
     * @param pwd      当前连接的密码
     * @param security 当前连接的加密格式
     * @param freq     配网调制频率, 默认11000
     * @param txMode   声波工作模式, 默认 1
     */
    public static void configWifiStart(Context mContext, String devId, String ssid, String pwd, String security,
                                       int freq, int txMode) {

        /** 统计 */
        InterfaceStatisticsData.getInstance().setCalls(new Call("configWifi"));
        // Same statistics setup as the deprecated overload; begin time is stored as epoch
        // milliseconds in string form, which configWifiStop later parses.
        ConfigData.getInstance().resetConfigData().setBeginTime(String.valueOf(System.currentTimeMillis()))
                .setDid(devId)
                .setConfigMode("SmartConfig")
                .setClientNetwork(AppInfo.getInstance().getClientNetworkType())
                .setMobileVersion(AppInfo.getInstance().getMobileVersion());

        // 埋点
        BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance().reset()
                .setEventId(DeviceConfigDefs.ConnectMode.SmartConfig.name())
                .setDid(devId)
                .setStep(DeviceConfigDefs.ConfigStep.Start.name())
                .setBeginTime(System.currentTimeMillis())
        );

        LCLogger.d(TAG, "configWifiStart  ssid ： " + ssid + "  pwd   :" + "******" + " security : " + security
                + " devId : " + devId
                + " freq: " + freq
                + " txMode : " + txMode);

        // Maps the caller's txMode: -1 or 1 becomes mode 1 with music, 0 stays 0 without music,
        // and any other value, such as 5, becomes mode 2 with music.
        boolean enableBgMusic = true;
        switch (txMode) {
            case -1:
            case 1:
                txMode = 1;
                enableBgMusic = true;
                break;
            case 0:
                enableBgMusic = false;
                break;
            default:
                txMode = 2;
                enableBgMusic = true;
                break;
        }

        // Default path, used below Android 10 or when no Context or app-specific external
        // directory is available.
        String path = "/mnt/sdcard/smartConfig.wav";
        /* Android 10 及以上使用应用专属外部存储目录下的配网语音文件 */
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                && mContext != null && mContext.getExternalFilesDir("openSDK") != null) {
            // On Android 10 and later the file lives in the app's "openSDK" external files
            // directory, giving for example <external files dir>/openSDK/smartConfig.wav.
            path = mContext.getExternalFilesDir("openSDK").getAbsolutePath() + File.separator + "smartConfig.wav";
        }

        /**  开始配置  */
        int status = LCSmartConfig.startConfig(devId, ssid, pwd, security, LCSmartConfig.ConfigType.LCConfigWifi_Type_ALL,
                path, enableBgMusic, freq, txMode);

        /**  开始播放语音消息  */
        SingletonHolder.audioConfig.startPlayback(path);
        ConfigData.getInstance().setCode("Success");

        // 埋点
        BuryPointManager.getInstance().callBackBuryData(BuryPointData.getInstance()
                .setEventId(DeviceConfigDefs.ConnectMode.SmartConfig.name())
                .setDid(devId)
                .setStep(DeviceConfigDefs.ConfigStep.End.name())
                .setResult(status == 1 ? DeviceConfigDefs.ResultCode.success.name() : DeviceConfigDefs.ResultCode.failure.name())
                .addDealTime(System.currentTimeMillis() - BuryPointData.getInstance().getBeginTime())
                .setBeginTime(System.currentTimeMillis())
        );
    }

    /**
     * 配置Wifi信息
     *
     * @param ssid     当前连接的SSID标识
     * @param pwd      当前连接的密码
     * @param security 当前连接的加密格式
     * @deprecated
     */
    @Deprecated
    public static void configWifiStart(String devId, String ssid, String pwd, String security) {

        // Legacy overload that fixes frequency 11000, mode 1 and music on, and neither resets
        // ConfigData nor stamps its begin time.
        LCLogger.d(TAG, "configWifiStart  ssid ： " + ssid + "  pwd   :" + "******" + " security : " + security
                + " devId : " + devId);

        String path = "/mnt/sdcard/smartConfig.wav";
        /**  开始配置  */
        LCSmartConfig.startConfig(devId, ssid, pwd, security, LCSmartConfig.ConfigType.LCConfigWifi_Type_ALL, path, true, 11000, 1);

        /**  开始播放语音消息  */
        SingletonHolder.audioConfig.startPlayback(path);
    }

    /**
     * 结束配网
     */
    public static void configWifiStop() {

        // Stops configuration first and playback second, then completes the statistics record that
        // a start call opened.
        LCLogger.d(TAG, "configWifiStop");

        /**  停止配置  */
        LCSmartConfig.stopConfig();

        /**  停止播放语音消息  */
        SingletonHolder.audioConfig.stopPlayback();

        // End time is stamped after both stops, so the time consumed includes the time spent
        // stopping.
        ConfigData.getInstance().setEndTime(String.valueOf(System.currentTimeMillis()));

        /** 记录时间 */
        long beginTime = Long.parseLong(ConfigData.getInstance().getBeginTime());
        long endTime = Long.parseLong(ConfigData.getInstance().getEndTime());

        // For example, begin 1000 and end 4500 store consume "3500".
        ConfigData.getInstance().setConsume(String.valueOf(endTime - beginTime));
        /** 保存上报数据 */
        RunnableRest.ReportDataList.getInstance().saveData(ConfigData.getInstance());

    }

}
