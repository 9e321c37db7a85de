/*
 * Adds local-file playback to the base window contract: a file path starts playback, which can
 * then be sought or stopped, with events going to a registered listener.
 */
package com.lorreno.opensdk.media.local.listener

import com.lorreno.opensdk.base.IPlayBaseWindow

/**
 * Description: 播放本地画面回调
 */
interface IPlayLocalWindow : IPlayBaseWindow {
    fun playFile(filePath: String)
    fun stopFilePlay(isKeepLastFrame: Boolean)
    fun setPlayLocalListener(listener: LCOpenSDK_PlayLocalListener)
    fun seek(seekSeconds: Long)
}
