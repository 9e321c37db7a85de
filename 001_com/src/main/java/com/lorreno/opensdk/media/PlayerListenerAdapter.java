/*
 * Relays playback callbacks from the player engine to one app-facing IPlayerListener, tagging each
 * event with the window index stored through setIndex. Every callback first resolves the weakly
 * held play window and drops the event unless a listener is set, the window is still alive and the
 * callback's path equals the window's custom context, so events for other streams are ignored.
 * Only player results are posted to the main thread, through PlayerResultRunnable, which sends a
 * few result code and source pairs back into the window and the rest to the listener. Every other
 * callback reaches the listener directly on the thread that invoked it.
 */
package com.lorreno.opensdk.media;

import com.lorreno.common.play.IPlayListener;

import java.lang.ref.WeakReference;

public class PlayerListenerAdapter implements IPlayListener {

    /**
     * Null until setEventListener is called; while it is null, every callback returns early and
     * the event is lost.
     */
    private IPlayerListener mEventListener;
    /**
     * Index reported to the listener in place of the path; stays 0 unless setIndex is called.
     */
    private int mIndex;
    /**
     * Held weakly so the adapter does not keep the window alive; once the window has been
     * collected, every callback returns without effect.
     */
    private WeakReference<LCOpenSDK_PlayWindow> weakPlayWindow;

    public PlayerListenerAdapter(LCOpenSDK_PlayWindow window){
        weakPlayWindow = new WeakReference<>(window);
    }

    public IPlayerListener getEventListener() {
        return this.mEventListener;
    }

    public void setEventListener(IPlayerListener eventListener) {
        this.mEventListener = eventListener;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    /**
     * Returns the value last passed to setIndex, or 0 if it was never called.
     */
    public int getIndext() {
        return this.mIndex;
    }

    @Override
    public void onPlayerResult(String path, final String result, final int err) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();

        if ((this.mEventListener == null) || (window == null)
                || (!window.getCustomContext().equals(path))) {
            return;
        }
        // The index, result and err are captured now, and the result string becomes the runnable's
        // code with err as its resultSource; the listener itself is looked up only when the
        // runnable runs on the main thread.
        MainThreadScheduler.post(new PlayerResultRunnable(mIndex, result, err));
    }

    /**
     * Non-static inner class, so at run time it reads the adapter's current mEventListener and
     * weakPlayWindow rather than copies taken when it was posted.
     */
    public class PlayerResultRunnable implements Runnable {
        public int index;
        public String code;
        public int resultSource;

        public PlayerResultRunnable(int index, String code, int resultSource) {
            this.index = index;
            this.code = code;
            this.resultSource = resultSource;
        }

        @Override
        public void run() {
            // Certain result codes are handled by the play window itself instead of the listener
            if ((code.equals("7") && resultSource == 0)
                    || (code.equals("1000005") && resultSource == 5)
                    || (code.equals("11") && resultSource == 1)) {
                // Only the exact pairs above reach the window: code "7" with source 0 is routed
                // here, while code "7" with source 1 goes to the listener. The window is looked up
                // again, and if it was collected after posting, the result is dropped rather than
                // passed to the listener.
                LCOpenSDK_PlayWindow window = weakPlayWindow.get();
                if (window != null) {
                    window.handlePlayerResult(code,resultSource);
                }
            } else {
                // The listener is read when the runnable runs, not when it was posted; a listener
                // cleared in between drops the result.
                IPlayerListener listener = mEventListener;
                if (listener != null) {
                    listener.onPlayerResult(index, code, resultSource);
                }
            }
        }
    }

    @Override
    public void onResolutionChanged(String path, final int width, final int height) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();

