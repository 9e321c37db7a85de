/*
 * A RunnableRest task that pauses the given PlayWindow on run, through pauseAsync when isAsync is
 * true, else pause.
 */
package com.lorreno.opensdk.media.dev

import com.lorreno.common.play.PlayWindow
import com.lorreno.opensdk.media.rest.RunnableRest

class PlayDevPauseTask(private val isAsync: Boolean, private val playWindow: PlayWindow) : RunnableRest() {
    override fun run(thread: Long) {
        if (isAsync) {
            playWindow.pauseAsync()
        } else {
            playWindow.pause()
        }
    }
}
