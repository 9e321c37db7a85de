/*
 * Bridges player callbacks to java.util.Observable. Most IPlayListener methods log their
 * arguments, mark the object changed and notify observers with an event object carrying the same
 * values. Observers added through addObserver receive these events synchronously on whatever
 * thread invoked the callback, not on the main looper. Several callbacks have empty bodies and
 * reach no observer: device password, data analysis, auto track, net status, raw IVS and fish eye.
 */
package com.lorreno.opensdk.media;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.lorreno.common.log.LCLogger;
import com.lorreno.common.play.IPlayListener;
import com.lorreno.opensdk.base.event.AssistFrameInfoEvent;
import com.lorreno.opensdk.base.event.BadFileEvent;
import com.lorreno.opensdk.base.event.ConnectInfoConfigEvent;
import com.lorreno.opensdk.base.event.FileTimeEvent;
import com.lorreno.opensdk.base.event.FrameLostEvent;
import com.lorreno.opensdk.base.event.IVSInfoEvent;
import com.lorreno.opensdk.base.event.NetworkDisconnectedEvent;
import com.lorreno.opensdk.base.event.PlayBeganEvent;
import com.lorreno.opensdk.base.event.PlayFinishedEvent;
import com.lorreno.opensdk.base.event.PlayerResultEvent;
import com.lorreno.opensdk.base.event.PlayerTimeEvent;
import com.lorreno.opensdk.base.event.ProgressStatusEvent;
import com.lorreno.opensdk.base.event.ReceiveDataEvent;
import com.lorreno.opensdk.base.event.RecordStopEvent;
import com.lorreno.opensdk.base.event.ResolutionChangedEvent;
import com.lorreno.opensdk.base.event.StreamCallbackEvent;
import com.lorreno.opensdk.base.event.StreamLogInfoEvent;

import java.util.Observable;

public class LCMediaPlayListener extends Observable implements IPlayListener {
    private static final String logTag = "LCMediaPlayListener";
    /**
     * Bound to the main looper and protected, so subclasses can use it to move work to the UI
     * thread; the notifications in this class are delivered directly rather than through it.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onPlayerResult(String tag, String data, int resultSource) {

        LCLogger.d(logTag, "onPlayerResult context:" + tag + ",code:" + data + ",resultSource:" + resultSource);
        // setChanged must come first. Observable.notifyObservers does nothing unless the changed
        // flag is set, and it clears the flag after notifying, so every callback sets it again.
        setChanged();

        notifyObservers(new PlayerResultEvent(tag, data, resultSource));
    }

    @Override
    public void onResolutionChanged(String context, int width, int height) {

        LCLogger.d(logTag, "onResolutionChanged context:" + context + ",width:" + width + ",height:" + height);
        setChanged();

        notifyObservers(new ResolutionChangedEvent(context, width, height));
    }

    @Override
    public void onFrameLost(String context) {

        LCLogger.d(logTag, "onFrameLost context:" + context);
        setChanged();
        notifyObservers(new FrameLostEvent(context));
    }

    @Override
    public void onPlayBegan(String context) {

        LCLogger.d(logTag, "onPlayBegan context:" + context);
        setChanged();
        notifyObservers(new PlayBeganEvent((context)));
    }

    @Override
    public void onRecordStop(String context, int errInfo) {

        LCLogger.d(logTag, "onRecordStop context:" + context + ",error:" + errInfo);
        setChanged();

        notifyObservers(new RecordStopEvent(context, errInfo));
    }

    @Override
    public void onReceiveData(String context, int dataType) {
        // Unlike most callbacks here, this one notifies without writing a log line.
        setChanged();
        notifyObservers(new ReceiveDataEvent(context, dataType));

    }

    @Override
    public void onStreamCallback(String context, byte[] streamData, int streamLen) {
        // Only the length is logged; the byte array itself goes to observers inside the event.
        LCLogger.d(logTag, "onStreamCallback context:" + context + ",len:" + streamLen);
        setChanged();
        notifyObservers(new StreamCallbackEvent(context, streamData, streamLen));
    }

    @Override
    public void onPlayFinished(String context) {
        LCLogger.d(logTag, "onPlayFinished context:" + context);
        setChanged();
        notifyObservers(new PlayFinishedEvent(context));
    }

    @Override
    public void onFileTime(String context, long begineTime, long endTime) {

        // The begin and end times travel together in one FileTimeEvent, so observers get both
        // bounds in a single notification.
        LCLogger.d(logTag, "onFileTime context:" + context + ",begineTime:" + begineTime + ",endTime:" + endTime);
        setChanged();
        notifyObservers(new FileTimeEvent(context, begineTime, endTime));
    }

    @Override
    public void onPlayerTime(String context, long curTime) {
        LCLogger.d(logTag, "onPlayerTime context:" + context + ",time:" + curTime);
        setChanged();
        notifyObservers(new PlayerTimeEvent(context, curTime));
    }

    @Override
    public void onNetworkDisconnected(String context) {

        LCLogger.d(logTag, "onNetworkDisconnected context:" + context);
        setChanged();
        notifyObservers(new NetworkDisconnectedEvent(context));
    }

    @Override
    public void onBadFile(String context) {

        LCLogger.d(logTag, "onBadFile context:" + context);
        setChanged();
        notifyObservers(new BadFileEvent(context));
    }


    @Override
    public void onIVSInfo(String context, String pBuf, long lType, long lLen, long lReallen) {

        // All five IVS values, including the text buffer, are written to the log before notifying.
        LCLogger.d(logTag, "onIVSInfo context:" + context + ",ivsInfo:" + pBuf + ",type:" + lType + ",len:" + lLen + ",realLen:" + lReallen);
        setChanged();
        notifyObservers(new IVSInfoEvent(context, pBuf, lType, lLen, lReallen));
    }

    @Override
    public void onProgressStatus(String context, String str) {

        LCLogger.d(logTag, "onProgressStatus context:" + context + ",logMessage:" + str);
        setChanged();
        notifyObservers(new ProgressStatusEvent(context, str));
    }

    /**
     * The password callbacks are accepted but produce no event, so observers never see a device
     * password request from this listener.
     */
    @Override
    public void onDevPasswordStart(String context) {

    }

