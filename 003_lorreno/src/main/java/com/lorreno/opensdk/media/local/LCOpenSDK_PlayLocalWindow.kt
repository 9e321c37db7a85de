/*
 * Plays local media files in a PlayWindow. File playback, audio, recording and snapshot calls go
 * through a PlayLocalProxy, while zoom, pan, render visibility and image enhancement calls go
 * straight to the window. initPlayWindow must run first: it builds the window, gives it an
 * LCMediaPlayListener, and registers the proxy as an observer of that listener. Until then, most
 * methods only log an error and return false, "STOPPED" or 0. uninitPlayWindow queues the window's
 * teardown on RunnableRest, detaches the listener's observers and saves interface statistics for
 * reporting. A PlayManager in the companion is shared by all instances for play groups, and the
 * companion's init runs Loader.init and sets up a log file when the class is first loaded.
 */
package com.lorreno.opensdk.media.local

import android.annotation.TargetApi
import android.content.Context
import android.view.ViewGroup
import com.lorreno.common.log.LCLogger
import com.lorreno.common.login.LoginManager
import com.lorreno.common.play.PlayManager
import com.lorreno.common.play.PlayWindow
import com.lorreno.opensdk.Loader
import com.lorreno.opensdk.api.client.ClientConfig
import com.lorreno.opensdk.base.LCOpenSDK_TouchListener
import com.lorreno.opensdk.data.AppInfo
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.data.UserEnvironmentData
import com.lorreno.opensdk.media.LCMediaPlayListener
import com.lorreno.opensdk.media.local.listener.IPlayLocalWindow
import com.lorreno.opensdk.media.local.listener.LCOpenSDK_PlayLocalListener
import com.lorreno.opensdk.media.rest.RunnableRest

@TargetApi(8)
class LCOpenSDK_PlayLocalWindow : IPlayLocalWindow {
    /**
     * These three fields are only assigned together in initPlayWindow, so each is either null or
     * set from the same call.
     */
    private var mPlayWin: PlayWindow? = null
    private var mPlayListener: LCMediaPlayListener? = null
    private var playLocalProxy: PlayLocalProxy? = null
    override fun initPlayWindow(context: Context, views: ViewGroup, index: Int, isUseSurfaceView: Boolean) {
        // The begin time is stored as a string of epoch milliseconds and is paired with the end
        // time written in uninitPlayWindow.
        InterfaceStatisticsData.getInstance().setBeginTime(System.currentTimeMillis().toString())
        mPlayWin = PlayWindow(context, views, isUseSurfaceView)
        mPlayListener = LCMediaPlayListener()
        // The listener is set on the window before the proxy is created, and the proxy is then
        // added as its observer; this links the window's callbacks to the proxy.
        mPlayWin!!.setListener(mPlayListener!!)
        playLocalProxy = PlayLocalProxy(mPlayWin!!, index)
        mPlayListener!!.addObserver(playLocalProxy!!)
        LoginManager.getInstance().configCPacket()
        // Environment data is queued for reporting only when reporting is enabled in AppInfo.
        if (AppInfo.getInstance().isReportEnabled()) {
            RunnableRest.ReportDataList.getInstance().saveData(UserEnvironmentData.getInstance())
        }
    }

