package com.lorreno.common.softap;

/**
 * Softap配置
 * 实现设备配网功能
 */
public class SoftAPConfig {

    static {
        // A load failure is only logged, so the class still initialises. A later startSoftAPConfig
        // call then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("SoftAPConfig");
        }
        catch (Throwable e) {
            System.err.println("Lcopen-----SoftAPConfig库加载失败! ----" + e.toString());
        }
    }

    /**
     * The private constructor leaves the static native entry point as the only way in.
     */
    private SoftAPConfig() {

    }

    /**
     * softAP配置接口
     * SoftAP配置接口，实现通过Wi-Fi和设备配网功能
     * @param ssid 接入的无线网络的SSID
     * @param password 接入无线网络的密码
     * @param safePass 配置串
     * @param CT 预留字段
     * @param isDHCP 设备是否启用DHCP
     * @param lan3G 是否使用3G接口
     * @return 配网接口的返回值
     */
    public static native int startSoftAPConfig(String ssid,
                                               String password,
                                               String safePass,
                                               String CT,
                                               boolean isDHCP,
                                               int lan3G);


}
