/*
 * Wraps an application listener for one play window and forwards each playback event to it, except
 * player results, which may start a retry. When the window says a result code calls for a replay,
 * the proxy stops the current real-time stream, shows the window's placeholder image and queues a
 * replay task keyed by the window handle. Codes that need no replay go to the window's own
 * listener instead of the delegate. The window is held weakly, so results that arrive after it is
 * collected are dropped.
 */
package com.lorreno.opensdk.listener;

import com.lorreno.common.log.LCLogger;
import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.IPlayerListener;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.rest.RunnableRest;
import com.lorreno.opensdk.runnable.RePlayEasy4ipRunnable;
import com.lorreno.opensdk.runnable.RePlayLorrenoRunnable;

import java.lang.ref.WeakReference;

public class LCOpenSDK_EventListenerProxy implements IPlayerListener {
	/**
	 * Receives every event except onPlayerResult; calls on it are not null-checked, so it must be
	 * set.
	 */
	private IPlayerListener delegate;
	/**
	 * Weak, so this proxy does not keep the window alive; every use checks for null.
	 */
	private WeakReference<LCOpenSDK_PlayWindow> windowRef;
	
	public LCOpenSDK_EventListenerProxy(LCOpenSDK_PlayWindow window, IPlayerListener listener ) {
		delegate = listener;
		windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);
	}
	
	@Override
	public void onPlayerResult( int windowIndex, String code, int resultSource ) {
		LCLogger.e("33221144", "code:" + code + ", resultSource:" + resultSource);
		
		// If the window is already collected, the result reaches no listener at all.
		LCOpenSDK_PlayWindow window = windowRef.get();
		if ( window==null ) {
			return;
		}
		
		// 判断是否需要重试
		if ( window.isReplayWithLorreno(code) ) {
			// 停止底层重连
			window.stopRtspReal( false );
			PlayWindow playWindow = window.getPlayWindow();
			// Without a PlayWindow the retry is abandoned, although the stream has already been
			// stopped above.
			if ( playWindow==null ) {
				return;
			}
			// 显示底图
			playWindow.showPlayRander();
			// The key is the handle followed by "PlayWindow", e.g. handle 7 gives "7PlayWindow",
			// so each window's retries share one key.
			RunnableRest.addTask( new RePlayLorrenoRunnable(window), playWindow.getHandle() + "PlayWindow" , 1 , 0 );
		} 
		
		// 判断是否需要重试
		else if ( window.isReplayWithEasy4ip(code) ) {
			// 停止底层重连
			window.stopRtspReal( false );
			PlayWindow playWindow = window.getPlayWindow();
			if ( playWindow==null ) {
				return;
			}
			// 显示底图
			playWindow.showPlayRander();
			// Same steps as the branch above, but with the Easy4ip replay; the Lorreno check runs
			// first, so a code matching both takes that branch.
			RunnableRest.addTask( new RePlayEasy4ipRunnable(window), playWindow.getHandle() + "PlayWindow" , 1 , 0 );
		}
		
		else {
			// Codes needing no replay reach the window's listener, not delegate.
			window.getWindowListener().onPlayerResult( windowIndex, code, resultSource);
		}
	}
	
	@Override
	public void onResolutionChanged(int windowIndex, int deviceWidth, int deviceHeight) {
		delegate.onResolutionChanged(windowIndex, deviceWidth, deviceHeight);
	}

	
	@Override
	public void onFrameLost(int windowIndex) {
		delegate.onFrameLost(windowIndex);
	}

	
	@Override
	public void onPlayBegan(int play_handle) {
		LCOpenSDK_PlayWindow window = windowRef.get();
		if ( window!=null ) {
			// The window's video parameter is cleared before the delegate is told; the delegate is
			// told even when the window is gone.
			window.setVideoParameter(null);
		}
		delegate.onPlayBegan(play_handle);
	}

	
	@Override
	public void onRecordStop(int play_handle, int reason) {
		delegate.onRecordStop(play_handle, reason);
	}

	
	@Override
	public void onReceiveData(int play_handle, int receiveDataLength) {
		delegate.onReceiveData(play_handle, receiveDataLength);
	}

	
	@Override
	public void onStreamCallback(int play_handle, byte[] buffer, int bufferLength) {
		delegate.onStreamCallback(play_handle, buffer, bufferLength);
	}

	
	@Override
	public void onPlayFinished(int play_handle) {
		delegate.onPlayFinished(play_handle);
	}

	
	@Override
	public void onFileTime(int play_handle, long currentPlayTime, long currentRecordTime) {
		delegate.onFileTime(play_handle, currentPlayTime, currentRecordTime);
	}

	
	@Override
	public void onPlayerTime(int windowIndex, long time) {
		delegate.onPlayerTime(windowIndex, time);
	}

	
	@Override
	public void onNetworkDisconnected(int play_handle) {
		delegate.onNetworkDisconnected(play_handle);
	}

	
	@Override
	public void onBadFile(int play_handle) {
		delegate.onBadFile(play_handle);
	}

	
	@Override
	public void onIVSInfo(int play_handle, String ivsInfo, long type, long len, long realLen) {
		delegate.onIVSInfo(play_handle, ivsInfo, type, len, realLen);
	}

	
	@Override
	public void onProgressStatus(int play_handle, String info) {
		delegate.onProgressStatus(play_handle, info);
	}

	
	@Override
	public void onStreamLogInfo(int play_handle, String info) {
		delegate.onStreamLogInfo(play_handle, info);
	}

	
	@Override
	public void onConnectInfoConfig(int play_handle, String requestId, String ip, int localPort, int remotePort) {
		delegate.onConnectInfoConfig(play_handle, requestId, ip, localPort, remotePort);
	}
	
}
