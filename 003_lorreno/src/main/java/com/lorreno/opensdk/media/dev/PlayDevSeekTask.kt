/*
 * A RunnableRest task that moves the given PlayWindow to seekSeconds on run, through seekAsync
 * when isAsync is true, else through seek.
 */
package com.lorreno.opensdk.media.dev

import com.lorreno.common.play.PlayWindow
import com.lorreno.opensdk.media.rest.RunnableRest

class PlayDevSeekTask(
    private val isAsync: Boolean,
    private val playWindow: PlayWindow,
    private val seekSeconds: Long
) : RunnableRest() {

    override fun run(thread: Long) {
        if (isAsync) {
            playWindow.seekAsync(seekSeconds)
        } else {
            playWindow.seek(seekSeconds)
        }
    }
}
