/*
 * Bridges the engine's play callbacks to the SDK's per-window IPlayerListener. A callback is
 * forwarded only when a listener is set, the play window is still reachable through the weak
 * reference, and the window's custom context equals the callback's context string. The forwarded
 * event is tagged with the adapter's index instead of that string. Player results take a longer
 * path: after filtering, a PlayerResultRunnable is posted to the main thread. There it reports the
 * result to the window, sends some codes to the window's key-error handling or an MTS replay, and
 * passes the rest to the listener.
 */
package com.lorreno.opensdk.media;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lorreno.common.log.LCLogger;
import com.lorreno.common.play.IPlayListener;

import java.lang.ref.WeakReference;

public class PlayerListenerAdapter implements IPlayListener {

    private static final String TAG = "LCOpenSDK_PlayerListenerAdapter";
    private IPlayerListener mEventListener;
    /**
     * Held weakly so the adapter does not keep the window alive; once the window is collected,
     * get() returns null and every forwarding method does nothing.
     */
    private WeakReference<LCOpenSDK_PlayWindow> weakPlayWindow;
    /**
     * Passed to the listener in place of the engine's context string, so the listener can tell
     * which window an event came from; it is 0 until setIndex is called.
     */
    private int mIndex;

    public PlayerListenerAdapter(LCOpenSDK_PlayWindow playWindow) {
        weakPlayWindow = new WeakReference<LCOpenSDK_PlayWindow>(playWindow);
    }

    public IPlayerListener getEventListener() {
        return mEventListener;
    }

