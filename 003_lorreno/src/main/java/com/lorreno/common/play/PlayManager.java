/*
 * Wraps one native player object held as a long handle; the constructor obtains it and
 * destroyObject releases it. Nearly every instance method checks that the handle is nonzero and
 * then forwards to a private static native method of the same name, passing the handle as the last
 * argument. When the handle is 0, each method returns a fixed default instead of calling native
 * code: FAIL, false, 0, -1 or an empty string, depending on the return type. Player groups are
 * created by a static call and joined through addPlayerGroup, and mHandle is the only state the
 * instance keeps.
 */
package com.lorreno.common.play;

import com.lorreno.common.log.LCLogger;

public class PlayManager {

	/**
	 * getPlayerStatus returns a raw int, and this class never converts it into one of these
	 * constants.
	 */
	public enum PLAY_STATUS {
		STATUS_PLAYING, 
		STATUS_STOPED, 
		STATUS_PAUSE, 
		STATUS_REQUESING,
		STATUS_FAILED
	}
	
	/**
	 * startRecord takes its record type as a plain int, and this class does not convert it to or
	 * from this enum.
	 */
	public enum RECORD_TYPE {
		RECORDER_TYPE_DAV,
		RECORDER_TYPE_MP4,
	}
	
	/**
	 * Returns the raw handle without checking it, so callers get 0 after destroyObject or if
	 * native creation returned 0.
	 */
	public long getHandle() {
		return mHandle;
	}

	/**
	 * A value of 0 means there is no native object; it is set once in the constructor and cleared
	 * only by destroyObject.
	 */
	private long mHandle;

	/**
	 * Native results are passed through unchanged; this class itself only ever returns FAIL, when
	 * there is no handle, and never returns OK directly.
	 */
	public static final int OK = 1;
	public static final int FAIL = -1;

	/**
	 * If createObject returns 0, the instance is inert from the start and every guarded method
	 * takes its default path.
	 */
	public PlayManager() {
		mHandle = createObject();
	}

	/**
	 * Zeroing the handle after release makes a second call do nothing and turns all later calls
	 * into no-ops, because no method creates the object again.
	 */
	public void destroyObject() {
		if (mHandle != 0) {
			destroyObject(mHandle);
			mHandle = 0;
		}
	}

	/**
	 * The name is forwarded together with this instance's handle; nothing happens when the object
	 * has already been destroyed.
	 */
	public void createPlayer(String playerName) {
		if (mHandle == 0)
			return;
		createPlayer(playerName, mHandle);
	}

	/**
	 * playerGroupHandle is expected to come from createPlayerGroup; removeOtherPlayGroup is
	 * forwarded unchanged.
	 */
	public void addPlayerGroup(long playerGroupHandle, boolean removeOtherPlayGroup) {
		if (mHandle == 0)
			return;
		addToPlayGroup(playerGroupHandle, removeOtherPlayGroup, mHandle);
	}

	/**
	 * Adds the player of the given handle, such as a window's, to the group; nothing when handle
	 * is 0.
	 */
	public void addPlayerGroup(long playerGroupHandle, boolean removeOtherPlayGroup, long handle) {
		// Checks the handle passed in rather than mHandle, so this overload still works after this
		// instance has been destroyed.
		if (handle == 0)
			return;
		addToPlayGroup(playerGroupHandle, removeOtherPlayGroup, handle);
	}

	/**
	 * Static, so a group can exist before any player; the returned handle is what addPlayerGroup
	 * takes.
	 */
	public static long createPlayerGroup() {
		return createPlayGroup();
	}

	/**
	 * Returns false without a handle, which looks the same as the native call reporting false.
	 */
	public boolean delFromPlayGroup() {
		if (mHandle == 0)
			return false;
		return delFromPlayGroup(mHandle);
	}

	/**
	 * Accepts any Object; whether its type fits is decided only by the native side.
	 */
	public void setPlayerListener(Object listener) {
		if (mHandle == 0)
			return;
		setPlayerListener(listener, mHandle);
	}

	public void setCleanScreenColor(int rValue, int gValue, int bValue,
			int aValue) {
		if (mHandle == 0)
			return;
		setCleanScreenColor(rValue, gValue, bValue, aValue, mHandle);
	}

	/**
	 * Returns 0 without a handle, which cannot be told apart from a real zero cost.
	 */
	public int getDecodeFirstFrameCost() {
		if (mHandle == 0)
			return 0;
		return getDecodeFirstFrameCost(mHandle);
	}

