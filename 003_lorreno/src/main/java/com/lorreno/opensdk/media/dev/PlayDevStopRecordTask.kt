/*
 * A RunnableRest task that, on run, stops the PlayWindow with stopAsyncEx, passing isKeepLastFrame
 * through unchanged.
 */
package com.lorreno.opensdk.media.dev

import com.lorreno.common.play.PlayWindow
import com.lorreno.opensdk.media.rest.RunnableRest

class PlayDevStopRecordTask(private val playWindow:PlayWindow,private val isKeepLastFrame:Boolean):RunnableRest() {
    override fun run(thread: Long) {
        playWindow.stopAsyncEx(isKeepLastFrame)
    }
}
