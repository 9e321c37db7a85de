/*
 * Checks the window's video parameter and its P2P-port flag, then asks RunnableRest for device
 * status. It returns without any callback when getBreakPoint(timePoint) is true. It then gets a
 * netsdk handle, starts the player with a JSON PlayerParam, and replaces the window's login
 * observer so that a later netsdk disconnect for the device is reported to the same window. The
 * state shared with the window is its video parameter, the P2P flag and the login observer.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.log.LCLogger;
import com.lorreno.common.play.PlayerParam;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.LoginListener;
import com.lorreno.opensdk.media.rest.RunnableRest;

import java.lang.ref.WeakReference;

/**
 * Replays the window's current video parameter through a netsdk handle. Play type 1 is live and 3
 * is device playback. Any other type passes every check and is then reported as code "4", 99.
 */
public class RePlayEasy4ipRunnable extends RunnableRest {
    private static final String TAG = "RePlayEasy4ipRunnable";
    /**
     * Weak so that neither a queued run nor a subscribed observer keeps the window alive. Each use
     * reads the reference again and stops on null.
     */
    private WeakReference<LCOpenSDK_PlayWindow> windowRef;
    public RePlayEasy4ipRunnable(LCOpenSDK_PlayWindow playWindow) {
        windowRef = new WeakReference<>(playWindow);
    }

    @Override
    public void run(long timePoint) {
        LCOpenSDK_PlayWindow lcopenSDK_playWindow = windowRef.get();
        if (null == lcopenSDK_playWindow) {
            return;
        }

        // Checked before any getter below uses the parameter. A missing parameter ends the run
        // with code 4.
        if (lcopenSDK_playWindow.getVideoParameter() == null) {
            LCLogger.e(TAG, " RePlayEasy4ipRunnable, Replay failed:[The videoParameter is null]");
            lcopenSDK_playWindow.onPlayerResult("4", 99);
            return;
        }

        // Replay needs a P2P port obtained earlier. Without it the run fails here, before device
        // status is requested.
        if (!lcopenSDK_playWindow.hasGetP2pPortSuccess()) {
            LCLogger.e(TAG, " RePlayEasy4ipRunnable, Replay failed:[Get p2p Port failed]");
            lcopenSDK_playWindow.onPlayerResult("4", 99);
            return;
        }

        // The returned value is not kept. The check below reads mErrorCode from RunnableRest, and
        // a value other than "0" goes to the window listener together with the window index.
        getDeviceStatus(lcopenSDK_playWindow.getVideoParameter().getToken(),
                lcopenSDK_playWindow.getVideoParameter().getDeviceID(), "");

        if (getBreakPoint(timePoint)) {
            return;
        }

        if (!mErrorCode.equals("0")) {
            lcopenSDK_playWindow.getWindowListener().onPlayerResult(lcopenSDK_playWindow.getIndex(), mErrorCode, 99);
            return;
        }

        if ((lcopenSDK_playWindow.getVideoParameter().getPlayType()) == 1) {
            long netsdk = getNetsdk(lcopenSDK_playWindow.getVideoParameter().getToken(), lcopenSDK_playWindow.getVideoParameter().getDeviceID(), 0);
            // Cleared right after the handle request, whether or not the request succeeded. The
            // next replay therefore fails at the P2P check until the flag is set again.
            lcopenSDK_playWindow.setHasGetP2PPortSuccess(false);
            // A zero handle is reported as code 3 rather than 4.
            if(netsdk != 0) {
                PlayerParam param = new PlayerParam(lcopenSDK_playWindow.getVideoParameter().getChannelID(),
                        lcopenSDK_playWindow.getVideoParameter().getBateMode(), netsdk);
                param.setContext(lcopenSDK_playWindow.getCustomContext());
                int resultRes = lcopenSDK_playWindow.getPlayWindow().play(param.toJsonString());
                //播放失败则回调错误
                if (resultRes != 0) {
                    LCLogger.e(TAG, "RePlayEasy4ipRunnable, real rePlay failed");
                    lcopenSDK_playWindow.onPlayerResult("4", 99);
                    return;
                }

                // The unsubscribe must come before setLoginObserver. After the swap,
                // getLoginObserver returns the new observer, and the old one could no longer be
                // reached through the window to remove it.
                LoginListener.getInstance().unSubscribe(lcopenSDK_playWindow.getLoginObserver());
                lcopenSDK_playWindow.setLoginObserver(new LoginListener.ILoginObserver() {
                    @Override
                    public void onNetSDKDisconnect(String sn) {
                        // Looks the window up through the weak reference at disconnect time
                        // instead of capturing it, so the subscription does not pin the window.
                        LCOpenSDK_PlayWindow playWindow = windowRef.get();
                        if (null == playWindow) {
                            return;
                        }
                        playWindow.onPlayerResult("4", 99);
                    }

                    @Override
                    public void onLoginResult(int type, String sn, int errorCode) {

                    }
                });

                LoginListener.getInstance().subscribe(lcopenSDK_playWindow.getLoginObserver(), lcopenSDK_playWindow.getVideoParameter().getDeviceID());
            } else {
                lcopenSDK_playWindow.onPlayerResult("3", 99);
            }
        } else if ((lcopenSDK_playWindow.getVideoParameter().getPlayType()) == 3)//回放开始
        {
            long netsdk = getNetsdk(lcopenSDK_playWindow.getVideoParameter().getToken(), lcopenSDK_playWindow.getVideoParameter().getDeviceID(), 0);
            lcopenSDK_playWindow.setHasGetP2PPortSuccess(false);
            if (netsdk != 0) {
                // Passes the channel, the constant 1, the handle, the start and end each divided
                // by 1000 with integer division, and 0. For example, a start of 1500 becomes 1 and
                // the remainder is dropped.
                PlayerParam param = new PlayerParam(lcopenSDK_playWindow.getVideoParameter().getChannelID(), 1, netsdk,
                        lcopenSDK_playWindow.getVideoParameter().getStartTime() / 1000,
                        lcopenSDK_playWindow.getVideoParameter().getEndTime() / 1000,
                        0);
                param.setContext(lcopenSDK_playWindow.getCustomContext());
                lcopenSDK_playWindow.getPlayWindow().play(param.toJsonString());

                // Same observer swap as the live branch, in the same unsubscribe-then-set order.
                LoginListener.getInstance().unSubscribe(lcopenSDK_playWindow.getLoginObserver());
                lcopenSDK_playWindow.setLoginObserver(new LoginListener.ILoginObserver() {
                    @Override
                    public void onNetSDKDisconnect(String sn) {
                        LCOpenSDK_PlayWindow playWindow = windowRef.get();
                        if(null == playWindow) {
                            return;
                        }
                        playWindow.onPlayerResult("4", 99);
                    }

                    @Override
                    public void onLoginResult(int type, String sn, int errorCode) {

                    }
                });

                LoginListener.getInstance().subscribe(lcopenSDK_playWindow.getLoginObserver(), lcopenSDK_playWindow.getVideoParameter().getDeviceID());
            } else {
                lcopenSDK_playWindow.onPlayerResult("3", 99);
            }
        } else {
            lcopenSDK_playWindow.onPlayerResult("4", 99);
        }
    }
}