	public void setNetWaitTime(int waitTime) {
		if (mHandle == 0)
			return;
		setNetWaitTime(waitTime, mHandle);
	}

	/**
	 * The synchronous form returns the native status, or FAIL with no handle; playAsync returns
	 * nothing, so a failure in it is not reported here.
	 */
	public int play() {
		if (mHandle == 0)
			return FAIL;
		return play(mHandle);
	}

	public void playAsync() {
		if (mHandle == 0)
			return;
		playAsync(mHandle);
	}
	
	/**
	 * Like play, the synchronous stop returns a status while stopAsync returns nothing.
	 */
	public int stop() {
		if (mHandle == 0)
			return FAIL;
		return stop(mHandle);
	}

	public void stopAsync() {
		if (mHandle == 0)
			return;
		stopAsync(mHandle);
	}

	public int pause() {
		if (mHandle == 0)
			return FAIL;
		return pause(mHandle);
	}

	public void pauseAsync() {
		if (mHandle == 0)
			return;
		pauseAsync(mHandle);
	}

	public int resume() {
		if (mHandle == 0)
			return FAIL;
		return resume(mHandle);
	}

	public void resumeAsync() {
		if (mHandle == 0)
			return;
		resumeAsync(mHandle);
	}

	/**
	 * Forwards with no arguments besides the handle; unlike stopAsyncEx, it logs nothing when
	 * there is no handle.
	 */
	public void continuePlayAsync() {
		if (mHandle == 0)
			return;
		continuePlayAsync(mHandle);
	}

	/**
	 * The time is forwarded unchanged in whatever unit the native side uses; seekAsync takes the
	 * same value but returns nothing.
	 */
	public int seek(long time) {
		if (mHandle == 0)
			return FAIL;
		return seek(time, mHandle);
	}

	public void seekAsync(long time) {
		if (mHandle == 0)
			return;
		seekAsync(time, mHandle);
	}

	public int playAudio() {
		if (mHandle == 0)
			return FAIL;
		return playAudio(mHandle);
	}

	public int stopAudio() {
		if (mHandle == 0)
			return FAIL;
		return stopAudio(mHandle);
	}

	public void setPlaySpeed(float speed) {
		if (mHandle == 0)
			return;
		setPlaySpeed(speed, mHandle);
	}

	/**
	 * Returns 0 without a handle, a value that cannot be a valid speed for a player that is
	 * playing.
	 */
	public float getPlaySpeed() {
		if (mHandle == 0)
			return 0;
		return getPlaySpeed(mHandle);
	}

	public void setStreamType(int streamType) {
		if (mHandle == 0)
			return;
		setStreamType(streamType, mHandle);
	}

	/**
	 * FAIL is -1 here, so a native stream type of -1 would look the same as having no handle.
	 */
	public int getStreamType() {
		if (mHandle == 0)
			return FAIL;
		return getStreamType(mHandle);
	}

	public int getPlayerStatus() {
		if (mHandle == 0)
			return FAIL;
		return getPlayerStatus(mHandle);
	}

	public int snapPic(String filename) {
		if (mHandle == 0)
			return FAIL;
		return snapPic(filename, mHandle);
	}

	/**
	 * fileName, type and size go to native code unchanged; for example, startRecord("a.mp4", 1, 0)
	 * returns FAIL at once if the handle is 0.
	 */
	public int startRecord(String fileName, int type, long size) {
		if (mHandle == 0)
			return FAIL;
		return startRecord(fileName, type, size, mHandle);
	}

	public int stopRecord() {
		if (mHandle == 0)
			return FAIL;
		return stopRecord(mHandle);
	}

	public int playNextFrame() {
		if (mHandle == 0)
			return FAIL;
		return playNextFrame(mHandle);
	}

	public int playContinuousFrame() {
		if (mHandle == 0)
			return FAIL;
		return playContinuousFrame(mHandle);
	}

	/**
	 * The absolute transform setters (translate, scale, setMaxScale, setIdentity) and their
	 * getters return 0 without a handle.
	 */
	public void translate(float x, float y) {
		if (mHandle == 0)
			return;
		translate(x, y, mHandle);
	}

	public float getTranslateX() {
		if (mHandle == 0)
			return 0;
		return getTranslateX(mHandle);
	}

