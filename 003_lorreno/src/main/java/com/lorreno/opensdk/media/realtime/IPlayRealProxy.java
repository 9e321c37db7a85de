package com.lorreno.opensdk.media.realtime;

import com.lorreno.opensdk.base.IBasePlayProxy;
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal;

/**
 * Real-time RTSP playback. getDeviceId and getChannelId identify the stream this proxy plays.
 */
public interface IPlayRealProxy extends IBasePlayProxy {
    /**
     * 播放Rtsp流
     * @param realPlay 实时播放的配置参数
     * @param streamToken 流token
     */
    void playRtspReal(LCOpenSDK_ParamReal realPlay, String streamToken);

    /**
     * 是否是p2p播放
     */
    public boolean isP2P();

    /**
     * 停止rtsp实时播放
     * @param isBlock 是否阻塞
     */
    public void stopRtspReal(boolean isBlock);

    /**
     * 获取设备ID
     */
    public String getDeviceId();

    /**
     * 获取通道号
     */
    public int getChannelId();


}
