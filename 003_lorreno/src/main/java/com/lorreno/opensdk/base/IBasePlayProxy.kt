/*
 * Lists what a play proxy exposes: touch hooks, play failure and loading notifications, snapshot,
 * recording, audio and zoom or pan control. BasePlayProxy implements everything except onPlayFail
 * and onPlayLoading, and its Boolean results report success.
 */
package com.lorreno.opensdk.base

import android.view.View

interface IBasePlayProxy {
    fun setOnCustomTouchListener(listener: View.OnTouchListener?)
    fun setOnTouchListener(listener: LCOpenSDK_TouchListener?)
    fun onPlayFail(code: String?, msg: String?, type: Int)
    fun snapShot(filePath: String): Boolean
    fun startRecord(filePath: String, recordType: Int, spaceRemain: Long): Boolean
    fun stopRecord(): Boolean
    fun playAudio(): Boolean
    fun stopAudio(): Boolean
    fun stopAudioEx()
    fun onPlayLoading()
    fun doScale(scale: Float)
    fun getScale(): Float
    fun doTranslate(dx: Float, dy: Float)
    fun doTranslateEnd(): Boolean
    fun doTranslateBegin(): Boolean
}
