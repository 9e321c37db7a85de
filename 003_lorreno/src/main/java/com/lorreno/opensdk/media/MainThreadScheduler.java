package com.lorreno.opensdk.media;

import android.os.Looper;

/**
 * Posts tasks to the main looper; the caller never waits for them.
 */
public class MainThreadScheduler {

    private static final HandlerPoster poster = new HandlerPoster(Looper.getMainLooper());

    public static void runOnMainThread(Runnable run) {

        poster.send(run);
    }
}
