/*
 * Callback contract for play windows. Every method takes the window index first, so one listener
 * can serve several windows, followed by that event's own data.
 */
package com.lorreno.opensdk.media;

/**
 * Player events of one play window, each tagged with the window index.
 */
public interface IPlayerListener {

    void onPlayerResult(int windowIndex, String errorCode, int flag);

    void onResolutionChanged(int windowIndex, int videoWidth, int videoHeight);

    void onFrameLost(int windowIndex);

    void onPlayBegan(int windowIndex);

    void onRecordStop(int windowIndex, int result);

    void onReceiveData(int windowIndex, int dataLen);

    void onStreamCallback(int windowIndex, byte[] data, int dataLen);

    void onPlayFinished(int windowIndex);

    void onFileTime(int windowIndex, long startTime, long endTime);

    void onPlayerTime(int windowIndex, long currTime);

    void onNetworkDisconnected(int windowIndex);

    void onBadFile(int windowIndex);

    /**
     * Unlike IVSInfoEvent, this callback takes a type string plus event id, channel id and tick,
     * not the info string with its lengths.
     */
    void onIVSInfo(int windowIndex, String type, long eventId, long channelId, long tick);

    void onProgressStatus(int windowIndex, String msg);

    void onStreamLogInfo(int windowIndex, String info);

    void onConnectInfoConfig(int windowIndex, String iaddr, String vaddr, int videoPort, int phplayPort);
}
