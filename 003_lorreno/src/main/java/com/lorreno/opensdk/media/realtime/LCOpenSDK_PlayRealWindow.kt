/*
 * Wraps one real-time playback view for callers: initPlayWindow builds a PlayWindow, a
 * LCMediaPlayListener and a PlayRealProxy, and the proxy observes the listener. Playback, audio,
 * recording, snapshot, pan-tilt and pause calls go to the proxy, while zoom, pan, render and
 * enhancement calls go straight to the window. Every call needs initPlayWindow first; before it,
 * most methods log an error and return false, null or "STOPPED" instead of throwing.
 * uninitPlayWindow releases the window on a background task, detaches the observers and saves the
 * interface statistics whose begin time initPlayWindow recorded. The companion's PlayManager is
 * shared by every instance, so play groups can span several windows.
 */
package com.lorreno.opensdk.media.realtime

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
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal
import com.lorreno.opensdk.media.PTZControllerInfo
import com.lorreno.opensdk.media.realtime.listener.IPlayRealWindow
import com.lorreno.opensdk.media.realtime.listener.LCOpenSDK_PlayRealListener
import com.lorreno.opensdk.media.rest.RunnableRest

@TargetApi(8)
class LCOpenSDK_PlayRealWindow : IPlayRealWindow {

    companion object {
        private const val TAG = "LCOpenSDK_PlayRealWindow"
        /**
         * Held in the companion, so one manager serves the groups of every window instance.
         */
        private val mPlayManager: PlayManager = PlayManager()


        // Loads the native libraries and sets up the SDK log file
        init {
            Loader.init()
            if (ClientConfig.getContext()?.externalCacheDir != null) {
                // Without external storage there is no cache directory and no log file is set.
                LCLogger.setLogFile(ClientConfig.getContext().externalCacheDir!!.path + "/Logs/LCOpenSDK.log", 1024 * 1024 * 10, 1);
            }
        }

        /**
         * Stored in private mode (0) and written with commit, which writes synchronously and
         * blocks the calling thread until the value is saved.
         */
        private fun saveTerminalId(context: Context, terminalId: String) {
            context.getSharedPreferences("SHARED_InitInfo", 0).edit()
                .putString("terminalId", terminalId).commit()
        }

        /**
         * Returns an empty string, not null, when no id has been saved yet.
         */
        private fun getTerminalId(context: Context): String? {
            var terminalId = context.getSharedPreferences("SHARED_InitInfo", 0)
            return terminalId.getString("terminalId", "")
        }

    }

    /**
     * Set only by initPlayWindow; every view-level call checks it before use.
     */
    private var mPlayWin: PlayWindow? = null
    private var mPlayListener: LCMediaPlayListener? = null
    /**
     * Receives playback events as an observer of mPlayListener and handles all stream-level calls.
     */
    private var playRealProxy: PlayRealProxy? = null

    /**
     * Last touch point that doTranslate saw; each pan step is measured from it.
     */
    private var preX: Float = 0.toFloat()
    private var preY: Float = 0.toFloat()
    /**
     * Time of the last accepted doTranslate call; a gap above 300 ms starts a new pan.
     */
    private var mCurrentTime: Long = 0

    /**
     * Order matters: the proxy must be registered on the listener after the listener is set on the
     * window, or the proxy gets no playback events. The start time recorded here pairs with the
     * end time set in uninitPlayWindow.
     */
    override fun initPlayWindow(context: Context, views: ViewGroup, index: Int, isUseSurfaceView: Boolean) {
        var startTime = System.currentTimeMillis().toString()
        InterfaceStatisticsData.getInstance().setBeginTime(startTime)
        mPlayWin = PlayWindow(context, views, isUseSurfaceView)
        mPlayListener = LCMediaPlayListener()
        mPlayWin!!.setListener(mPlayListener as IPlayListener)

        playRealProxy = PlayRealProxy(mPlayWin!!, index)
        mPlayListener!!.addObserver(playRealProxy)
        LoginManager.getInstance().configCPacket()
        // Environment data is queued for reporting only when reporting is enabled in AppInfo.
        if (AppInfo.getInstance().isReportEnabled()) {
            RunnableRest.ReportDataList.getInstance().saveData(UserEnvironmentData.getInstance())
        }

    }

    override fun isP2P(): Boolean {
        // Before initPlayWindow there is no proxy, so the answer is false.
        return playRealProxy?.isP2P() ?: false
    }

    override fun setStreamCallback(streamType: Int) {
        mPlayWin?.setStreamCallback(streamType)
            ?: LCLogger.e(TAG, "please first realization initPlayWindow() method")
    }