	public float getTranslateY() {
		if (mHandle == 0)
			return 0;
		return getTranslateY(mHandle);
	}

	public void scale(float scale) {
		if (mHandle == 0)
			return;
		scale(scale, mHandle);
	}

	public float getScale() {
		if (mHandle == 0)
			return 0;
		return getScale(mHandle);
	}

	public void setMaxScale(float scale) {
		if (mHandle == 0)
			return;
		setMaxScale(scale, mHandle);
	}

	public void setIdentity() {
		if (mHandle == 0)
			return;
		setIdentity(mHandle);
	}

	/**
	 * Uses -1 as the no-handle sentinel, unlike the other getters, which use 0 for floats.
	 */
	public long getCurTime() {
		if (mHandle == 0)
			return -1;
		return getCurTime(mHandle);
	}

	public boolean isStreamPlayed() {
		if (mHandle == 0)
			return false;
		return isStreamPlayed(mHandle);
	}

	public boolean isRecording() {
		if (mHandle == 0)
			return false;
		return isRecording(mHandle);
	}

	/**
	 * The zoom and pan gestures are split into begin, update and end calls, so a caller drives
	 * them as begin, any number of updates, then end; this class does not enforce that order.
	 */
	public void doEZoomBegin() {
		if (mHandle == 0)
			return;
		doEZoomBegin(mHandle);
	}

	public void doEZooming(float scale) {
		if (mHandle == 0)
			return;
		doEZooming(scale, mHandle);
	}

	public void doEZoomEnd() {
		if (mHandle == 0)
			return;
		doEZoomEnd(mHandle);
	}

	/**
	 * The begin and end calls of the pan gesture return booleans from native code, while the
	 * update call returns nothing.
	 */
	public boolean doTranslateBegin() {
		if (mHandle == 0)
			return false;
		return doTranslateBegin(mHandle);
	}

	public void doTranslating(float x, float y) {
		if (mHandle == 0)
			return;
		doTranslating(x, y, mHandle);
	}

	public boolean doTranslateEnd() {
		if (mHandle == 0)
			return false;
		return doTranslateEnd(mHandle);
	}
	
	public void setSurfaceView(Object view) {
		if (mHandle == 0)
			return;
		setSurfaceView(view, mHandle);
	}

	//设置播放流程。设置开始等待超时时间，卡顿等待超时时间，快速切换超时时间，播放失败重新发起超时时间。
	public void setPlayMethod(int waitSecond, int reStartTime, int switchSecond, int errorRestartTime) {
		if (mHandle == 0)
			return;		
		// The four timeouts are forwarded in the same order as the parameters, followed by the
		// handle.
		setPlayMethod(waitSecond,reStartTime,switchSecond,errorRestartTime,mHandle);	
	}
	
	public boolean setSEnhanceMode(int mode) {
		if (mHandle == 0)
			return false;
		return setSEnhanceMode(mode, mHandle);
	}
	
	/**
	 * 
	 * setMutiWindowAutoTrackEnable:
	 * @param bEnable
	 * @param track_type
	 * @param image360
	 * @param senceType	 智能追踪类型
	 * @return boolean
	 */
	public boolean setMutiWindowAutoTrackEnable(boolean bEnable, int track_type, Object image360, int senceType) {
		if (mHandle == 0)
			return false;
		// The handle goes before senceType here, matching the native signature, where the last
		// parameter is named screen_type.
		return setMutiWindowAutoTrackEnable(bEnable, track_type, image360, mHandle, senceType);
	}
	
	/**
	 * 
	 * setPickRegion:预设框拾取 
	 * @param centerX 预设框中心点坐标
	 * @param centerY 预设框中心点坐标
	 * @param xSize	预设框宽度
	 * @param ySize   预设框高度
	 * @return void
	 */
	public void setPickRegion(int centerX, int centerY, int xSize, int ySize) {
		if (mHandle == 0)
			return;
		setPickRegion(centerX, centerY, xSize, ySize, mHandle);
	}
	
	public boolean setAutoTrackUIView(Object UIView) {
		if (mHandle == 0)
			return false;
		return setAutoTrackUIView(UIView, mHandle);
	}
	
	public boolean renderChildView(Object UIView, boolean bEnable) {
		if (mHandle == 0)
			return false;
		return renderChildView(UIView, bEnable, mHandle);
	}
	
	//播放结束后保留最后一帧
	public void keepLastFrameAsync() {
		if (mHandle == 0)
			return;
		keepLastFrameAsync(mHandle);
	}	

