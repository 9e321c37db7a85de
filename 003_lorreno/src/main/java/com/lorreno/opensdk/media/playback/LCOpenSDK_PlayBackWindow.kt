/*
 * Puts one playback window in front of two playback paths, one for cloud recordings and one for
 * recordings stored on the device. initPlayWindow must run first: it builds the PlayWindow, its
 * listener and both proxies, which share that window and the same index; most other methods only
 * log an error and return a default until then. playRecordStream chooses a proxy by the class of
 * its parameter, makes that proxy the only one subscribed to the listener, and records the choice
 * in type, which getPlayState, getDeviceId and getChannelId read. Stop, pause, resume and seek go
 * to both proxies, while speed, audio, snapshot and local recording go to the cloud proxy alone.
 * Zoom and pan act directly on the window, and a PlayManager shared by every instance handles play
 * groups.
 */
package com.lorreno.opensdk.media.playback

import android.annotation.TargetApi
import android.content.Context
import android.view.ViewGroup
import com.lorreno.common.log.LCLogger
import com.lorreno.common.login.LoginManager
import com.lorreno.common.play.IPlayListener
import com.lorreno.common.play.PlayManager
import com.lorreno.common.play.PlayWindow
import com.lorreno.opensdk.Loader
import com.lorreno.opensdk.api.client.ClientConfig
import com.lorreno.opensdk.base.LCOpenSDK_TouchListener
import com.lorreno.opensdk.data.AppInfo
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.data.UserEnvironmentData
import com.lorreno.opensdk.media.LCMediaPlayListener
import com.lorreno.opensdk.media.LCOpenSDK_ParamCloudRecord
import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord
import com.lorreno.opensdk.media.LCOpenSDK_ParamRecord
import com.lorreno.opensdk.media.cloud.PlayCloudProxy
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener
import com.lorreno.opensdk.media.dev.PlayDevProxy
import com.lorreno.opensdk.media.playback.listener.IPlayBackWindow
import com.lorreno.opensdk.media.rest.RunnableRest
import java.util.Observer

/**
 * 播放录像对外接口类
 */
@TargetApi(8)
class LCOpenSDK_PlayBackWindow : IPlayBackWindow {
    /**
     * Render window, null until initPlayWindow; both proxies are built on it, and every zoom, pan
     * and render method here calls it directly.
     */
    private var mPlayWin: PlayWindow? = null

    /**
     * Set as the window's listener; its observer list holds the proxy of the current record type,
     * so window events reach that proxy.
     */
    private var mPlayListener: LCMediaPlayListener? = null

    /**
     * Cloud path, built on the same window and index as playDevProxy.
     */
    private var playCloudProxy: PlayCloudProxy? = null

    private var playDevProxy: PlayDevProxy? = null

    /**
     * 播放录像的类型，0代表播放云录像，1代表播放设备本地录像
     */
    private var type = 0

    /**
     * 记录当前滑动像素点的位置
     */
    private var preX = 0f
    /**
     * preX and preY hold the finger position from the previous doTranslate call, in view pixels.
     */
    private var preY = 0f
    /**
     * 记录当前滑动时间的位置
     */
    private var mCurrentTime: Long = 0

    /**
     * The window must exist before the proxies, since both take it in their constructors; the
     * proxies are not subscribed to the listener until playRecordStream.
     */
    override fun initPlayWindow(context: Context, views: ViewGroup, index: Int, isUseSurfaceView: Boolean) {
        // Start time is stored as epoch milliseconds in text form; uninitPlayWindow sets the
        // matching end time.
        InterfaceStatisticsData.getInstance().beginTime = System.currentTimeMillis().toString()
        mPlayWin = PlayWindow(context, views, isUseSurfaceView)
        mPlayListener = LCMediaPlayListener()
        mPlayWin!!.setListener(mPlayListener as IPlayListener)
        playCloudProxy = PlayCloudProxy(mPlayWin!!, index)
        playDevProxy = PlayDevProxy(mPlayWin!!, index)
        LoginManager.getInstance().configCPacket()
        // User environment data is queued for reporting only when AppInfo reports itself
        // initialized.
        if (AppInfo.getInstance().isInitialized) {
            RunnableRest.ReportDataList.getInstance().saveData(UserEnvironmentData.getInstance())
        }
    }

