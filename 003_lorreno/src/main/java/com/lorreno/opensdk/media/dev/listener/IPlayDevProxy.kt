package com.lorreno.opensdk.media.dev.listener

import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord

/**
 * 存储卡录像回放接口
 */
interface IPlayDevProxy {
    /**
     * 播放存储卡录像
     *
     * @param paramDeviceRecord [LCOpenSDK_ParamDeviceRecord]
     * @param interfaceName     接口名称
     */
    fun playDevRecord(
        paramDeviceRecord: LCOpenSDK_ParamDeviceRecord,
        interfaceName: String?
    )

    /**
     * 停止录像回放
     *
     * @param isKeepLastFrame 是否停留最后一帧
     */
    fun stopDevRecord(isKeepLastFrame: Boolean)

    /**
     * 当前是否是通过P2P方式播放
     *
     * @return boolean true:P2P方式，false 其他方式
     */
    fun isP2P(): Boolean

    /**
     * 暂停
     *
     * @param isAsync true异步 false同步
     */
    fun pause(isAsync: Boolean)

    /**
     * 恢复播放
     *
     * @param isAsync true异步 false同步
     */
    fun resume(isAsync: Boolean)

    /**
     * 调整回放倍速
     *
     * @param playSpeed [Float]速度倍率
     */
    fun setPlaySpeed(playSpeed: Float)

    /**
     * 根据时间戳seek视频播放
     *
     * @param seekSeconds [Long]
     * @param isAsync     true异步 false同步
     */
    fun seek(seekSeconds: Long, isAsync: Boolean)

    /**
     * 获取设备ID
     *
     * @return [String] 提供的参数deviceId
     */
    fun getDeviceId(): String?

    /**
     * 获取通道ID
     *
     * @return [Int] 提供的参数channelId
     */
    fun getChannelId(): Int?
}
