/*
 * Declares what a player offers: a window set up with initPlayWindow and released with
 * uninitPlayWindow, plus audio, snapshot, recording, stream and touch operations, most of which
 * return a Boolean result.
 */
package com.lorreno.opensdk.base

import android.content.Context
import android.view.ViewGroup

interface PlayManager {
    fun getPlayState(): String

    fun initPlayWindow(context: Context, views: ViewGroup, index: Int, isUseSurfaceView: Boolean)

    fun playAudio(): Boolean

    fun setStreamCallback(streamType: Int)

    fun setTouchListener(listener: LCOpenSDK_TouchListener?)

    fun snapShot(filePath: String): Boolean

    fun startRecord(filePath: String, recordType: Int, spaceRemain: Long): Boolean

    fun stopAudio(): Boolean

    fun stopAudioEx()

    fun stopRecord(): Boolean

    fun uninitPlayWindow()

    object Helper {
        // Has an empty body.
        fun doNothing() {}
    }
}
