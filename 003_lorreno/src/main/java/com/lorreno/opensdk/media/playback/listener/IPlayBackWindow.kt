/*
 * Adds recorded-stream playback to the base window contract: a record parameter set starts the
 * stream, which can then be sped up, sought or stopped, with events going to a registered
 * listener.
 */
package com.lorreno.opensdk.media.playback.listener

import com.lorreno.opensdk.base.IPlayBaseWindow
import com.lorreno.opensdk.media.LCOpenSDK_ParamRecord
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener

/**
 * Description: 录像回放
 */
interface IPlayBackWindow : IPlayBaseWindow {
    fun setPlayBackListener(listener: LCOpenSDK_PlayBackListener)
    fun isP2P(): Boolean
    fun playRecordStream(paramRecord: LCOpenSDK_ParamRecord)
    fun stopRecordStream(isKeepLastFrame: Boolean)
    fun setPlaySpeed(playSpeed: Float)
    fun seek(seekSeconds: Long)
    /**
     * Both ids are nullable, so callers must handle a window that reports no device or channel.
     */
    fun getDeviceId(): String?
    fun getChannelId(): Int?
}
