/*
 * Stops only the audio of a play window from a queued task. The window is held weakly and is
 * skipped if it has already been collected.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.rest.RunnableRest;

import java.lang.ref.WeakReference;

/**
 * 停止音频任务类
 */
public class PlayWindowStopAudioTask extends RunnableRest {

    private WeakReference<PlayWindow> windowRef ;

    public PlayWindowStopAudioTask(PlayWindow wPlayWindow) {
        this.windowRef = new WeakReference<>(wPlayWindow);
    }

    /**
     * The timePoint argument is not used here.
     */
    @Override
    public void run(long timePoint) {
        PlayWindow playWindow = windowRef.get();

        if (null == playWindow) {
            return;
        }
        playWindow.stopAudio();
    }
}
