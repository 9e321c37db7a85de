/*
 * Provides a do-nothing base for player callbacks: every IPlayerListener method it overrides has
 * an empty body, so a subclass overrides only the events it needs. It also declares gesture
 * callbacks for zoom, click, double-click, slip and long press, all empty except onSlipBegin,
 * which returns true. Every callback takes the window index first.
 */
package com.lorreno.opensdk.listener;

import com.lorreno.opensdk.media.IPlayerListener;

public class LCOpenSDK_EventListener implements IPlayerListener {
    /**
     * Passed to onZoomEnd to tell whether the finished zoom gesture went in or out.
     */
    public enum ZoomType {
        ZOOM_IN,
        ZOOM_OUT
    }

    /**
     * Slip and long-press callbacks receive one of these values: four straight directions and four
     * diagonals.
     */
    public enum Direction {
        Up,
        Down,
        Left,
        Right,
        Left_up,
        Left_down,
        Right_up,
        Right_down
    }

    /**
     * The default ignores the error code string and flag; override this method to react to a
     * player result.
     */
    @Override
    public void onPlayerResult(int windowIndex, String errorCode, int flag) {

    }

    @Override
    public void onResolutionChanged(int windowIndex, int videoWidth, int videoHeight) {
    }

    @Override
    public void onFrameLost(int windowIndex) {
    }

    @Override
    public void onPlayBegan(int windowIndex) {
    }

    @Override
    public void onRecordStop(int windowIndex, int result) {
    }

    @Override
    public void onReceiveData(int windowIndex, int dataLen) {
    }

    @Override
    public void onStreamCallback(int windowIndex, byte[] data, int dataLen) {
    }

    @Override
    public void onPlayFinished(int windowIndex) {
    }

    @Override
    public void onFileTime(int windowIndex, long startTime, long endTime) {
    }

    @Override
    public void onPlayerTime(int windowIndex, long currTime) {
    }

    @Override
    public void onNetworkDisconnected(int windowIndex) {
    }

    @Override
    public void onBadFile(int windowindex) {
    }

    @Override
    public void onIVSInfo(int windowIndex, String type, long eventId, long channelId, long tick) {
    }

    @Override
    public void onProgressStatus(int windowIndex, String msg) {
    }

    @Override
    public void onStreamLogInfo(int windowIndex, String info) {
    }

    @Override
    public void onConnectInfoConfig(int windowIndex, String iaddr, String vaddr, int videoPort, int phplayPort) {
    }

    public void onZoomBegin(int windowIndex) {
    }

    public void onZooming(int windowIndex, float value) {
    }

    public void onZoomEnd(int windowIndex, ZoomType type) {
    }

    public void onControlClick(int windowIndex, float x, float y) {
    }

    public void onWindowDBClick(int windowIndex, float x, float y) {
    }

    /**
     * The default returns true, so the caller gets true at every slip start unless a subclass
     * overrides this method.
     */
    public boolean onSlipBegin(int windowIndex, Direction direction, float x, float y) {
        return true;
    }

    public void onSlipping(int windowIndex, Direction direction, float x, float y, float xX, float yY) {
    }

    public void onSlipEnd(int windowIndex, Direction direction, float x, float y) {
    }

    public void onWindowLongPressBegin(int windowIndex, Direction direction, float x, float y) {
    }

    public void onWindowLongPressEnd(int windowIndex) {
    }
}
