/*
 * Filters player callbacks down to the one window this adapter was built for and passes them to an
 * IPlayerListener. It replaces the context string with the index given to setIndex. Each callback
 * checks three things: a listener is set, the window still exists, and the window's custom context
 * equals the incoming context. Otherwise the event is dropped. onPlayerResult alone is posted
 * through MainThreadScheduler as a PlayerResultRunnable; the others are called on the thread that
 * delivered them.
 */
package com.lorreno.opensdk.media;

import com.lorreno.common.play.IPlayListener;

import java.lang.ref.WeakReference;

public class PlayerListenerAdapter implements IPlayListener {
    private IPlayerListener mEventListener;
    /**
     * Held weakly, so the adapter does not keep the window alive. Once the window is collected,
     * every event fails the check and is dropped.
     */
    private WeakReference<LCOpenSDK_PlayWindow> weakPlayWindow;
    /**
     * Read at each event, so events after setIndex carry the new index. It is 0 until set.
     */
    private int mIndex;

    public IPlayerListener getEventListener() {
        return mEventListener;
    }

    public void setEventListener(IPlayerListener eventListener) {
        mEventListener = eventListener;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getIndext() {
        return mIndex;
    }

    public PlayerListenerAdapter(LCOpenSDK_PlayWindow playWindow) {
        weakPlayWindow = new WeakReference<>(playWindow);
    }

    @Override
    public void onPlayerResult(String context, String err, int param) {
        LCOpenSDK_PlayWindow player = weakPlayWindow.get();

        // Example: a window whose custom context is "w1" passes an event for "w1" and ignores one
        // for "w2". The index is captured now, when the runnable is posted.
        if (null != mEventListener && (null != player && player.getCustomContext().equals(context))) {
            MainThreadScheduler.post(new PlayerResultRunnable(mIndex, err, param));
        }
    }

    /**
     * A non-static inner class that reads the adapter's current mEventListener only when it runs.
     * A listener cleared after posting receives nothing, and one set in between receives the
     * event.
     */
    public class PlayerResultRunnable implements Runnable {
        public int index;
        public String code;
        public int resultSource;

        @Override
        public void run() {
            IPlayerListener listener = mEventListener;
            if (null != listener) {
                listener.onPlayerResult(index, code, resultSource);
            }
        }

        public PlayerResultRunnable(int index, String code, int resultSource) {
            this.index = index;
            this.code = code;
            this.resultSource = resultSource;
        }
    }

    @Override
    public void onResolutionChanged(String context, int width, int height) {
        LCOpenSDK_PlayWindow player = weakPlayWindow.get();

        if (null != mEventListener && (null != player && player.getCustomContext().equals(context))) {
            // Called directly on the delivering thread, not posted.
            mEventListener.onResolutionChanged(mIndex, width, height);
        }
    }

    @Override
    public void onFrameLost(String context) {
        LCOpenSDK_PlayWindow player = weakPlayWindow.get();

        if (null != mEventListener && (null != player && player.getCustomContext().equals(context))) {
            mEventListener.onFrameLost(mIndex);
        }
    }

    @Override
    public void onPlayBegan(String context) {
        LCOpenSDK_PlayWindow player = weakPlayWindow.get();

        if (null != mEventListener && (null != player && player.getCustomContext().equals(context))) {
            mEventListener.onPlayBegan(mIndex);
        }
    }

    @Override
    public void onRecordStop(String context, int error) {
        LCOpenSDK_PlayWindow player = weakPlayWindow.get();

        if (null != mEventListener && (null != player && player.getCustomContext().equals(context))) {
            mEventListener.onRecordStop(mIndex, error);
        }
    }

    @Override
    public void onReceiveData(String context, int len) {
        LCOpenSDK_PlayWindow player = weakPlayWindow.get();

        if (null != mEventListener && (null != player && player.getCustomContext().equals(context))) {
            mEventListener.onReceiveData(mIndex, len);
        }
    }

    @Override
    public void onStreamCallback(String context, byte[] buffer, int size) {
        LCOpenSDK_PlayWindow player = weakPlayWindow.get();

        if (null != mEventListener && (null != player && player.getCustomContext().equals(context))) {
            mEventListener.onStreamCallback(mIndex, buffer, size);
        }
    }

    @Override
    public void onPlayFinished(String context) {
        LCOpenSDK_PlayWindow player = weakPlayWindow.get();

        if (null != mEventListener && (null != player && player.getCustomContext().equals(context))) {
            mEventListener.onPlayFinished(mIndex);
        }
    }

    @Override
    public void onFileTime(String context, long startTime, long finishTime) {
        LCOpenSDK_PlayWindow player = weakPlayWindow.get();

        if (null != mEventListener && (null != player && player.getCustomContext().equals(context))) {
            mEventListener.onFileTime(mIndex, startTime, finishTime);
        }
    }

    @Override
    public void onPlayerTime(String context, long playTime) {
        LCOpenSDK_PlayWindow player = weakPlayWindow.get();

        if (null != mEventListener && (null != player && player.getCustomContext().equals(context))) {
            mEventListener.onPlayerTime(mIndex, playTime);
        }
    }

    @Override
    public void onNetworkDisconnected(String context) {
        LCOpenSDK_PlayWindow player = weakPlayWindow.get();

        if (null != mEventListener && (null != player && player.getCustomContext().equals(context))) {
            mEventListener.onNetworkDisconnected(mIndex);
        }
    }

    @Override
    public void onBadFile(String context) {
        LCOpenSDK_PlayWindow player = weakPlayWindow.get();

        if (null != mEventListener && (null != player && player.getCustomContext().equals(context))) {
            mEventListener.onBadFile(mIndex);
        }
    }
}
