/*
 * Wraps one PlayWindow's uninit call as a RunnableRest task, so its resources can be released.
 */
package com.lorreno.opensdk.media.local

import com.lorreno.common.play.PlayWindow
import com.lorreno.opensdk.media.RunnableRest

/**
 * 释放资源
 */
class UninitPlayWindowTask(private val playWin: PlayWindow) : RunnableRest()
{
    /**
     * The thread value is ignored.
     */
    override fun run(thread: Long)
    {
        playWin.uninit()
    }
}
