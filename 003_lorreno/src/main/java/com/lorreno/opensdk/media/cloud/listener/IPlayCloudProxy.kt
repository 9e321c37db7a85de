package com.lorreno.opensdk.media.cloud.listener

import com.lorreno.opensdk.media.LCOpenSDK_ParamCloudRecord

/**
 * [com.lorreno.opensdk.media.cloud.listener.IPlayCloudProxy]云录像回放播放处理类,用于接受云录像播放接口数据
 */
interface IPlayCloudProxy {
    /**
     * 播放云录像
     *
     * @param paramCloudRecord [com.lorreno.opensdk.media.LCOpenSDK_ParamCloudRecord]
     * @param interfaceName    接口名称
     */
    fun playCloud(paramCloudRecord: LCOpenSDK_ParamCloudRecord, interfaceName: String?)

    /**
     * @param isKeepLastFrame 是否保留最后一帧
     */
    fun stopCloud(isKeepLastFrame: Boolean)

    /**
     * 暂停播放，以后调用[.resume]恢复播放。
     */
    fun pause(isAsync: Boolean)

    /**
     * 恢复播放，可在调用[.pause]暂停播放后再调用此方法重新开始播放。
     */
    fun resume(isAsync: Boolean)

    /**
     * 设置播放速度
     */
    fun setPlaySpeed(playSpeed: Float)

    /**
     * 播放定位
     */
    fun seek(seekSeconds: Long, isAsync: Boolean)

    /**
     * 获得播放器正在使用的客户端ID
     *
     * @return [String] 提供的参数deviceId
     */
    fun getDeviceId(): String?

    /**
     * 获得播放器正在使用的通道ID
     *
     * @return [Int] 提供的参数channelId
     */
    fun getChannelId(): Int?

}