	/**
	 * From here on, the no-handle case is also logged as an error before the default is returned.
	 */
	public boolean isOptHandleOK(String optKey) {
		if (mHandle == 0){
			LCLogger.e("LCSDK", "mHandle == 0  is not right");
			return false;
		}
		return isOptHandleOK(optKey,mHandle);
	}
	
	public void refreshPlayView() {
		if (mHandle == 0){
			LCLogger.e("LCSDK", "mHandle == 0  is not right");
			return;
		}			
		refreshPlayView(mHandle);
	}
	
	/**
	 * 
	 * stopAsyncEx: 
	 * @param isKeepLastPic 是否保留最后一帧
	 * @return void
	 */
	public void stopAsyncEx(boolean isKeepLastPic) {
		// Unlike stopAsync, this version passes a flag that chooses whether the last picture stays
		// on screen.
		if (mHandle == 0){
			LCLogger.e("LCSDK", "mHandle == 0  is not right");
			return;
		}		
		stopAsyncEx(isKeepLastPic,mHandle);
	}

	public void setRenderPrivateData(boolean render) {
		if (mHandle == 0){
			LCLogger.e("LCSDK", "mHandle is invalid");
			return;
		}
		setRenderPrivateData(render,mHandle);
	}

	//设置当Stream模式时，显示模式是否为按比例裁减
	public void setViewProportion(boolean isFitScreen) {
		if (mHandle == 0){
			LCLogger.e("LCSDK", "mHandle is invalid");
			return;
		}
		setViewProportion(isFitScreen,mHandle);
	}
	
	public void onViewSizeChange(int newWidth, int newHeight) {
		if (mHandle == 0){
			LCLogger.e("LCSDK", "mHandle is invalid");
			return;
		}
		onViewSizeChange(newWidth, newHeight, mHandle);
	}

	/**
	 * The array is handed to native code as it is; with no handle, the method returns 0 and leaves
	 * the array untouched.
	 */
	public long getStreamHandle(long[] playerGroupHandle) {
		if (mHandle == 0) {
			LCLogger.e("LCSDK", "mHandle == 0  is not right");
			return 0;
		}
		return getStreamHandle(playerGroupHandle,mHandle);
	}
	
	/**
	 * 
	 * renderVideo: 设置是否渲染视频
	 * @param bEnable 是否渲染视频? true-渲染,false-不渲染
	 */
	public void renderVideo(boolean bEnable) {
		if (mHandle == 0) {
			// The log line records the flag that was requested but not applied.
			LCLogger.e("LCSDK", "renderVideo bEnable" + bEnable);
			return;
		}
		renderVideo(bEnable,mHandle);
	}
	
	/**
	 * 
	 * getStreamMode: 获取当前流模式
	 */
	public int getStreamMode() {
		// Returns -1 without a handle; getStreamMode_2 relies on this value.
		if (mHandle == 0) {
			LCLogger.e("LCSDK", "getStreamMode");
			return -1;
		}
		return getStreamMode(mHandle);
	}
	
	/**
	 * 
	 * getStreamSourceSwitchCost: 内部流源切换耗时
	 */
	public int getStreamSourceSwitchCost() {
		if (mHandle == 0) {
			LCLogger.e("LCSDK", "getStreamSourceSwitchCost");
			return -1;
		}
		return getStreamSourceSwitchCost(mHandle);
	}
	
	/**
	 * 
	 * getLinkCatchUpCost: 连麦追赶耗时
	 */
	public int getLinkCatchUpCost() {
		if (mHandle == 0) {
			LCLogger.e("LCSDK", "getLinkCatchUpCost");
			return -1;
		}
		return getLinkCatchUpCost(mHandle);
	}
	/**
	 * 
	 * setEnableHWDecode: 设置是否开启硬解 
	 * @param isEnable Whether to enable hardware decoding
	 * @return boolean 是否设置成功
	 */
	public boolean setEnableHWDecode(boolean isEnable) {
		// setEngine returns nothing, so true only means the call was made; false means there was
		// no handle.
		if (mHandle == 0) {
			LCLogger.e("LCSDK", "mHandle is invalid");
			return false;
		} 
		LCLogger.e("PlayManager----", "setEnableHWDecode isEnable = " + isEnable);
		// Maps the flag onto the engine codes documented on setEngine: true becomes 2, the mobile
		// native engine, and false becomes 1, the self engine.
		setEngine((isEnable) ? 2 : 1, mHandle);
		return true;
	}
	