    /**
     * Passed straight to the window; before init it only logs.
     */
    override fun setStreamCallback(streamType: Int) {
        if (mPlayWin != null) {
            mPlayWin!!.setStreamCallback(streamType)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * The same listener goes to both proxies, so callbacks arrive whichever record type plays
     * next.
     */
    override fun setPlayBackListener(listener: LCOpenSDK_PlayBackListener) {
        if (playDevProxy != null) {
            playDevProxy!!.setPlayListener(listener)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
        if (playCloudProxy != null) {
            playCloudProxy!!.setPlayListener(listener)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * Only the device proxy is asked; false before init.
     */
    override fun isP2P(): Boolean {
        return if (playDevProxy == null) {
            false
        } else playDevProxy!!.isP2P()
    }

    /**
     * Both proxies get the listener, as in setPlayBackListener.
     */
    override fun setTouchListener(listener: LCOpenSDK_TouchListener?) {
        if (playDevProxy != null) {
            playDevProxy!!.setOnTouchListener(listener)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
        if (playCloudProxy != null) {
            playCloudProxy!!.setOnTouchListener(listener)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * 获取当前播放状态
     * @return 播放状态
     */
    override fun getPlayState(): String {
        // Reads the proxy of the record type played last (as getDeviceId); "STOPPED" before init.
        val proxy = if (type == 0) playCloudProxy else playDevProxy
        // A proxy whose playState is null also yields "STOPPED", with the same log line as before
        // init.
        return if (proxy != null && proxy.playState != null) {
            proxy.playState!!
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            "STOPPED"
        }
    }

    /**
     * Example: a LCOpenSDK_ParamDeviceRecord unsubscribes the cloud proxy, subscribes the device
     * proxy and sets type to 1; a later cloud record reverses this and sets type back to 0.
     */
    override fun playRecordStream(paramRecord: LCOpenSDK_ParamRecord) {
        if (paramRecord is LCOpenSDK_ParamCloudRecord) {
            if (playCloudProxy != null) {
                if (playDevProxy != null) {
                    // Removing the other proxy keeps window events from reaching both paths at
                    // once; deleting an observer that was never added has no effect.
                    mPlayListener?.deleteObserver(playDevProxy as Observer)
                }
                mPlayListener?.addObserver(playCloudProxy as Observer)
                this.type = 0
                // The second argument is a fixed label string handed to the proxy with the
                // request.
                playCloudProxy!!.playCloud(paramRecord, "playCloud_V3.10.0")
            } else {
                LCLogger.e(TAG, "please first realization initPlayWindow() method")
            }
        } else if (paramRecord is LCOpenSDK_ParamDeviceRecord) {
            if (playDevProxy != null) {
                if (playCloudProxy != null) {
                    mPlayListener?.deleteObserver(playCloudProxy as Observer)
                }
                mPlayListener?.addObserver(playDevProxy as Observer)
                this.type = 1
                playDevProxy!!.playDevRecord(paramRecord, "playRtspPlayback_V3.10.0")
            } else {
                LCLogger.e(TAG, "please first realization initPlayWindow() method")
            }
        } else {
            // Any other subclass changes nothing: type and the subscribed proxy stay as they were.
            LCLogger.e(TAG, "paramRecord is invalid")
        }
    }

    /**
     * Both proxies are stopped regardless of type, so this works without knowing which path is
     * playing.
     */
    override fun stopRecordStream(isKeepLastFrame: Boolean) {
        if (playCloudProxy != null) {
            playCloudProxy!!.stopCloud(isKeepLastFrame)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
        if (playDevProxy != null) {
            playDevProxy!!.stopDevRecord(isKeepLastFrame)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * Only the cloud proxy receives the speed, whatever type is playing.
     */
    override fun setPlaySpeed(playSpeed: Float) {
        if (playCloudProxy != null) {
            playCloudProxy!!.setPlaySpeed(playSpeed)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * Unlike most methods, a missing proxy is skipped here without a log line; the same holds for
     * resumeAsync and seek.
     */
    override fun pauseAsync() {
        if (playCloudProxy != null) {
            playCloudProxy!!.pause(true)
        }
        if (playDevProxy != null) {
            playDevProxy!!.pause(true)
        }
    }

    override fun resumeAsync() {
        if (playCloudProxy != null) {
            playCloudProxy!!.resume(true)
        }
        if (playDevProxy != null) {
            playDevProxy!!.resume(true)
        }
    }

    /**
     * The same offset goes to both proxies, each with the flag true.
     */
    override fun seek(seekSeconds: Long) {
        if (playCloudProxy != null) {
            playCloudProxy!!.seek(seekSeconds, true)
        }
        if (playDevProxy != null) {
            playDevProxy!!.seek(seekSeconds, true)
        }
    }

    /**
     * Audio on and off, like snapshot and local recording below, is asked of the cloud proxy only;
     * before init each returns false.
     */
    override fun playAudio(): Boolean {
        return if (playCloudProxy != null) {
            playCloudProxy!!.playAudio()
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun stopAudio(): Boolean {
        return if (playCloudProxy != null) {
            playCloudProxy!!.stopAudio()
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun stopAudioEx() {
        if (playCloudProxy != null) {
            playCloudProxy!!.stopAudioEx()
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * filePath is passed unchanged to the cloud proxy, which decides whether the snapshot
     * succeeds.
     */
    override fun snapShot(filePath: String): Boolean {
        return if (playCloudProxy != null) {
            playCloudProxy!!.snapShot(filePath)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    /**
     * recordType and spaceRemain are passed through unchanged; the result is the cloud proxy's
     * answer.
     */
    override fun startRecord(filePath: String, recordType: Int, spaceRemain: Long): Boolean {
        return if (playCloudProxy != null) {
            playCloudProxy!!.startRecord(filePath, recordType, spaceRemain)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun stopRecord(): Boolean {
        return if (playCloudProxy != null) {
            playCloudProxy!!.stopRecord()
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    /**
     * The local copy ties the queued task to this window even if mPlayWin changes before it runs;
     * the task key is the window handle followed by "PlayWindow". mPlayWin is not cleared
     * afterwards.
     */
    override fun uninitPlayWindow() {
        val window = mPlayWin
        if (window != null) {
            RunnableRest.addTask(object : RunnableRest() {
                override fun run(reqId: Long) {
                    window.uninit()
                }
            }, window.getHandle().toString() + "PlayWindow", 0, 0)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }

        // 删除监听
        mPlayListener?.deleteObservers()
        // After all observers are dropped, the end time is stamped, and the statistics are queued
        // only when their map holds entries.
        InterfaceStatisticsData.getInstance().endTime = System.currentTimeMillis().toString()
        val map = InterfaceStatisticsData.getInstance().map
        if (!map.isEmpty()) {
            RunnableRest.ReportDataList.getInstance().saveData(InterfaceStatisticsData.getInstance())
        }
    }

    /**
     * Forwards to the window; before init it only logs.
     */
    fun releaseSubView() {
        if (mPlayWin != null) {
            mPlayWin!!.releaseSubView()
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * 放大、缩小，缩放后不大于原始大小时恢复原始画面
     * @param scale 缩放比例
     */
    fun doScale(scale: Float) {
        // Example: current scale 1.5 with scale 0.6 gives 0.9, which is not above 1, so the view
        // resets to identity and returns without onTranslateEnd; current scale 1.5 with scale 2
        // gives 3, so it zooms by 2 and then ends translation.
        if (null != mPlayWin) {
            val tempScale = mPlayWin!!.getScale()
            if (tempScale * scale <= 1.0f) {
                mPlayWin!!.setIdentity()
                return
            } else {
                mPlayWin!!.onEZooming(scale)
            }
            mPlayWin!!.onTranslateEnd()
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * 获取当前画面缩放比例
     * @return 缩放比例
     */
    fun getScale(): Float {
        // Returns 0 before init, not 1.
        return if (mPlayWin != null) {
            mPlayWin!!.getScale()
        } else 0f
    }

    /**
     * 平移渲染图像，必须放大后才能平移
     * @param dx 当前滑动位置X
     * @param dy 当前滑动位置Y
     */
    fun doTranslate(dx: Float, dy: Float) {
        if (null != mPlayWin) {
            // A call more than 300 ms after mCurrentTime only records the finger position and
            // moves nothing, so the first sample of a drag never jumps the picture. mCurrentTime
            // is also refreshed after each move, so the 300 ms run from the previous call.
            val time = System.currentTimeMillis()
            // Example: calls at t=1000 and t=1200 move the picture by the finger delta; a call at
            // t=1600 is 400 ms after the last one, so it only resets the reference point.
            if (time > mCurrentTime + 300) {
                this.preX = dx
                this.preY = dy
                this.mCurrentTime = time
                return
            }
            // The pixel delta is turned into OpenGL units, in which the surface spans 2 across; y
            // is negated because screen y grows downward. Example: 100 px on a 1000 px wide
            // surface gives 0.2.
            var x = dx - preX
            var y = dy - preY
            // 转换成OpenGL坐标的移动
            x = 2 * x / mPlayWin!!.getSurfaceWidth()
            y = 2 * (-y) / mPlayWin!!.getSurfaceHeight()
            val scale = mPlayWin!!.getScale()
            val tempX = mPlayWin!!.getTranslateX() + x
            val tempY = mPlayWin!!.getTranslateY() + y
            // 累计移动量超出可移动范围则取矩阵可移动最大量
            if (Math.abs(tempX) > scale - 1) {
                // At scale s the translation may range from -(s-1) to s-1. Example: scale 2,
                // translateX 0.9 and x 0.3 give 1.2, so x becomes 1-0.9 = 0.1. At scale 1 the
                // range is 0, so any move is clamped back to zero.
                x = if (tempX > 0) {
                    scale - 1 - mPlayWin!!.getTranslateX()
                } else {
                    1 - scale - mPlayWin!!.getTranslateX()
                }

            }
            // 累计移动量超出可移动范围则取矩阵可移动最大量
            if (Math.abs(tempY) > scale - 1) {
                y = if (tempY > 0) {
                    scale - 1 - mPlayWin!!.getTranslateY()
                } else {
                    1 - scale - mPlayWin!!.getTranslateY()
                }
            }
            // The clamped delta is applied, then the reference point and time advance, so the next
            // call measures from here.
            mPlayWin!!.onTranslating(x, y)
            this.preX = dx
            this.preY = dy
            this.mCurrentTime = time
        }
    }

    /**
     * 设置清屏颜色
     * @param r     颜色值R
     * @param g     颜色值G
     * @param b     颜色值B
     * @param alpha 颜色值A
     */
    fun setCleanScreenColor(r: Int, g: Int, b: Int, alpha: Int) {
        if (null != mPlayWin) {
            // The window's own handle is passed with the colour; showPlayRander follows so the
            // render becomes visible.
            val handle = mPlayWin!!.getHandle()
            mPlayWin!!.setCleanScreenColor(r, g, b, alpha, handle)
            mPlayWin!!.showPlayRander()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    /**
     * 录像是否在录制中
     *
     * @return 是否在录制中，未初始化返回false
     */
    val isRecording: Boolean
        get() = if (null != mPlayWin) {
            // False before init, after logging.
            mPlayWin!!.isRecording
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
            false
        }

    /**
     * doEZoomBegin, doEZooming and doEZoomEnd forward raw values; unlike doScale they never reset
     * to identity when the scale falls to 1 or less.
     */
    fun doEZoomBegin() {
        if (null != mPlayWin) {
            mPlayWin!!.onEZoomBegin()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doEZooming(scale: Float) {
        if (null != mPlayWin) {
            mPlayWin!!.onEZooming(scale)
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doEZoomEnd() {
        if (null != mPlayWin) {
            mPlayWin!!.onEZoomEnd()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    /**
     * The window's result is returned; false before init.
     */
    fun doTranslateBegin(): Boolean {
        return if (null != mPlayWin) {
            mPlayWin!!.onTranslateBegin()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    /**
     * The offset goes to the window as given, without the clamping that doTranslate applies.
     */
    fun doTranslating(x: Float, y: Float) {
        if (null != mPlayWin) {
            mPlayWin!!.onTranslating(x, y)
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doTranslateEnd(): Boolean {
        return if (null != mPlayWin) {
            mPlayWin!!.onTranslateEnd()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    /**
     * Shows or hides the render layer; before init these only log.
     */
    fun showPlayRander() {
        if (null != mPlayWin) {
            mPlayWin!!.showPlayRander()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun hidePlayRander() {
        if (null != mPlayWin) {
            mPlayWin!!.hidePlayRander()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }


    /**
     * 设置画面增强模式
     * @param mode 画面增强模式，取值范围[-1,4]
     * @return 设置结果
     */
    fun setSEnhanceMode(mode: Int): Boolean {
        if (null != mPlayWin) {
            // Example: -2 or 5 is rejected with false before the window is called; -1 through 4
            // pass through.
            if (mode < -1 || mode > 4) {
                LCLogger.e(TAG, "mode Invalid parameter")
                return false
            }
            return mPlayWin!!.setSEnhanceMode(mode)
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
            return false
        }
    }

    /**
     * 获取播放录像对应的设备id
     * @return 设备id
     */
    override fun getDeviceId(): String? {
        // type starts at 0, so before any playRecordStream this reads the cloud proxy; null before
        // init.
        return if (type == 0) {
            playCloudProxy?.getDeviceId()
        } else {
            playDevProxy?.getDeviceId()
        }
    }

    /**
     * 获取播放录像对应的通道id
     * @return 通道id
     */
    override fun getChannelId(): Int? {
        // Same choice as getDeviceId, so it follows the last accepted playRecordStream.
        return if (type == 0) {
            playCloudProxy?.getChannelId()
        } else {
            playDevProxy?.getChannelId()
        }
    }

    override fun addToPlayGroup(groupId: Long, isGroupBase: Boolean) {
        // The shared PlayManager adds this window's player, by its handle, to the group.
        val handle = if (mPlayWin == null) 0L else mPlayWin!!.getHandle()
        // Before init the handle sent is 0.
        mPlayManager.addPlayerGroup(groupId, isGroupBase, handle)
        LCLogger.e(TAG, "addToPlayGroup groupId: $groupId  isGroupBase:$isGroupBase  handle:$handle")
    }

    override fun setRenderPrivateData(b: Boolean) {
        LCLogger.e(TAG,"setRenderPrivateData b:"+b)
        // The log branch runs when the left side is null, which includes mPlayWin being null.
        mPlayWin?.setRenderPrivateData(b)  ?: let {
            LCLogger.e(TAG,"PlayWindow 对象为null");
        }
    }

    /**
     * Chooses the proxy from typeReplay rather than the stored type: 0 is cloud, any other value
     * is the device proxy.
     */
    fun setReplay(b:Boolean, typeReplay: Int){
        if(typeReplay == 0){
            playCloudProxy?.setReplay(b)
        }else {
            playDevProxy?.setReplay(b)
        }
    }

    companion object {
        private val TAG = "LCOpenSDK_PlayBackWindow"

        /**
         * One manager per process, shared by every window for play groups.
         */
        private val mPlayManager: PlayManager

        init {
            // Runs once, on first use of the class, before any instance exists. The log file is
            // set only when ClientConfig holds a context with an external cache directory, with a
            // 10 MB size limit.
            mPlayManager = PlayManager()
            // Loader.init runs once per process, before any window is built.
            Loader.init()
            if (ClientConfig.getContext()?.externalCacheDir != null) {
                // Example: a cache directory /x gives /x/Logs/LCOpenSDK.log, capped at 10 * 1024 *
                // 1024 = 10485760 bytes.
                LCLogger.setLogFile(
                    ClientConfig.getContext()!!.externalCacheDir!!.path + "/Logs/LCOpenSDK.log",
                    10 * 1024 * 1024,
                    1
                ) /* 10M Bytes */
            }
        }

        /**
         * 保存应用程序唯一标识
         *
         * @param terminalId
         */
        private fun saveTerminalId(context: Context, terminalId: String) {
            // Stored under the key terminalId in a private preferences file; commit writes it
            // synchronously.
            val sp = context.getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE)
            val editor = sp.edit()
            editor.putString("terminalId", terminalId).commit()
        }

        /**
         * 获取应用程序唯一标识
         *
         * @return 应用程序唯一标识
         */
        private fun getTerminalId(context: Context): String? {
            // Returns an empty string when no id has been saved.
            val sp = context.getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE)
            return sp.getString("terminalId", "")
        }
    }

}