    override fun setStreamCallback(streamType: Int) {
        if (mPlayWin != null) {
            mPlayWin!!.setStreamCallback(streamType)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * The listener is handed to the proxy rather than kept here, so calling this before
     * initPlayWindow drops it after logging.
     */
    override fun setPlayLocalListener(listener: LCOpenSDK_PlayLocalListener) {
        if (playLocalProxy != null) {
            playLocalProxy!!.setPlayListener(listener)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    override fun playFile(filePath: String) {
        if (playLocalProxy != null) {
            playLocalProxy!!.playFile(filePath)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    override fun stopFilePlay(isKeepLastFrame: Boolean) {
        if (playLocalProxy != null) {
            playLocalProxy!!.stopFilePlay(isKeepLastFrame)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    override fun setTouchListener(listener: LCOpenSDK_TouchListener?) {
        if (playLocalProxy != null) {
            playLocalProxy!!.setOnTouchListener(listener)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    override fun addToPlayGroup(groupId: Long, isGroupBase: Boolean) {
        // The handle stays 0 when the window is not initialised, and then nothing joins the group.
        var handle: Long = 0
        if (mPlayWin != null) {
            handle = mPlayWin!!.getHandle()
        }
        // mPlayManager lives in the companion, so all instances share one group manager; it adds
        // this window's player by its handle.
        mPlayManager.addPlayerGroup(groupId, isGroupBase, handle)
        LCLogger.e(TAG, "addToPlayGroup groupId: " + groupId + "  isGroupBase:" + isGroupBase + "  handle:" + handle)
    }

    override fun setRenderPrivateData(b: Boolean) {
        LCLogger.e(TAG, "setRenderPrivateData b:$b")
        if (mPlayWin != null) {
            mPlayWin!!.setRenderPrivateData(b)
        } else {
            LCLogger.e(TAG, "PlayWindow 对象为null")
        }
    }

    /**
     * Returns "STOPPED" both when the proxy does not exist yet and when the proxy reports a null
     * state.
     */
    override fun getPlayState(): String {
        val playState = playLocalProxy?.playState
        if (playState != null) {
            return playState
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
        return "STOPPED"
    }

    override fun playAudio(): Boolean {
        if (playLocalProxy != null) {
            return playLocalProxy!!.playAudio()
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
        return false
    }

    override fun stopAudio(): Boolean {
        if (playLocalProxy != null) {
            return playLocalProxy!!.stopAudio()
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
        return false
    }

    override fun stopAudioEx() {
        if (playLocalProxy != null) {
            playLocalProxy!!.stopAudioEx()
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * Unlike the other proxy methods, seek, pauseAsync and resumeAsync do nothing and log nothing
     * when the window is not initialised.
     */
    override fun seek(seekSeconds: Long) {
        playLocalProxy?.seek(seekSeconds, true)
    }

    override fun pauseAsync() {
        playLocalProxy?.pause(true)
    }

    override fun resumeAsync() {
        playLocalProxy?.resume(true)
    }

    override fun snapShot(filePath: String): Boolean {
        if (playLocalProxy != null) {
            return playLocalProxy!!.snapShot(filePath)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
        return false
    }

    override fun startRecord(filePath: String, recordType: Int, spaceRemain: Long): Boolean {
        if (playLocalProxy != null) {
            return playLocalProxy!!.startRecord(filePath, recordType, spaceRemain)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
        return false
    }

    override fun stopRecord(): Boolean {
        if (playLocalProxy != null) {
            return playLocalProxy!!.stopRecord()
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
        return false
    }

    /**
     * Teardown runs as a queued RunnableRest task named from the window handle plus "PlayWindow",
     * not on the calling thread.
     */
    override fun uninitPlayWindow() {
        if (mPlayWin != null) {
            // The window is captured in a local val, so the queued task uninitialises this window
            // even if mPlayWin is replaced before the task runs.
            val playWin: PlayWindow = mPlayWin!!
            RunnableRest.addTask(object : RunnableRest() {
                override fun run(threadId: Long) {
                    playWin.uninit()
                }
            }, playWin.getHandle().toString() + "PlayWindow", 0, 0)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
        // Removing the observers detaches the proxy from the listener, so later window events no
        // longer reach it.
        if (mPlayListener != null) {
            mPlayListener!!.deleteObservers()
        }
        InterfaceStatisticsData.getInstance().setEndTime(System.currentTimeMillis().toString())
        // Statistics are saved only when the map holds entries; with an empty map only the end
        // time is recorded.
        val map: Map<*, *> = InterfaceStatisticsData.getInstance().getMap()
        if (!map.isEmpty()) {
            RunnableRest.ReportDataList.getInstance().saveData(InterfaceStatisticsData.getInstance())
        }
    }

    fun releaseSubView() {
        if (mPlayWin != null) {
            mPlayWin!!.releaseSubView()
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * After the clear colour is set for this window's handle, the render is shown so the colour
     * can take effect on screen.
     */
    fun setCleanScreenColor(r: Int, g: Int, b: Int, alpha: Int) {
        if (mPlayWin != null) {
            mPlayWin!!.setCleanScreenColor(r, g, b, alpha, mPlayWin!!.getHandle())
            mPlayWin!!.showPlayRander()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    /**
     * The recording state is read from the window itself, not from the proxy that started the
     * recording.
     */
    fun isRecording(): Boolean {
        if (mPlayWin != null) {
            return mPlayWin!!.isRecording()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
        return false
    }

    /**
     * The zoom and translate methods below pass each gesture phase to the window one to one, with
     * no checks of their own.
     */
    fun doEZoomBegin() {
        if (mPlayWin != null) {
            mPlayWin!!.onEZoomBegin()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doEZooming(scale: Float) {
        if (mPlayWin != null) {
            mPlayWin!!.onEZooming(scale)
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doEZoomEnd() {
        if (mPlayWin != null) {
            mPlayWin!!.onEZoomEnd()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doTranslateBegin(): Boolean {
        if (mPlayWin != null) {
            return mPlayWin!!.onTranslateBegin()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
        return false
    }

    fun doTranslating(x: Float, y: Float) {
        if (mPlayWin != null) {
            mPlayWin!!.onTranslating(x, y)
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doTranslateEnd(): Boolean {
        if (mPlayWin != null) {
            return mPlayWin!!.onTranslateEnd()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
        return false
    }

    fun showPlayRander() {
        if (mPlayWin != null) {
            mPlayWin!!.showPlayRander()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun hidePlayRander() {
        if (mPlayWin != null) {
            mPlayWin!!.hidePlayRander()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun setSEnhanceMode(mode: Int): Boolean {
        if (mPlayWin != null) {
            // Only modes -1 through 4 inclusive are passed on; for example, 5 or -2 returns false
            // without calling the window.
            if (mode < -1 || mode > 4) {
                LCLogger.e(TAG, "mode Invalid parameter")
                return false
            }
            return mPlayWin!!.setSEnhanceMode(mode)
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
        return false
    }

    /**
     * Reads as 0 before initPlayWindow, which no real zoom level produces.
     */
    val scale: Float
        get() = if (mPlayWin != null) {
            mPlayWin!!.getScale()
        } else {
            0f
        }

    fun doScale(scale: Float) {
        if (mPlayWin != null) {
            // The product is the zoom level the step would reach; at 1 or below, the view resets
            // to identity. For example, scale 1.5 with factor 0.6 gives 0.9 and resets, while
            // factor 2 gives 3, so onEZooming(2) runs with the factor and not the product.
            if (mPlayWin!!.getScale() * scale <= 1) {
                mPlayWin!!.setIdentity()
            } else {
                mPlayWin!!.onEZooming(scale)
                mPlayWin!!.onTranslateEnd()
            }
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * preX and preY hold the raw pixel position of the previous move event.
     */
    private var preX = 0f

    private var preY = 0f

    /**
     * Epoch milliseconds of the previous move; because it starts at 0, the first doTranslate call
     * always takes the new-drag branch.
     */
    private var mCurrentTime = 0L

    /**
     * A move arriving more than 300 ms after the previous one only records its position and
     * returns, so no jump is applied across separate drags. mCurrentTime is updated on every move,
     * so the window is counted from the previous move.
     */
    fun doTranslate(dx: Float, dy: Float) {
        if (mPlayWin != null) {
            val currentTime = System.currentTimeMillis()

            // A move more than 300 ms after the last one starts a new drag
            if (currentTime > mCurrentTime + 300) {
                preX = dx
                preY = dy
                mCurrentTime = currentTime
                return
            }

            // Convert the pixel delta to normalized surface coordinates
            var x = 2 * (dx - preX) / mPlayWin!!.getSurfaceWidth()
            // On a 1080-pixel-wide surface, a 54-pixel move gives x = 2 * 54 / 1080 = 0.1, since
            // the full width spans 2 units. y is negated because screen y grows downward.
            var y = 2 * -(dy - preY) / mPlayWin!!.getSurfaceHeight()
            val scale: Float = mPlayWin!!.getScale()
            val originTransX: Float = mPlayWin!!.getTranslateX()
            val originTransY: Float = mPlayWin!!.getTranslateY()

            // Keep the zoomed image from being moved past its edges
            if (Math.abs(originTransX + x) > scale - 1) {
                // The limit is scale - 1 on each side. At scale 2 with translate 0.8 and x 0.5,
                // the sum 1.3 is too far, so x becomes 0.2 and the result is exactly 1. With
                // translate -0.9 and x -0.3, x becomes -0.1 and the result is -1. At scale 1 the
                // limit is 0, so the translate stays at 0.
                x = if (originTransX + x > 0) {
                    scale - 1 - originTransX
                } else {
                    1 - scale - originTransX
                }
            }

            if (Math.abs(originTransY + y) > scale - 1) {
                y = if (originTransY + y > 0) {
                    scale - 1 - originTransY
                } else {
                    1 - scale - originTransY
                }
            }
            // The clamped delta is applied before the position and time are stored, so the next
            // move is measured from this event.
            mPlayWin!!.onTranslating(x, y)
            preX = dx
            preY = dy
            mCurrentTime = currentTime
        }
    }

    companion object {
        private const val TAG = "LCOpenSDK_PlayRealWindow"

        private fun saveTerminalId(context: Context, terminalId: String) {
            val editor = context
                    .getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE).edit()
            // commit writes the preferences synchronously and returns whether the write succeeded;
            // the result is not checked here.
            editor.putString("terminalId", terminalId).commit()
        }

        private fun getTerminalId(context: Context): String? {
            val preferences = context
                    .getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE)
            // Returns an empty string when no terminal id has been saved.
            return preferences.getString("terminalId", "")
        }

        private val mPlayManager = PlayManager()
        init {
            Loader.init()
            // When there is no context or its external cache directory is null, no log file is
            // configured and logging keeps its default output.
            if (ClientConfig.getContext()?.externalCacheDir != null) {
                LCLogger.setLogFile(ClientConfig.getContext().externalCacheDir!!.path + "/Logs/LCOpenSDK.log", 10485760, 1)
            }
        }
    }
}