    @Override
    public void onDevPassword(String context, String psw, String username) {

    }

    @Override
    public void onStreamLogInfo(String tag, String logMessage) {
        // StreamLogInfoEvent receives the message first and the tag second, the reverse of this
        // method's parameter order.
        LCLogger.d(logTag, "onStreamLogInfo context:" + tag + ",logMessage:" + logMessage);
        setChanged();
        notifyObservers(new StreamLogInfoEvent(logMessage, tag));
    }

    @Override
    public void onConnectInfoConfig(String context, String pip, String idev, int ivsType, int len) {
        LCLogger.d(logTag, "onConnectInfoConfig context:" + context + ",requestId:" + pip + ",ip:" + idev + ",localPort:" + ivsType + ",remotePort:" + len);
        setChanged();
        // The event receives the four values in the same order as the parameters.
        notifyObservers(new ConnectInfoConfigEvent(context, pip, idev, ivsType, len));
    }

    /**
     * The data analysis, auto track, net status, raw IVS and fish eye callbacks have empty bodies
     * and send no event.
     */
    @Override
    public void onDataAnalysis(int dataType, String dataAnalysis) {

    }

    @Override
    public void onAutoTrackInfo(String tag, boolean pbEnabled) {

    }

    @Override
    public void onNetStatus(String tag, int nNetStat) {
    }

    @Override
    public void onIVSRawInfo(String context, String pBuf, long lType, long lLen, long lReallen) {

    }

    @Override
    public void onFishEyeInfo(String context, String fishEyeInfoBean) {
    }

    @Override
    public void onAssistFrameInfo(String context, @NonNull String assistFrameInfo) {
        setChanged();
        // The event is built with 0 as its first argument and the frame info text as its second.
        // The context string is not forwarded, and no log line is written.
        notifyObservers(new AssistFrameInfoEvent(0, assistFrameInfo));
    }
}
