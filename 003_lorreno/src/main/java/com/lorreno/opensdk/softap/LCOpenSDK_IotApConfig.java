package com.lorreno.opensdk.softap;

import android.content.Context;

import com.lorreno.common.net.LCBusinessHandler;

public class LCOpenSDK_IotApConfig {
    private static final String TAG = "LCOpenSDK_IotApConfig";
    /**
     * *启动AP配网 配网结果从handler中返回<br>
     *
     * @param context   上下文
     * @param ssid      ap名称，需传入正确的ssid,否则无法连接到ap
     * @param wifiPwd   wifi密码
     * @param handler   接收配网结果
     * @param productId 设备pid
     * @param deviceId  设备did
     */
    public synchronized static void startIotApConfig(Context context, String ssid, String wifiPwd,
                                                     LCBusinessHandler handler, String deviceId, String productId) {
        IotSoftApHelper.getInstance().startIotApConfigWifi(context, ssid,wifiPwd,handler,deviceId,productId);
    }
    public static void stop(){
        IotSoftApHelper.getInstance().disconnect();
    }
}