        if ((this.mEventListener == null) || (window == null)
                || (!window.getCustomContext().equals(path))) {
            return;
        }
        // From here on each callback calls the listener synchronously on the engine's calling
        // thread, with no posting to the main thread.
        this.mEventListener.onResolutionChanged(this.mIndex, width, height);
    }

    @Override
    public void onFrameLost(String path) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if ((this.mEventListener == null) || (window == null)
                || (!window.getCustomContext().equals(path))) {
            return;
        }
        this.mEventListener.onFrameLost(this.mIndex);
    }

    @Override
    public void onPlayBegan(String path) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if ((this.mEventListener == null) || (window == null)
                || (!window.getCustomContext().equals(path))) {
            return;
        }
        this.mEventListener.onPlayBegan(this.mIndex);
    }

    @Override
    public void onRecordStop(String path, final int errNu) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if ((this.mEventListener == null) || (window == null)
                || (!window.getCustomContext().equals(path))) {
            return;
        }
        this.mEventListener.onRecordStop(this.mIndex, errNu);
    }

    @Override
    public void onReceiveData(String path, final int dataLength) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if ((this.mEventListener == null) || (window == null)
                || (!window.getCustomContext().equals(path))) {
            return;
        }
        this.mEventListener.onReceiveData(this.mIndex, dataLength);
    }

    @Override
    public void onStreamCallback(String path, byte[] frameData, int streamLen){
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if ((this.mEventListener == null) || (window == null)
                || (!window.getCustomContext().equals(path))) {
            return;
        }
        // The frame array reference and streamLen are passed on unchanged, without copying.
        this.mEventListener.onStreamCallback(this.mIndex, frameData, streamLen);
    }

    @Override
    public void onPlayFinished(String path) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if ((this.mEventListener == null) || (window == null)
                || (!window.getCustomContext().equals(path))) {
            return;
        }
        this.mEventListener.onPlayFinished(this.mIndex);
    }

    @Override
    public void onFileTime(String path, long start, long end) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if ((this.mEventListener == null) || (window == null)
                || (!window.getCustomContext().equals(path))) {
            return;
        }
        this.mEventListener.onFileTime(this.mIndex, start, end);
    }

    @Override
    public void onPlayerTime(String path, long time) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if ((this.mEventListener == null) || (window == null)
                || (!window.getCustomContext().equals(path))) {
            return;
        }
        this.mEventListener.onPlayerTime(this.mIndex, time);
    }

    @Override
    public void onNetworkDisconnected(String path) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if ((this.mEventListener == null) || (window == null)
                || (!window.getCustomContext().equals(path))) {
            return;
        }
        this.mEventListener.onNetworkDisconnected(this.mIndex);
    }

    @Override
    public void onBadFile(String path) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if ((this.mEventListener == null) || (window == null)
                || (!window.getCustomContext().equals(path))) {
            return;
        }
        this.mEventListener.onBadFile(this.mIndex);
    }

    @Override
    public void onIVSInfo(String path, String topic, long timestamp, long index, long type) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if ((this.mEventListener == null) || (window == null)
                || (!window.getCustomContext().equals(path))) {
            return;
        }
        // The index argument here belongs to the event and is forwarded separately from mIndex,
        // which always comes first.
        this.mEventListener.onIVSInfo(this.mIndex, topic, timestamp, index, type);
    }

    @Override
    public void onProgressStatus(String path, String status) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if ((this.mEventListener == null) || (window == null)
                || (!window.getCustomContext().equals(path))) {
            return;
        }
        this.mEventListener.onProgressStatus(this.mIndex, status);
    }

    @Override
    public void onStreamLogInfo(String path, String info) {
        LCOpenSDK_PlayWindow window = weakPlayWindow.get();
        if ((this.mEventListener == null) || (window == null) || (!window.getCustomContext().equals(path))) {
            return;
        }
        // Log info is delivered through the listener's onProgressStatus, so the listener sees it
        // as a status string for this window index.
        this.mEventListener.onProgressStatus(this.mIndex,info);
    }

    @Override
    public void onConnectInfoConfig(String customContext, String url, String connectTime,
                                    int streamTotalLen, int stime) {
    }
}
