/*
 * Uninitialises a play window from a queued task, and does nothing if the weakly held window has
 * been collected.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.rest.RunnableRest;

import java.lang.ref.WeakReference;

/**
 * 同步反初始化 任务类
 */
public class PlayWindowUninitTask extends RunnableRest {

    private WeakReference<PlayWindow> windowRef ;

    public PlayWindowUninitTask(PlayWindow wPlayWindow) {
        this.windowRef = new WeakReference<>(wPlayWindow);
    }

    /**
     * Ignores timePoint, so the uninit call happens whenever the task runs.
     */
    @Override
    public void run(long timePoint) {
        PlayWindow playWindow = windowRef.get();
        if (null != playWindow) {
            playWindow.uninit();
        }
    }
}