    override fun setPlayRealListener(listener: LCOpenSDK_PlayRealListener) {
        if (playRealProxy != null) {
            playRealProxy?.setPlayListener(listener)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    override fun setTouchListener(listener: LCOpenSDK_TouchListener?) {
        if (playRealProxy != null) {
            playRealProxy?.setOnTouchListener(listener)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }


    override fun getPlayState(): String {
        // Before initPlayWindow the state reads as "STOPPED", so callers can treat an
        // uninitialised window as idle.
        return playRealProxy?.playState ?: run {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            "STOPPED"
        }
    }

    /**
     * The message says this form is no longer maintained and points to the LCOpenSDK_ParamReal
     * overload.
     */
    @Deprecated("此接口不再维护，建议使用传参为LCOpenSDK_ParamReal的接口")
    override fun playRtspReal(token: String, deviceID: String, decryptKey: String, channelID: Int, bateMode: Int, isOpt: Boolean) {
        if (playRealProxy != null) {
            // Packs the loose arguments into a LCOpenSDK_ParamReal with fixed values for the rest
            // (empty string, true, -1 and empty string); the second argument is a label that
            // differs from the one the newer overload passes.
            playRealProxy?.playRtspReal(LCOpenSDK_ParamReal(token, deviceID, channelID, decryptKey, "", bateMode, isOpt, true, -1, ""), "playRtspReal")
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    override fun playRtspReal(paramReal: LCOpenSDK_ParamReal) {
        LCLogger.d(TAG, "playRtspReal!")
        if (playRealProxy != null) {
            playRealProxy?.playRtspReal(paramReal, "playRtspReal_V3.10.0")
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }


    override fun stopRtspReal(isKeepLastFrame: Boolean) {
        if (playRealProxy != null) {
            playRealProxy?.stopRtspReal(isKeepLastFrame)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    override fun getDeviceId(): String? {
        // Both getters read from the proxy and give null before initPlayWindow.
        return playRealProxy?.deviceId
    }

    override fun getChannelId(): Int? {
        return playRealProxy?.channelId
    }

    override fun playAudio(): Boolean {
        return if (playRealProxy != null) {
            playRealProxy?.playAudio() ?: false
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun stopAudio(): Boolean {
        return if (playRealProxy != null) {
            playRealProxy?.stopAudio() ?: false
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun stopAudioEx() {
        if (playRealProxy != null) {
            playRealProxy?.stopAudioEx()
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    override fun snapShot(filePath: String): Boolean {
        return if (playRealProxy != null) {
            playRealProxy?.snapShot(filePath) ?: false
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }


    /**
     * Returns false without initPlayWindow, or if the proxy reports failure.
     */
    override fun startRecord(filePath: String, recordType: Int, spaceRemain: Long): Boolean {
        return if (playRealProxy != null) {
            playRealProxy?.startRecord(filePath, recordType, spaceRemain) ?: false
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }


    override fun stopRecord(): Boolean {
        return if (playRealProxy != null) {
            playRealProxy?.stopRecord() ?: false
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }


    override fun uninitPlayWindow() {
        // The window is released on a background task keyed by its handle
        val playWin = mPlayWin
        if (playWin != null) {
            RunnableRest.addTask(object : RunnableRest() {
                public override fun run(thread: Long) {
                    playWin.uninit()
                }
            }, "${playWin.handle}PlayWindow", 0, 0)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
        // Detaches the proxy, so no further playback events reach it from this listener.
        mPlayListener?.deleteObservers()

        InterfaceStatisticsData.getInstance().setEndTime(System.currentTimeMillis().toString())
        val dataList: Map<String, Any> = InterfaceStatisticsData.getInstance().map
        // Statistics are queued only when at least one entry was collected.
        if (!dataList.isNullOrEmpty()) {
            RunnableRest.ReportDataList.getInstance().saveData(InterfaceStatisticsData.getInstance())
        }

    }

    fun releaseSubView() {
        if (mPlayWin != null) {
            mPlayWin?.releaseSubView()
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    /**
     * The factor is relative: it multiplies the current scale. At scale 1.5 and factor 0.6 the
     * result is 0.9, which is at most 1, so the view is reset to identity. With factor 2 the
     * result is 3, so it zooms by 2 and closes the pan.
     */
    fun doScale(scale: Float) {
        if (mPlayWin != null) {
            val currentScale = mPlayWin!!.scale * scale
            if (currentScale <= 1) {
                mPlayWin!!.setIdentity()
            } else {
                mPlayWin!!.onEZooming(scale)
                mPlayWin!!.onTranslateEnd()
            }
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    fun getScale(): Float {
        // Gives 0 before initPlayWindow, not 1.
        return mPlayWin?.scale ?: 0f
    }

    /**
     * Takes absolute touch positions and pans by the change since the last call.
     */
    fun doTranslate(dx: Float, dy: Float) {
        if (mPlayWin != null) {
            val currentTimeMillis: Long = System.currentTimeMillis()
            // A pause of more than 300 ms means a new gesture, so the point is only stored and
            // nothing moves.
            if (currentTimeMillis > mCurrentTime + 300) {
                preX = dx
                preY = dy
                mCurrentTime = currentTimeMillis
                return
            }
            // The pixel change is doubled and then divided by the surface size, so a drag across
            // the full width is 2 units. Y is negated because screen y grows downward.
            var dX = (dx - preX) * 2
            var dY = -(dy - preY) * 2
            dX /= mPlayWin?.surfaceWidth ?: 0
            dY /= mPlayWin?.surfaceHeight ?: 0
            var scale = mPlayWin?.scale ?: 0f
            var transX = mPlayWin?.translateX ?: 0f
            var transY = mPlayWin?.translateY ?: 0f
            // Clamps the result so the translation stays within plus or minus (scale - 1). For
            // scale 2, transX 0.8 and dX 0.5, the sum 1.3 is above 1, so dX becomes 1 - 0.8 = 0.2
            // and the view ends exactly at the edge 1.0. The Y axis below is clamped the same way.
            if (Math.abs(transX + dX) > scale - 1) {
                dX = if (transX + dX > 0) {
                    scale - 1 - transX
                } else {
                    1 - scale - transX
                }
            }
            if (Math.abs(transY + dY) > scale - 1) {
                dY = if (transY + dY > 0) {
                    scale - 1 - transY
                } else {
                    1 - scale - transY
                }
            }
            mPlayWin?.onTranslating(dX, dY)
            // The stored point and time advance only after a move, so the next step is measured
            // from here.
            preX = dx
            preY = dy
            mCurrentTime = currentTimeMillis
        }
    }

    /**
     * The colour is set for this window's handle and the render is then shown.
     */
    fun setCleanScreenColor(r: Int, g: Int, b: Int, alpha: Int) {
        if (mPlayWin != null) {
            mPlayWin?.setCleanScreenColor(r, g, b, alpha, mPlayWin!!.handle)
            mPlayWin?.showPlayRander()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun isRecording(): Boolean {
        return if (mPlayWin != null) {
            mPlayWin?.isRecording ?: false
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    /**
     * These begin, ongoing and end calls pass straight to the window. Unlike doScale and
     * doTranslate, they do no clamping and keep no state here.
     */
    fun doEZoomBegin() {
        if (mPlayWin != null) {
            mPlayWin?.onEZoomBegin()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doEZooming(scale: Float) {
        if (mPlayWin != null) {
            mPlayWin?.onEZooming(scale)
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doEZoomEnd() {
        if (mPlayWin != null) {
            mPlayWin?.onEZoomEnd()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doTranslateBegin(): Boolean {
        return if (mPlayWin != null) {
            mPlayWin?.onTranslateBegin() ?: false
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    fun doTranslating(x: Float, y: Float) {
        if (mPlayWin != null) {
            mPlayWin?.onTranslating(x, y)
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doTranslateEnd(): Boolean {
        return if (mPlayWin != null) {
            mPlayWin?.onTranslateEnd() ?: false
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    fun showPlayRander() {
        if (mPlayWin != null) {
            mPlayWin?.showPlayRander()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun hidePlayRander() {
        if (mPlayWin != null) {
            mPlayWin?.hidePlayRander()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    /**
     * Only modes -1 through 4 inclusive are passed on; any other value returns false without
     * touching the window.
     */
    fun setSEnhanceMode(mode: Int): Boolean {
        return if (mPlayWin != null) {
            if(mode >= -1 && mode <= 4) {
                mPlayWin?.setSEnhanceMode(mode) ?: false
            }else{
                LCLogger.e(TAG, "mode Invalid parameter")
                false
            }
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }


    /**
     * Goes to the proxy, unlike the other view calls in this group, which go to the window.
     */
    fun controlMovePTZ(req : PTZControllerInfo){
        if (playRealProxy != null) {
            playRealProxy?.controlMovePTZ(req)
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    /**
     * Uses the companion's shared PlayManager, so windows in different instances can join the same
     * groupId.
     */
    override fun addToPlayGroup(groupId:Long, isGroupBase: Boolean){
        // The window's player joins the group; the handle is 0, and nothing joins, when no window exists.
        val handle = mPlayWin?.handle ?: 0L
        mPlayManager.addPlayerGroup(groupId,isGroupBase, handle)
        LCLogger.e(TAG, "addToPlayGroup groupId: $groupId  isGroupBase:$isGroupBase  handle:$handle")
    }

    override fun setRenderPrivateData(b: Boolean) {
        LCLogger.e(TAG, "setRenderPrivateData b:$b")
        if(mPlayWin != null){
            mPlayWin?.setRenderPrivateData(b)
        }else{
            LCLogger.e(TAG, "PlayWindow 对象为null")
        }
    }

    /**
     * Pause and resume go to the proxy with true and do nothing if initPlayWindow has not run.
     */
    override fun pauseAsync() {
        playRealProxy?.pause(true)
    }

    override fun resumeAsync() {
        playRealProxy?.resume(true)
    }
}
