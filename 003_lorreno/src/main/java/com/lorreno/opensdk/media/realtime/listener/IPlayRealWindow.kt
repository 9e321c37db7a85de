/*
 * Adds live-stream playback to the base window contract: a parameter set starts the stream, and
 * stopping lets the caller choose whether the last frame stays shown, with events going to a
 * registered listener.
 */
package com.lorreno.opensdk.media.realtime.listener

import com.lorreno.opensdk.base.IPlayBaseWindow
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal

/**
 * Description: 播放真正画面回调
 */
interface IPlayRealWindow : IPlayBaseWindow {

    fun setPlayRealListener(listener: LCOpenSDK_PlayRealListener)

    fun isP2P(): Boolean

    /**
     * The annotation marks this overload as deprecated; new callers should use the overload that
     * takes a parameter set.
     */
    @Deprecated("This interface is no longer maintained. It is recommended to use LCOpenSDK as the parameter transfer_ Interface of ParamReal")
    fun playRtspReal(
        token: String,
        deviceID: String, decryptKey: String,
        channelID: Int, bateMode: Int, isOpt: Boolean
    )

    /**
     * 播放实时流
     * @param paramReal 参数集
     */
    fun playRtspReal(paramReal: LCOpenSDK_ParamReal)

    /**
     * 停止播放
     */
    fun stopRtspReal(isKeepLastFrame: Boolean)

    /**
     * Both ids may be null, so callers must handle a window that reports no device or channel.
     */
    fun getDeviceId(): String?
    fun getChannelId(): Int?
}