	/**
	 * 
	 * getStreamMode_2: 获取当前流模式，模式为1时返回-1
	 */
	public int getStreamMode_2() {
		// With no handle, getStreamMode already returns -1, so -1 covers both no handle and mode
		// 1; for example, native 1 gives -1 and native 2 gives 2.
		int mode = getStreamMode();
		LCLogger.e("306846", "getStreamMode = " + mode);
		if (mode == 1) {
			return -1;
		}
		return mode;
	}
	
	/***
	 * 
	 * getEncryptMode:获取当前码流加密模式 
	 * @return int
	 */
	public int getEncryptMode() {
		// Logs each value it reads, including -1 for the no-handle case.
		if (mHandle == 0) {
			LCLogger.e("LCSDK", "getCurrentEncryptMode mHandle == 0");
			return -1;
		}
		int encryptMode = getEncryptMode(mHandle);
		LCLogger.e("LCSDK", "getCurrentEncryptMode == " + encryptMode);
		return encryptMode;
	}
	
	/**
	 * 
	 * getLiveCountDown: 获取倒计时
	 */
	public int getLiveCountDown() {
		// The count-down and request-cost getters return -1 without a handle and log the native
		// value at debug level.
		if (mHandle == 0) {
			LCLogger.e("LCSDK", "getLiveCountDown mHandle == 0");
			return -1;
		}
		int countDown = getLiveCountDown(mHandle);
		LCLogger.d("LCSDK", "getLiveCountDown = " + countDown);
		return countDown;
	}
	
	/**
	 * 
	 * getReqStreamCost: 获取起流时间（请求流时长）
	 */
	public int getReqStreamCost() {
		if (mHandle == 0) {
			LCLogger.e("LCSDK", "getReqStreamCost mHandle == 0");
			return -1;
		}
		int cost = getReqStreamCost(mHandle);
		LCLogger.d("LCSDK", "getReqStreamCost = " + cost);
		return cost;
	}

	/**
	 * 
	 * getUrlDigest: 获取播放标志码
	 * 
	 * @return String digest 播放标志码
	 */
	public String getUrlDigest() {
		// Returns an empty string without a handle; otherwise the native string is logged and
		// returned as it came.
		if (mHandle == 0) {
			LCLogger.e("LCSDK", "getUrlDigest mHandle == 0");
			return "";
		}
		String digest = getUrlDigest(mHandle);
		LCLogger.d("LCSDK", "getUrlDigest = " + digest);
		return digest;
	}

	/**
	 * 
	 * getPlayReportData: 获取内部上报信息
	 * 
	 * @return String playReportData 内部上报信息
	 */
	public String getPlayReportData(String protocolStr) {
		// protocolStr is forwarded unchanged; with no handle the result is an empty string, the
		// same as getUrlDigest.
		if (mHandle == 0) {
			LCLogger.e("LCSDK", "getReqStreamCost mHandle == 0");
			return "";
		}
		return getPlayReportData(protocolStr,mHandle);
	}
	
	/**
	 * 
	 * setStreamCallback: 设置码流回调类型
	 */
	public void setStreamCallback(int type) {
		// Unlike the later wrappers, this one is a silent no-op without a handle.
		if (mHandle == 0)
			return;
		setStreamCallback(type, mHandle);
	}

	/**
	 * Every native method is static and receives the instance's state only through its handle
	 * parameter.
	 */
	private static native boolean setMutiWindowAutoTrackEnable(boolean bEnable, int track_type, Object image360, long handle, int screen_type);
	private static native void setStreamCallback(int type,long handle);
	private static native void setPickRegion(int centerX, int centerY, int xSize, int ySize, long handle);
	private static native boolean setAutoTrackUIView(Object UIView, long handle);
	private static native boolean renderChildView(Object UIView, boolean bEnable, long handle);

	/**
	 * A returned 0 is treated throughout the class as "no object".
	 */
	private static native long createObject();

	private static native void destroyObject(long handle);

	private static native void createPlayer(String playerName, long handle);

	/**
	 * Takes no handle, because a group is created independently of any player.
	 */
	private static native long createPlayGroup();

	private static native boolean delFromPlayGroup(long handle);

	private static native void addToPlayGroup(long playerGroupHandle,
			boolean removeOtherPlayGroup, long handle);

