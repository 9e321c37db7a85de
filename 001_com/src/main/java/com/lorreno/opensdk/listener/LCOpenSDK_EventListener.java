/*
 * Empty implementation of IPlayerListener plus hooks for zoom, click, double click, slip and long
 * press, so a player client can subclass it and override only what it handles. Every method does
 * nothing except onSlipBegin, which returns true.
 */
package com.lorreno.opensdk.listener;

import com.lorreno.opensdk.media.IPlayerListener;

public class LCOpenSDK_EventListener implements IPlayerListener{
	/**
	 * Every other player callback takes a window index as its first argument; this one has none.
	 */
	@Override
	public void onPlayerResult(int result, String desc, int videoLength) {
	}

	@Override
	public void onResolutionChanged(int index, int width, int height) {
	}

	@Override
	public void onFrameLost(int index) {

	}

	@Override
	public void onPlayBegan(int index) {

	}

	@Override
	public void onRecordStop(int index, int recordId) {

	}

	@Override
	public void onReceiveData(int index, int dataLengthPerSecond) {

	}

	@Override
	public void onStreamCallback(int index, byte[] data, int dataLen) {

	}

	@Override
	public void onPlayFinished(int index) {

	}

	@Override
	public void onFileTime(int index, long playTime, long totalTime) {

	}

	@Override
	public void onPlayerTime(int index, long time) {

	}

	@Override
	public void onNetworkDisconnected(int index) {

	}

	
	@Override
	public void onBadFile(int index){

	}
	
	@Override
	public void onIVSInfo(int index, String xmlData, long nFrameTimeStamp, long width,
			long height) {
	}

	@Override
	public void onProgressStatus(int index, String progressStatus) {
	}

	@Override
	public void onStreamLogInfo(int index, String strPat) {
	}

	@Override
	public void onConnectInfoConfig(int index, String ip, String transctl, int port, int type) {
	}

	/************************************ZOOM事件****************************************/

	public enum ZoomType {
		/**
		 * Passed to onZoomEnd to give the direction of the zoom.
		 */
		ZOOM_IN, ZOOM_OUT
	}

	public enum Direction {
		/**
		 * The eight directions passed to the slip and long-press hooks.
		 */
		Up, Down, Left, Right, Left_up, Left_down, Right_up, Right_down
	}
	
	public void onZoomBegin(int windowId) {
	}

	public void onZooming(int windowId, float ZoomRate) {
	}

	public void onZoomEnd(int windowId, ZoomType type) {
	}

	public void onControlClick(int windowId, float xAxis, float yAxis) {
	}

	public void onWindowDBClick(int windowId, float xAxis, float yAxis) {
	}

	public boolean onSlipBegin(int winID, Direction direction,
			float fXPosition, float fYPosition) {
		// The only hook with a result; the default is true for any direction and position.
		return true;
	}

	public void onSlipping(int winID, Direction direction, float window_x,
			float window_y, float fXPosition, float fYPosition) {
	}

	public void onSlipEnd(int winID, Direction direction, float fXPosition,
			float fYPosition) {
	}

	public void onWindowLongPressBegin(int winID, Direction direction,
			float fXPosition, float fYPosition) {
	}

	public void onWindowLongPressEnd(int winID) {
	}

}
