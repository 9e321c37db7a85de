/*
 * Defines the play window contract. Setup takes a context, a container ViewGroup, an index and a
 * SurfaceView choice, and uninitPlayWindow undoes it. In between come stream callbacks, audio,
 * snapshots, recording, touch handling, play-group membership, private-data rendering and
 * asynchronous pause and resume.
 */
package com.lorreno.opensdk.base

import android.content.Context
import android.view.ViewGroup

interface IPlayBaseWindow{
    fun initPlayWindow(context: Context, views: ViewGroup, index: Int, isUseSurfaceView: Boolean)
    fun setStreamCallback(streamType: Int)
    fun uninitPlayWindow()
    fun getPlayState(): String
    fun playAudio(): Boolean
    fun stopAudio(): Boolean
    fun stopAudioEx()
    fun snapShot(filePath: String): Boolean
    fun startRecord(filePath: String, recordType: Int, spaceRemain: Long): Boolean
    fun stopRecord(): Boolean
    fun setTouchListener(listener: LCOpenSDK_TouchListener?)
    fun addToPlayGroup(groupId: Long, isGroupBase: Boolean)
    fun setRenderPrivateData(hasPrivateData: Boolean)
    fun pauseAsync()
    fun resumeAsync()
}
