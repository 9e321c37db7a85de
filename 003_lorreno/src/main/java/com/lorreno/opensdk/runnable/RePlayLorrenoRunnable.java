/*
 * Replays a window by building a stream path from the play type and from the device's encrypt flag
 * and ability list. It then asks RunnableRest for a play address and hands a JSON PlayerParam to
 * the window's player. getBreakPoint(timePoint) is checked after the status call and after the
 * address call, and a true result ends the run without a callback. The window's video parameter is
 * read throughout and set to null at the end.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.log.LCLogger;
import com.lorreno.common.play.PlayerParam;
import com.lorreno.opensdk.media.Device;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.rest.RunnableRest;

import java.lang.ref.WeakReference;

/**
 * 重播任务类
 */
public class RePlayLorrenoRunnable extends RunnableRest {

    private static final String TAG = "RePlayLorrenoRunnable";
    private WeakReference<LCOpenSDK_PlayWindow> windowRef ;

    public RePlayLorrenoRunnable(LCOpenSDK_PlayWindow playWindow) {
        this.windowRef = new WeakReference<>(playWindow);
    }

    @Override
    public void run(long timePoint) {
        LCOpenSDK_PlayWindow playWindow = windowRef.get();

        if (null == playWindow) {
            return;
        }

        // Returns the device record that drives every suffix and decode choice below. The error
        // check after the break point reads mErrorCode, not this value.
        Device mDeviceInfo = getDeviceStatus(playWindow.getVideoParameter().getToken(), playWindow.getVideoParameter().getDeviceID(), "");
        if (getBreakPoint(timePoint)) {
            return;
        }
        LCLogger.e(TAG,"RePlayEasy4ipRunnable mErrorCode:" + mErrorCode);
        if (!mErrorCode.equals("0")) {
            playWindow.getWindowListener().onPlayerResult(playWindow.getIndex(), mErrorCode, 99);
            return;
        }
        LCLogger.e(TAG,"RePlayEasy4ipRunnable getPlayType:" + playWindow.getVideoParameter().getPlayType());
        String videoAddress = null;
        if ((playWindow.getVideoParameter().getPlayType()) == 1) {
            // Live path: "/real/{channel}/{bateMode}" followed by optional suffixes in a fixed
            // order. For channel 0, mode 1 and an encrypted device whose ability includes RTSV2
            // and TCM, the result is "/real/0/1/encrypt/RTSV1/TCM".
            videoAddress = "/real/"+playWindow.getVideoParameter().getChannelID()+"/"+playWindow.getVideoParameter().getBateMode();
            if (mDeviceInfo.isEncrypt()) {
                videoAddress = videoAddress+"/encrypt";
            }
            if (mDeviceInfo.getAbility().contains("RTSV1") || mDeviceInfo.getAbility().contains("RTSV2")) {
                videoAddress = videoAddress+"/RTSV1";
            }
            if (mDeviceInfo.getAbility().contains("TCM")) {
                videoAddress = videoAddress+"/TCM";
            }
        } else if ((playWindow.getVideoParameter().getPlayType()) == 3) {
            // Start and end are each divided by 1000 with integer division and joined by a hyphen,
            // so 5000 and 9999 give "5-9".
            String timeRegion = (playWindow.getVideoParameter().getStartTime()/1000)+"-"+(playWindow.getVideoParameter().getEndTime()/1000);
            videoAddress = "/playback/"+playWindow.getVideoParameter().getChannelID()+"/"+timeRegion;
            if (mDeviceInfo.isEncrypt()) {
                videoAddress = videoAddress+"/encrypt";
            }
            if (mDeviceInfo.getAbility().contains("PBSV1") ||mDeviceInfo.getAbility().contains("PBSV2")) {
                videoAddress = videoAddress+"/PBSV1";
            }
            if (mDeviceInfo.getAbility().contains("TCM")) {
                videoAddress = videoAddress+"/TCM";
            }
        } else {//CLOUD_PLAYBACK
            videoAddress = "/playback/"+playWindow.getVideoParameter().getFileId();
            if (mDeviceInfo.isEncrypt()) {
                videoAddress = videoAddress+"/encrypt";
            }
            if (mDeviceInfo.getAbility().contains("PBSV1") || mDeviceInfo.getAbility().contains("PBSV2")) {
                videoAddress = videoAddress+"/PBSV1";
            }
            if (mDeviceInfo.getAbility().contains("TCM")) {
                videoAddress = videoAddress+"/TCM";
            }
        }
        String rtspAddress = getPlayAddress(mDeviceInfo, videoAddress,
                playWindow.getVideoParameter().getToken(), playWindow.getVideoParameter().getDeviceID(), false, "first", -1, mDeviceInfo.getProductId());

        if (getBreakPoint(timePoint)) {
            return;
        }

        LCLogger.e(TAG,"RePlayEasy4ipRunnable rtspAddress:" + rtspAddress);

        if (null != rtspAddress) {
            // TCM is checked last, so a device that is both encrypted and TCM gets 3, not 1. A
            // device with neither keeps 0.
            int decodeType = 0;
            if (mDeviceInfo.isEncrypt()) {
                decodeType = 1;
            }
            if (mDeviceInfo.getAbility().contains("TCM")) {
                decodeType = 3;
            }
            PlayerParam param;
            // A device with any of the four stream versions gets the longer constructor that
            // carries the salt. The first argument is true for every play type except live.
            if (mDeviceInfo.getAbility().contains("PBSV1") || mDeviceInfo.getAbility().contains("RTSV1") || mDeviceInfo.getAbility().contains("PBSV2") || mDeviceInfo.getAbility().contains("RTSV2")) {
                param = new PlayerParam((playWindow.getVideoParameter().getPlayType()) != 1, rtspAddress, "", "", decodeType, playWindow.getVideoParameter().getDeviceID(), 0.0, playWindow.getVideoParameter().getDeviceID(), "", 0, "", false, mDeviceInfo.getSalt());

            } else {
                param = new PlayerParam((playWindow.getVideoParameter().getPlayType()) != 1, rtspAddress, decodeType, playWindow.getVideoParameter().getDeviceID(), 0.0);

            }
            param.setContext(playWindow.getCustomContext());
            playWindow.getPlayWindow().play(param.toJsonString());
        } else {
             // When no address comes back, the failure is reported through the listener with the
             // current mErrorCode and 99.
             playWindow.getWindowListener().onPlayerResult(playWindow.getIndex(), mErrorCode, 99);
        }
        // Reached on both the play branch and the no-address branch, but not on the early returns.
        // A run that stopped at a break point or an error therefore keeps its parameter.
        playWindow.setVideoParameter(null);
    }
}
