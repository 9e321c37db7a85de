package com.lorreno.common.configwifi;

/**
 * Native bindings only. The library is loaded by LCSmartConfig's static block, which must have run
 * before these methods are called.
 */
public class SmartConfig {

    /**
     * 开始执行配网
     *
     * @param devId       设备的 devId
     * @param ssid        网络ssid
     * @param pwd         网络密码
     * @param security    网络加密方式
     * @param type        配网类型
     * @param filePath    声波文件的路径
     * @param bgMusic     是否播放背景音乐
     * @param freq        播放声音的频率
     * @param fsk_tx_mode fsk调制模式
     * @return -1        参数不合法
     * -2        发送组播失败
     * -3        发送广播失败
     * -4        声波播放失败
     */
    public final native int startConfig(String devId, String ssid, String pwd, String security, int type, String filePath, boolean bgMusic, int freq, int fsk_tx_mode);

    /**
     * 停止配网
     */
    public final native int stopConfig();

}
