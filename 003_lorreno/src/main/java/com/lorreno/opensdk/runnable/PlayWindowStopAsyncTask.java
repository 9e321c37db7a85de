/*
 * Stops a play window and frees its resources from a queued task, passing the async flag through
 * to stopAsyncEx.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.rest.RunnableRest;

import java.lang.ref.WeakReference;

/**
 * 停止播放并释放资源 任务类
 */
public class PlayWindowStopAsyncTask extends RunnableRest {

    /**
     * Held weakly, so run does nothing once the window has been collected.
     */
    private WeakReference<PlayWindow> windowRef ;
    private boolean async;

    public PlayWindowStopAsyncTask(PlayWindow wPlayWindow, boolean async) {
        this.windowRef = new WeakReference<>(wPlayWindow);
        this.async = async;
    }

    @Override
    public void run(long timePoint) {
        PlayWindow playWindow = windowRef.get();

        if (null == playWindow) {
            return;
        }
        playWindow.stopAsyncEx(async);
    }
}
