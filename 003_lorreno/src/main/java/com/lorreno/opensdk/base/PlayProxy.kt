/*
 * Declares what a play view exposes: scale and drag gestures with begin and end calls, loading and
 * failure notices, and audio, snapshot and recording calls that match PlayManager's.
 */
package com.lorreno.opensdk.base

import android.view.View

interface PlayProxy {
    fun doScale(scale: Float)

    fun doTranslate(dx: Float, dy: Float)

    fun doTranslateBegin(): Boolean

    fun doTranslateEnd(): Boolean

    fun getScale(): Float

    fun onPlayFail(code: String?, type: Int)

    fun onPlayLoading()

    fun playAudio(): Boolean

    fun setOnCustomTouchListener(listener: View.OnTouchListener?)

    /**
     * Takes LCOpenSDK_TouchListener rather than an Android View.OnTouchListener.
     */
    fun setOnTouchListener(listener: LCOpenSDK_TouchListener?)

    fun snapShot(filePath: String): Boolean

    fun startRecord(filePath: String, recordType: Int, spaceRemain: Long): Boolean

    fun stopAudio(): Boolean

    fun stopAudioEx()

    fun stopRecord(): Boolean
}