    public void setEventListener(IPlayerListener eventListener) {
        this.mEventListener = eventListener;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public int getIndext() {
        return mIndex;
    }

    @Override
    public void onStreamCallback(String context, byte[] frame, int size) {
        LCOpenSDK_PlayWindow playWindow = weakPlayWindow.get();
        // Events tagged with another context are ignored, so an adapter reports only for its own
        // window.
        if (mEventListener != null && playWindow != null && playWindow.getCustomContext().equals(context)) {

            mEventListener.onStreamCallback(mIndex, frame, size);
        }
    }

    @Override
    public void onPlayerResult(String context, String error, final int result) {
        LCLogger.i(TAG, "onPlayerResult====" + " code:" + error + "  ,resultSource:" + result);
        LCOpenSDK_PlayWindow playWindow = weakPlayWindow.get();
        if (!TextUtils.isEmpty(error) && mEventListener != null && playWindow != null && playWindow.getCustomContext().equals(context)) {
            // These four codes go to the key-error handling below, which needs the window's play
            // parameters. They are dropped while the window holds none (the platform-address
            // route clears them).
            if ((error.equals("120000") || error.equals("130000") || error.equals("602019") || error.equals("602017")) && playWindow.getVideoParameter() == null) {
                return;
            }
            if (playWindow.isPlaying() && error.equals("1000") && result == 5) {//播放过程中 ，收到失败码为1000不下发
                return;
            }
            // The index is copied into the runnable when it is posted, and the window is held
            // weakly again because it may be released before the main thread runs it.
            MainThreadScheduler.runOnMainThread(new PlayerResultRunnable(playWindow, mIndex, error, result));
        }
    }

    /**
     * Non-static inner class: run() reads the adapter's mEventListener as it stands when run()
     * executes, not as it stood when the result was posted.
     */
    public class PlayerResultRunnable implements Runnable {

        public int index;
        public String code;
        public int resultSource;

        WeakReference<LCOpenSDK_PlayWindow> weak;

        public PlayerResultRunnable(LCOpenSDK_PlayWindow playWindow, int index, String code, int resultSource) {
            this.index = index;
            this.code = code;
            this.resultSource = resultSource;
            weak = new WeakReference<>(playWindow);
        }

        @Override
        public void run() {
            LCOpenSDK_PlayWindow playWindow = weak.get();
            Log.i("PlayerResultRunnable", "resultSource::" + resultSource + "code::" + code);
            if (playWindow == null) {
                return;
            }

            // Every result that gets this far is reported to the window first, before the branches
            // below decide where it goes.
            playWindow.onPlayerResultFailedForReport(code, resultSource);


            boolean needRestart = false;
            if (playWindow.isTcm() && ((code.equals("7") && resultSource == 0) ||
                    (code.equals("1000005") && resultSource == 5) ||
                    (code.equals("11") && resultSource == 1))) {
                needRestart = true;
            }

            // Each URL-error code counts only with its own source: 120000 and 602019 with source
            // 0, 130000 and 602017 with source 5. For example, code 120000 with source 5 is not a
            // URL error and goes to the listener.
            boolean isUrlError = false;
            if ((code.equals("120000") || code.equals("602019")) && resultSource == 0) {
                isUrlError = true;
            }

            if ((code.equals("130000") || code.equals("602017")) && resultSource == 5) {
                isUrlError = true;
            }


            // These calls do not return, so a code handled here still reaches the MTS check and
            // the listener. Example: code 401000 from source 5 first goes to the key-error handler
            // with true. A P2P window then replays over MTS and stops; any other window goes on to
            // the listener.
            if ((playWindow.isTcm() && code.equals("1000005") && resultSource == 5) || (code.equals("401000") && resultSource == 5)) {
                playWindow.onPlayerResultForKeyError(code, resultSource, true);
            }
            if (playWindow.isTcm() && code.equals("7") && resultSource == 0) {
                playWindow.onPlayerResultForKeyError(code, resultSource, true);
            }
            if (playWindow.isTcm() && code.equals("14") && resultSource == 1) {
                playWindow.onPlayerResultForKeyError(code, resultSource, true);
            }
            // Only this TCM pair passes false as the third argument; the three checks above pass
            // true.
            if (playWindow.isTcm() && code.equals("11") && resultSource == 1) {
                playWindow.onPlayerResultForKeyError(code, resultSource, false);
            }

            // MTS retry pairs are codes 3 or 99 from source 0, and codes 401000 or 503007 from
            // source 5.
            boolean needRtspRetryMtsUrl0 = (resultSource == 0) && (code.equals("3") || code.equals("99"));
            boolean needRtspRetryMtsUrl5 = (resultSource == 5) && (code.equals("401000") || code.equals("503007"));


            // Only P2P windows switch to MTS, and the return skips both the URL-error handling and
            // the listener, so the app never sees that failure; other windows fall through.
            if (needRtspRetryMtsUrl0 || needRtspRetryMtsUrl5) {
                if (playWindow.isP2pTag()) {//P2P 播放遇到这些错误码时改用 MTS 重新播放

                    playWindow.rePlayByMts(true);
                    return;
                }
            }


            // URL errors go only to the window's key-error handler and never to the listener;
            // every other result is forwarded.
            if (isUrlError) {
                playWindow.onPlayerResultForKeyError(code, resultSource, false);

            } else {
                mEventListener.onPlayerResult(index, code, resultSource);

            }

        }
    }

    @Override
    public void onResolutionChanged(String context, int width, int height) {
        LCOpenSDK_PlayWindow playWindow = weakPlayWindow.get();
        if (mEventListener != null && playWindow != null && playWindow.getCustomContext().equals(context)) {
            mEventListener.onResolutionChanged(mIndex, width, height);
        }
    }

    @Override
    public void onFrameLost(String context) {
        LCOpenSDK_PlayWindow playWindow = weakPlayWindow.get();
        if (mEventListener != null && playWindow != null && playWindow.getCustomContext().equals(context)) {
            mEventListener.onFrameLost(mIndex);
        }
    }

    @Override
    public void onPlayBegan(String context) {
        // Success is reported and the window is marked playing before the listener is told, so a
        // later 1000/5 result is already suppressed by onPlayerResult.
        LCOpenSDK_PlayWindow playWindow = weakPlayWindow.get();
        if (mEventListener != null && playWindow != null && playWindow.getCustomContext().equals(context)) {
            playWindow.onPlayerResultSuccessForReport();
            playWindow.setPlaying(true);
            mEventListener.onPlayBegan(mIndex);
        }
    }

    @Override
    public void onRecordStop(String context, int error) {
        LCOpenSDK_PlayWindow playWindow = weakPlayWindow.get();
        if (mEventListener != null && playWindow != null && playWindow.getCustomContext().equals(context)) {
            mEventListener.onRecordStop(mIndex, error);
        }
    }

    @Override
    public void onReceiveData(String context, int totalSize) {
        LCOpenSDK_PlayWindow playWindow = weakPlayWindow.get();
        if (mEventListener != null && playWindow != null && playWindow.getCustomContext().equals(context)) {
            mEventListener.onReceiveData(mIndex, totalSize);
        }
    }

    @Override
    public void onPlayFinished(String context) {
        LCOpenSDK_PlayWindow playWindow = weakPlayWindow.get();
        if (mEventListener != null && playWindow != null && playWindow.getCustomContext().equals(context)) {
            mEventListener.onPlayFinished(mIndex);
        }
    }

    @Override
    public void onFileTime(String context, long begineTime, long endTime) {
        LCOpenSDK_PlayWindow playWindow = weakPlayWindow.get();
        if (mEventListener != null && playWindow != null && playWindow.getCustomContext().equals(context)) {
            mEventListener.onFileTime(mIndex, begineTime, endTime);
        }
    }

    /**
     * Fish-eye, raw IVS, data-analysis, auto-track, network-status, assist-frame, device-password
     * and connect-info callbacks are received but never forwarded, because their overrides are
     * empty.
     */
    @Override
    public void onFishEyeInfo(String context, String type) {
    }

    @Override
    public void onPlayerTime(String context, long timeStamp) {
        LCOpenSDK_PlayWindow playWindow = weakPlayWindow.get();
        if (mEventListener != null && playWindow != null && playWindow.getCustomContext().equals(context)) {
            mEventListener.onPlayerTime(mIndex, timeStamp);
        }
    }

    @Override
    public void onNetworkDisconnected(String context) {
        LCOpenSDK_PlayWindow playWindow = weakPlayWindow.get();
        if (mEventListener != null && playWindow != null && playWindow.getCustomContext().equals(context)) {
            mEventListener.onNetworkDisconnected(mIndex);
        }
    }

    @Override
    public void onBadFile(String context) {
        LCOpenSDK_PlayWindow playWindow = weakPlayWindow.get();
        if (mEventListener != null && playWindow != null && playWindow.getCustomContext().equals(context)) {
            mEventListener.onBadFile(mIndex);
        }
    }

    @Override
    public void onIVSRawInfo(String context, String data, long type, long length, long realLength) {

    }

    @Override
    public void onDataAnalysis(int index, String msg) {

    }

    @Override
    public void onIVSInfo(String context, String data, long type, long length, long realLength) {
        LCOpenSDK_PlayWindow playWindow = weakPlayWindow.get();
        if (mEventListener != null && playWindow != null && playWindow.getCustomContext().equals(context)) {
            mEventListener.onIVSInfo(mIndex, data, type, length, realLength);
        }
    }

    @Override
    public void onAutoTrackInfo(String context, boolean guardStatus) {
    }

    @Override
    public void onNetStatus(String context, int netStatus) {

    }

    @Override
    public void onProgressStatus(String context, String status) {
        LCOpenSDK_PlayWindow playWindow = weakPlayWindow.get();
        if (mEventListener != null && playWindow != null && playWindow.getCustomContext().equals(context)) {
            mEventListener.onProgressStatus(mIndex, status);
        }
    }

    @Override
    public void onAssistFrameInfo(String context, @NonNull String info) {

    }

    @Override
    public void onDevPasswordStart(String context) {

    }

    @Override
    public void onDevPassword(String context, String psw, String username) {

    }

    /**
     * Stream log text goes out through onProgressStatus, so the listener gets it on the same
     * callback as progress status and cannot tell the two apart by method.
     */
    @Override
    public void onStreamLogInfo(String context, String info) {
        LCOpenSDK_PlayWindow playWindow = weakPlayWindow.get();
        if (mEventListener != null && playWindow != null && playWindow.getCustomContext().equals(context)) {
            mEventListener.onProgressStatus(mIndex, info);
        }
    }

    @Override
    public void onConnectInfoConfig(String context, String requestId, String ip, int localPort, int remotePort) {

    }
}
