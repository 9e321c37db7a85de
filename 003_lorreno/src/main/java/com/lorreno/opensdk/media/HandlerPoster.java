/*
 * Posts Runnables to run in order on the thread of the Looper given at construction.
 */
package com.lorreno.opensdk.media;

import android.os.Handler;
import android.os.Looper;

public class HandlerPoster {

    private Handler handler;

    public HandlerPoster(Looper looper) {

        handler = new Handler(looper);
    }

    public void send(Runnable run) {

        handler.post(run);
    }
}
