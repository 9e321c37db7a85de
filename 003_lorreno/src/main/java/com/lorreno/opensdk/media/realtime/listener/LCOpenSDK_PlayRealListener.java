/*
 * Provides a live-stream listener with empty bodies for every overridden BasePlayCallback method.
 * It works as a do-nothing default, and a subclass overrides only what it handles.
 */
package com.lorreno.opensdk.media.realtime.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreno.opensdk.base.BasePlayCallback;

/**
 * A concrete class, so it can be created directly as a listener that ignores every event.
 */
public class LCOpenSDK_PlayRealListener implements BasePlayCallback {
    @Override
    public void onPlayBegin(int winID, String context) {

    }

    @Override
    public void onPlayLoading(int winID) {

    }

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
    public void onResolutionChanged(int winID, int width, int height) {
        
    }

    @Override
    public void onAssistFrameInfo(int winID, @NonNull String assistFrameInfo) {

    }

    public void onIVSInfo(int winID, int ivsDirection) {
    }
    
}