	private static native void setPlayerListener(Object listener, long handle);

	private static native void setCleanScreenColor(int rValue, int gValue,
			int bValue, int aValue, long handle);

	private static native int getDecodeFirstFrameCost(long handle);

	private static native void setNetWaitTime(int waitTime, long handle);

	private static native int play(long handle);

	private static native void playAsync(long handle);
	
	private static native int stop(long handle);

	private static native void stopAsync(long handle);

	private static native int pause(long handle);

	private static native void pauseAsync(long handle);

	private static native int resume(long handle);

	private static native void resumeAsync(long handle);

	private static native int seek(long time, long handle);

	private static native void seekAsync(long time, long handle);

	private static native int playAudio(long handle);

	private static native int stopAudio(long handle);

	private static native void setPlaySpeed(float speed, long handle);

	private static native float getPlaySpeed(long handle);

	private static native void setStreamType(int type, long handle);

	private static native int getStreamType(long handle);

	private static native int getPlayerStatus(long handle);

	private static native int snapPic(String filename, long handle);

	private static native int startRecord(String fileName, int type, long size,
			long handle);

	private static native int stopRecord(long handle);

	private static native int playNextFrame(long handle);

	private static native int playContinuousFrame(long handle);

	private static native void translate(float x, float y, long handle);

	private static native float getTranslateX(long handle);

	private static native float getTranslateY(long handle);

	private static native void scale(float scale, long handle);

	private static native float getScale(long handle);

	private static native void setMaxScale(float scale, long handle);

	private static native void setIdentity(long handle);

	private static native long getCurTime(long handle);

	private static native boolean isStreamPlayed(long handle);

	private static native boolean isRecording(long handle);

	private static native void doEZoomBegin(long handle);

	private static native void doEZooming(float scale, long handle);

	private static native void doEZoomEnd(long handle);

	private static native boolean doTranslateBegin(long handle);

	private static native void doTranslating(float x, float y, long handle);

	private static native boolean doTranslateEnd(long handle);
	
	//设置播放View
	private static native void setSurfaceView(Object surfaceView, long handle);
	
	private static native void setPlayMethod(int waitSecond, int reStartTime, int switchSecond, int errorRestartTime, long handle);

	private static native boolean setSEnhanceMode(int mode, long handle);
	
	private static native void keepLastFrameAsync(long handle);
	
	private static native boolean isOptHandleOK(String optKey, long handle);
	
	private static native void refreshPlayView(long handle);
	
	private static native void stopAsyncEx(boolean isKeepLastPic, long handle);
	
	/**
	 * It has the same flag as stopAsyncEx but returns an int status.
	 */
	private static native int stopEx(boolean isKeepLastPic, long handle);
	
	/**
	 * It is protected and takes no handle, so it is not tied to any player instance.
	 */
	protected static native void setPlaySDKLogLevel(int logLevel);
	
	private static native void setRenderPrivateData(boolean render, long handle);
	
	//当流模式为按比例裁减模式
	private static native void setViewProportion(boolean isFitScreen, long handle);
	
	private static native void onViewSizeChange(int newWidth, int newHeight, long handle);
	
	private static native long getStreamHandle(long[] playerGroupHandle,long handle);
	//设置渲染视频
	private static native void renderVideo(boolean bEnable,long handle);
	//获取流模式
	private static native int getStreamMode(long handle);
	//获取切流耗时
	private static native int getStreamSourceSwitchCost(long handle);
	//获取连麦追赶耗时
	private static native int getLinkCatchUpCost(long handle);
	//获取码流加密模式
	private static native int getEncryptMode(long handle);
	/**
	 * 
	 * setEngine: sdk 硬解和软解设置<br/>
	 * E_STREAM_MEDIA_ENGINE_SELF = 1,自定义引擎<br/>
	 * E_STREAM_MEDIA_ENGINE_MOBILE_NATIVE = 2,移动平台原生引擎<br/>
	 * @param engine
	 * @return void
	 */
	private static native void setEngine(int engine, long handle);
	//获取倒计时
	private static native int getLiveCountDown(long handle);
	//获取起流时间（请求流时长）
	private static native int getReqStreamCost(long handle);
	private static native void continuePlayAsync(long handle);
	//获取播放标志码
	private static native String getUrlDigest(long handle);
	//获取内部上报信息
	private static native String getPlayReportData(String protocolStr,long handle);
	
	
}
