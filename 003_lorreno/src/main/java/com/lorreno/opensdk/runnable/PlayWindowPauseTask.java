/*
 * Pauses a play window from a queued task, choosing the asynchronous or the blocking pause by a
 * flag set at construction.
 */
package com.lorreno.opensdk.runnable;

import android.os.Looper;

import com.lorreno.common.log.LCLogger;
import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.rest.RunnableRest;

import java.lang.ref.WeakReference;

/**
 * 暂停播放任务类，可选同步或异步暂停
 */
public class PlayWindowPauseTask extends RunnableRest {

    /**
     * Weak so that a pending task does not keep a discarded window alive. If the window has been
     * collected, run does nothing.
     */
    private WeakReference<PlayWindow> windowRef ;
    private boolean async;
    public PlayWindowPauseTask(PlayWindow wPlayWindow, boolean async) {
        this.windowRef = new WeakReference<>(wPlayWindow);
        this.async = async;

    }

    @Override
    public void run(long timePoint) {
        PlayWindow playWindow = windowRef.get();
        // Logs whether run is executing on the main looper thread.
        LCLogger.d("PlayWindow_PauseTask", "===========" + (Looper.myLooper() == Looper.getMainLooper()));

        if (null == playWindow) {
            return;
        }

        if (async) {
            playWindow.pauseAsync();
        } else {
            playWindow.pause();
        }

    }

}
