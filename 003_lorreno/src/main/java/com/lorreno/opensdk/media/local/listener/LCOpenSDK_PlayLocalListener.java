/*
 * Supplies a local-file play listener in which every callback has an empty body, so a caller can
 * pass it as is or override only the events it needs.
 */
package com.lorreno.opensdk.media.local.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreno.opensdk.base.BasePlayCallback;

/**
 * Not abstract, so new LCOpenSDK_PlayLocalListener() is a valid listener that ignores all events.
 */
public class LCOpenSDK_PlayLocalListener implements BasePlayCallback {

    @Override
    public void onPlayBegin(int winID, String context) {

    }

    @Override
    public void onPlayLoading(int winID) {

    }

    /**
     * Failures are dropped by default, so a subclass must override this to report them.
     */
    @Override
    public void onPlayFail(int winID, String errorCode, String errorMsg, int type) {

    }

    @Override
    public void onReceiveData(int winID, @Nullable String context, int len) {

    }

    @Override
    public void onStreamLogInfo(int winID, @Nullable String context, @Nullable String logMessage) {

    }

    @Override
    public void onConnectInfoConfig(int winID, String context, String requestId, String ip, int localPort, int remotePort) {

    }

    @Override
    public void onStreamCallback(int winID, String context, byte[] data, int len) {

    }

    @Override
    public void onRecordStop(int winID, @Nullable String context, int error) {

    }

    @Override
    public void onProgressStatus(int winID, @Nullable String context, @Nullable String logMessage) {

    }

    @Override
    public void onAssistFrameInfo(int winID, @NonNull String assistFrameInfo) {

    }

    @Override
    public void onResolutionChanged(int winID, int width, int height) {

    }

    public void onPlayFinished(int winID, @Nullable String context) {

    }

    public void onPlayTime(int winID, String context, long playTime) {

    }
}
