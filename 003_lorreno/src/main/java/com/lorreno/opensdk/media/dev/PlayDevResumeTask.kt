/*
 * A RunnableRest task that resumes the given PlayWindow on run, through resumeAsync when isAsync
 * is true, else resume.
 */
package com.lorreno.opensdk.media.dev

import com.lorreno.common.play.PlayWindow
import com.lorreno.opensdk.media.rest.RunnableRest

class PlayDevResumeTask(private val isAsync: Boolean, private val playWindow: PlayWindow) : RunnableRest() {
    override fun run(thread: Long) {
        if (isAsync) {
            playWindow.resumeAsync()
        } else {
            playWindow.resume()
        }
    }
}
