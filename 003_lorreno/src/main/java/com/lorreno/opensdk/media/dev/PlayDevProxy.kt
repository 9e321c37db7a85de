/*
 * Plays a device's recorded video in one PlayWindow and forwards the player's events to an
 * LCOpenSDK_PlayBackListener. playDevRecord saves the request, starts a report record and adds a
 * PlayBackRouteTask to RunnableRest. That task resolves a Device, from the play token or a status
 * lookup, and adds a by-time or a by-file task. Each of those tries a P2P address, falls back to
 * an RTSP or platform address, derives the decrypt key and starts the window with a PlayerParam.
 * Player events reach update(), are moved to the main thread and go to the listener; certain
 * results add the route task again with forceMts. The proxy and its tasks share the saved
 * parameters, the report record, mP2pEnabled, mContext and the seek and resume flags.
 */
package com.lorreno.opensdk.media.dev

import android.os.Looper
import android.text.TextUtils

import com.lorreno.common.crypt.Encrypter
import com.lorreno.common.log.LCLogger
import com.lorreno.common.login.LoginManager
import com.lorreno.common.play.PlayManager
import com.lorreno.common.play.PlayWindow
import com.lorreno.common.play.PlayerParam
import com.lorreno.opensdk.base.BasePlayProxy
import com.lorreno.opensdk.base.event.AssistFrameInfoEvent
import com.lorreno.opensdk.base.event.ConnectInfoConfigEvent
import com.lorreno.opensdk.base.event.PlayBeganEvent
import com.lorreno.opensdk.base.event.PlayFinishedEvent
import com.lorreno.opensdk.base.event.PlayerResultEvent
import com.lorreno.opensdk.base.event.PlayerTimeEvent
import com.lorreno.opensdk.base.event.ProgressStatusEvent
import com.lorreno.opensdk.base.event.ReceiveDataEvent
import com.lorreno.opensdk.base.event.RecordStopEvent
import com.lorreno.opensdk.base.event.ResolutionChangedEvent
import com.lorreno.opensdk.base.event.StreamCallbackEvent
import com.lorreno.opensdk.base.event.StreamLogInfoEvent
import com.lorreno.opensdk.data.Call
import com.lorreno.opensdk.data.DeviceRecordData
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.data.AppInfo
import com.lorreno.opensdk.media.Device
import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord
import com.lorreno.opensdk.media.LCOpenSDK_Strore
import com.lorreno.opensdk.media.rest.RunnableRest
import com.lorreno.opensdk.media.rest.RunnableRest.ReportDataList
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener
import com.lorreno.opensdk.media.dev.listener.IPlayDevProxy
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util
import com.lorreno.opensdk.utils.MD5Utils

import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Observable
import java.util.Observer

/**
 * Serves one window and winID. Every task it adds uses the key made from window.handle plus
 * "PlayWindow", with a number per kind: 1 for routing and play, 2 stop, 3 seek, 4 resume and 5
 * pause.
 */
class PlayDevProxy(playWindow: PlayWindow, winID: Int)
    : BasePlayProxy<LCOpenSDK_PlayBackListener>(playWindow, winID), IPlayDevProxy, Observer {

    // region Fields
    private var mTCMEncrypt = false
    /**
     * Set to true only by PlayBackByTimeTask, when getEasy4ipP2pPlayAddress returns a non-null
     * address.
     */
    private var mEasy4ipP2p = false

    /**
     * Snapshot of the last playDevRecord arguments. The reconnect in onPlayerResult rebuilds the
     * route task from it, and the tasks read tls, productId and replay from it. The tasks set it
     * to null when they fall back to the platform play address. After that, isP2P reconnects
     * cannot fire; the tasks read replay and tls before that point.
     */
    private var mDevicePlayParameter: DevicePlayParameter? = null

    /**
     * Copied into the DevicePlayParameter snapshot inside playDevRecord. A setReplay call
     * therefore affects only the next playDevRecord. When true, the tasks send the decrypt key as
     * the login password.
     */
    private var mReplay = false
    /**
     * mSeeking and mResuming are cleared only in reportPlaySuccess. If a seek or resume never
     * produces a PlayBeganEvent, the flag stays set and suppresses the report of the next begin as
     * well.
     */
    private var mSeeking = false
    private var mResuming = false

    /**
     * One report record per playDevRecord call. The route and play tasks receive the same object
     * and fill in record type, id, encrypt mode, stream type and costs. It is saved to
     * ReportDataList on success in reportPlaySuccess, or on each failure path. It is null until
     * the first playDevRecord.
     */
    private var mDeviceRecordData: DeviceRecordData? = null

    /**
     * Written by the play tasks just before they start the window. It is true only when a P2P
     * address was used. isP2P() returns it, and onPlayerResult uses it to decide whether to
     * reconnect.
     */
    private var mP2pEnabled = false

    /**
     * Used here only to read the link catch-up and stream source switch costs that are copied into
     * the report record.
     */
    private val mPlayManager = PlayManager()
    // endregion

    // region Listener
    override fun setPlayListener(playListener: LCOpenSDK_PlayBackListener) {
        this.playListener = playListener
    }

    /**
     * Updates playState before it notifies. The play tasks call this from inside run(), so the
     * listener call is posted through handler when the caller is not on the main looper.
     */
    override fun onPlayFail(code: String?, msg: String?, type: Int) {
        playState = "STOPPED"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayFail(winID, code, msg, type)
        } else {
            handler.post { playListener?.onPlayFail(winID, code, msg, type) }
        }
    }

    /**
     * Same threading rule as onPlayFail: the state changes at once, and the listener call runs
     * directly on the main thread or is posted there.
     */
    override fun onPlayLoading() {
        playState = "LOADING"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayLoading(winID)
        } else {
            handler.post { playListener?.onPlayLoading(winID) }
        }
    }
    // endregion

    // region Play Back
    override fun playDevRecord(paramDeviceRecord: LCOpenSDK_ParamDeviceRecord, interfaceName: String?) {
        // If the window has already been collected, nothing happens: no statistics call, no
        // snapshot and no task.
        val window = weakPlayWindow.get() ?: return
        InterfaceStatisticsData.getInstance().setCalls(Call(interfaceName))

        // This snapshot is what the reconnect path and the play tasks read later. It captures
        // mReplay as it is at this call, and productId and tlsEnable are passed to the tasks only
        // through it.
        mDevicePlayParameter = DevicePlayParameter().setToken(paramDeviceRecord.accessToken)
            .setDeviceID(paramDeviceRecord.deviceID).setDecryptKey(paramDeviceRecord.psk)
            .setChannelID(paramDeviceRecord.channelId).setFileId(paramDeviceRecord.fileId)
            .setStartTime(paramDeviceRecord.startTime).setEndTime(paramDeviceRecord.endTime)
            .setOffsetTime(paramDeviceRecord.offsetTime)
            .setDefinitionMode(paramDeviceRecord.definitionMode).setOpt(paramDeviceRecord.isOpt)
            .setPlayToken(paramDeviceRecord.playToken).setProductId(paramDeviceRecord.productId)
            .setTlsEnable(paramDeviceRecord.tlsEnable).setReplay(mReplay)

        // A fresh context for this play. The play tasks attach it to the PlayerParam with
        // setContext before they start the window.
        mContext=generateContext()

        // The render surface is shown at once, before any routing has run. stopDevRecord hides it
        // again unless the last frame is kept.
        window.showPlayRander()

        // beginTime is the wall-clock time in milliseconds as a string. Every later report
        // computes consume as endTime minus beginTime: a begin of "1000" and an end of "1750" give
        // consume "750".
        mDeviceRecordData = DeviceRecordData().apply {
            this.beginTime = System.currentTimeMillis().toString()
            this.did = paramDeviceRecord.deviceID
            this.cid = paramDeviceRecord.channelId
            setMultiFlag(paramDeviceRecord.multiFlag)
            this.clientNetworkType = AppInfo.getInstance().getClientNetworkType()
            this.mobileVersion = AppInfo.getInstance().getMobileVersion()
        }

        // The first attempt passes forceMts = false, so the play tasks try a P2P address first.
        // Only the reconnect in onPlayerResult passes true.
        RunnableRest.addTask(
            PlayBackRouteTask(
                this,
                window,
                paramDeviceRecord.accessToken,
                paramDeviceRecord.deviceID,
                paramDeviceRecord.channelId,
                paramDeviceRecord.psk,
                paramDeviceRecord.fileId,
                paramDeviceRecord.startTime,
                paramDeviceRecord.endTime,
                paramDeviceRecord.offsetTime,
                paramDeviceRecord.definitionMode,
                paramDeviceRecord.isOpt,
                paramDeviceRecord.playToken,
                false
            ),
            "${window.handle}PlayWindow",
            1, 0
        )
    }

    /**
     * Sets STOPPED and a new mContext immediately. The actual stopAsyncEx runs later inside the
     * added task, after whatever RunnableRest runs first.
     */
    override fun stopDevRecord(isKeepLastFrame: Boolean) {
        val window = weakPlayWindow.get() ?: return
        playState = "STOPPED"

        mContext=generateContext()

        // The anonymous task holds the window weakly, so a window collected before the task runs
        // is skipped silently.
        RunnableRest.addTask(object : RunnableRest() {
            private val weakPlayWindow = WeakReference(window)

            override fun run(taskID: Long) {
                val playWindow = weakPlayWindow.get() ?: return
                playWindow.stopAsyncEx(isKeepLastFrame)
            }
        }, "${window.handle}PlayWindow", 2, 0)

        // This runs on the caller's thread right after the stop task is added, so the render can
        // hide before the stop itself executes. With isKeepLastFrame the render stays visible.
        if (!isKeepLastFrame) window.hidePlayRander()
    }

    /**
     * Reflects only the most recent player start by a play task. It is false before any start and
     * after a start that used MTS.
     */
    override fun isP2P(): Boolean = mP2pEnabled

    /**
     * playState becomes PAUSE before the pause task has run. The statistics name records which
     * variant was requested.
     */
    override fun pause(isAsync: Boolean) {
        val window = weakPlayWindow.get() ?: return
        playState = "PAUSE"
        InterfaceStatisticsData.getInstance().setCalls(Call(if (isAsync) "pauseAsync" else "pause"))
        RunnableRest.addTask(object : RunnableRest() {
            private val weakPlayWindow = WeakReference(window)

            override fun run(taskID: Long) {
                val playWindow = weakPlayWindow.get() ?: return
                if (isAsync) {
                    playWindow.pauseAsync()
                } else {
                    playWindow.pause()
                }
            }
        }, "${window.handle}PlayWindow", 5, 0)
    }

    /**
     * Unlike pause, this does not change playState. The state returns to PLAYING only when the
     * resumed stream raises a PlayBeganEvent.
     */
    override fun resume(isAsync: Boolean) {
        val window = weakPlayWindow.get() ?: return

        // Set before queueing. reportPlaySuccess saves no success report for the next
        // PlayBeganEvent (the resumed stream) and clears it.
        mResuming = true

        InterfaceStatisticsData.getInstance().setCalls(Call(if (isAsync) "resumeAsync" else "resume"))

        RunnableRest.addTask(object : RunnableRest() {
            private val weakPlayWindow = WeakReference(window)

            override fun run(taskID: Long) {
                val playWindow = weakPlayWindow.get() ?: return
                if (isAsync) {
                    playWindow.resumeAsync()
                } else {
                    playWindow.resume()
                }
            }
        }, "${window.handle}PlayWindow", 4, 0)
    }

    /**
     * Not added as a task: the speed is applied directly on the calling thread. It can therefore
     * act before earlier play or seek tasks for this window have run.
     */
    override fun setPlaySpeed(playSpeed: Float) {
        val window = weakPlayWindow.get() ?: return
        InterfaceStatisticsData.getInstance().setCalls(Call("setPlaySpeed"))
        window.setPlaySpeed(playSpeed)
    }
    // endregion

    // region Observer
    override fun update(o: Observable?, arg: Any?) {
        // Observable may notify on any thread. All event handling, including playState changes and
        // listener calls, is moved to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleEvent(arg)
        } else {
            handler.post { handleEvent(arg) }
        }
    }

    private fun handleEvent(data: Any?) {
        // With no listener set, every event is dropped, PlayerResultEvent included. There is then
        // neither a reconnect nor a failure callback.
        val listener = playListener ?: return
        when (data) {
            is PlayerResultEvent -> {
                // Result codes decide between an automatic reconnect and a failure callback.
                onPlayerResult(data.context, data.code, data.resultSource)
            }
            is ResolutionChangedEvent -> {
                (listener as LCOpenSDK_PlayBackListener).onResolutionChanged(winID, data.width, data.height)
            }
            is PlayBeganEvent -> {
                // The state is set and the report saved before the listener hears onPlayBegin.
                playState = "PLAYING"
                reportPlaySuccess()
                (listener as LCOpenSDK_PlayBackListener).onPlayBegin(winID, data.context)
            }
            is RecordStopEvent -> {
                (listener as LCOpenSDK_PlayBackListener).onRecordStop(winID, data.context, data.error)
            }
            is ReceiveDataEvent -> {
                (listener as LCOpenSDK_PlayBackListener).onReceiveData(winID, data.context, data.len)
            }
            is StreamCallbackEvent -> {
                (listener as LCOpenSDK_PlayBackListener).onStreamCallback(winID, data.context, data.data, data.len)
            }
            is ProgressStatusEvent -> {
                (listener as LCOpenSDK_PlayBackListener).onProgressStatus(winID, data.context, data.logMessage)
            }
            is StreamLogInfoEvent -> {
                (listener as LCOpenSDK_PlayBackListener).onStreamLogInfo(winID, data.context, data.logMessage)
            }
            is ConnectInfoConfigEvent -> {
                (listener as LCOpenSDK_PlayBackListener).onConnectInfoConfig(winID, data.context, data.requestId, data.ip, data.localPort, data.remotePort)
            }
            is PlayFinishedEvent -> {
                (listener as LCOpenSDK_PlayBackListener).onPlayFinished(winID, data.context)
            }
            is PlayerTimeEvent -> {
                (listener as LCOpenSDK_PlayBackListener).onPlayTime(winID, data.context, data.playTime)
            }
            is AssistFrameInfoEvent -> {
                (listener as LCOpenSDK_PlayBackListener).onAssistFrameInfo(winID, data.assistFrameInfo)
            }
        }
    }

    /**
     * Each PlayBeganEvent that does not follow a seek or resume saves mDeviceRecordData again,
     * with a new endTime and consume. So the same record can be saved more than once, for example
     * after an automatic reconnect.
     */
    private fun reportPlaySuccess() {
        LCLogger.d("logitem", "========>onPlayerResultSuccessForReport")
        // Before the first playDevRecord there is no record. The early return also leaves mSeeking
        // and mResuming unchanged.
        if (mDeviceRecordData == null) return
        // A begin caused by a seek or resume is not reported; it only clears the flags.
        if (!mSeeking && !mResuming) {
            mDeviceRecordData!!.endTime = System.currentTimeMillis().toString()
            mDeviceRecordData!!.code = "Success"
            // Duration in milliseconds, from playDevRecord to this begin event.
            mDeviceRecordData!!.consume = (mDeviceRecordData!!.endTime.toLong() - mDeviceRecordData!!.beginTime.toLong()).toString()
            // The two cost values are copied only while the proxy's window is still reachable;
            // otherwise they are left as they were.
            weakPlayWindow?.get()?.let {
                mDeviceRecordData!!.linkCatchUpCost = mPlayManager.getLinkCatchUpCost()
                mDeviceRecordData!!.streamSourceSwitchCost = mPlayManager.getStreamSourceSwitchCost()
            }
            ReportDataList.getInstance().saveData(mDeviceRecordData)
        }
        mSeeking = false
        mResuming = false
    }

    /**
     * A reconnect needs an active P2P stream and a saved snapshot. For example, resultSource 0
     * with code "3" while isP2P() is true adds the route task again; the same result without P2P
     * calls onPlayFail("3", ...) instead. Codes missing from the lists below cause no callback at
     * all.
     */
    private fun onPlayerResult(context: String, code: String, resultSource: Int) {
        LCLogger.d(TAG, "onPlayerResult code:$code,resultSource:$resultSource")
        val window = weakPlayWindow.get() ?: return
        // Read once, because a play task may set the field to null on another thread after the
        // fallback to the platform address.
        val devicePlayParameter = mDevicePlayParameter
        // P2P 错误码自动重连
        if (((resultSource == 0 && (code == "3" || code == "99"))
                        || (resultSource == 5 && (code == "401000" || code == "503007"))) && isP2P() && devicePlayParameter != null
        ) {
            // The reconnect rebuilds the route task from the snapshot with forceMts = true. The
            // play tasks then skip P2P and set mP2pEnabled to false, so a second matching failure
            // reaches onPlayFail instead of reconnecting again. mDeviceRecordData is not replaced
            // here, so the reconnect reuses the same report record.
            RunnableRest.addTask(
                PlayBackRouteTask(
                    this, window,
                    devicePlayParameter.token,
                    devicePlayParameter.deviceID,
                    devicePlayParameter.channelID,
                    devicePlayParameter.decryptKey,
                    devicePlayParameter.fileId,
                    devicePlayParameter.startTime,
                    devicePlayParameter.endTime,
                    devicePlayParameter.offsetTime,
                    devicePlayParameter.definitionMode,
                    devicePlayParameter.isOpt,
                    devicePlayParameter.playToken,
                    true
                ),
                "${window.handle}PlayWindow",
                1,
                0
            )
            return
        }
        // resultSource 3 ignores the player's code and reports the device's error number from
        // LoginManager, looked up with "" when there is no snapshot. resultSource 99 passes any
        // code through. Other sources are ignored.
        when (resultSource) {
            0 -> when (code) {
                "-1", "99", "0", "1", "3", "7", "12", "101" -> onPlayFail(code, "rtsp协议错误", resultSource)
            }
            5 -> when (code) {
                "-1", "400000", "401000", "403000", "404000", "408000", "500000",
                "503000", "503001", "503006", "503007", "504000", "1000000", "1000005" -> onPlayFail(code, "网络异常", resultSource)
            }
            3 -> onPlayFail(LoginManager.getInstance().getErrNo(devicePlayParameter?.deviceID ?: "").toString(), "NetSDK错误", resultSource)
            99 -> onPlayFail(code, "开放平台错误", resultSource)
        }
    }

    /**
     * Unlike pause, seek leaves playState unchanged. A PlayBeganEvent from the restarted stream
     * sets PLAYING again.
     */
    override fun seek(seekSeconds: Long, isAsync: Boolean) {
        val window = weakPlayWindow.get() ?: return
        InterfaceStatisticsData.getInstance().setCalls(Call(if (isAsync) "seekAsync" else "seek"))
        // Set before queueing. Like mResuming, it keeps the next PlayBeganEvent (the stream
        // restarted at the new position) from saving a success report, then is cleared.
        mSeeking = true
        // The seek position goes straight to the window as seconds. Async and sync variants are
        // chosen by isAsync, as in pause and resume.
        RunnableRest.addTask(object : RunnableRest() {
            private val weakPlayWindow = WeakReference(window)

            override fun run(taskID: Long) {
                val playWindow = weakPlayWindow.get() ?: return
                if (isAsync) {
                    playWindow.seekAsync(seekSeconds)
                } else {
                    playWindow.seek(seekSeconds)
                }
            }
        }, "${window.handle}PlayWindow", 3, 0)
    }
    // endregion

    // region Others
    fun setReplay(replay: Boolean) {
        // Has no effect on a play already started, because playDevRecord copies the value into the
        // snapshot.
        mReplay = replay
    }

    /**
     * Both getters read the report record, so they return null before the first playDevRecord and
     * still return the last values after a stop.
     */
    override fun getDeviceId(): String? = mDeviceRecordData?.did

    override fun getChannelId(): Int? = mDeviceRecordData?.cid

    companion object {
        private const val TAG = "LCOpenSDK_PlayDevProxy"
    }
    // endregion

    // region Tasks

    private inner class PlayBackRouteTask(
        proxy: PlayDevProxy,
        windowRef: PlayWindow,
        val token: String,
        val deviceId: String,
        val channelId: Int,
        var decryptKey: String,
        val fileId: String,
        val startTime: Long,
        val endTime: Long,
        val offsetTime: Int,
        val definitionMode: Int,
        val isOpt: Boolean,
        val playToken: String?,
        val forceMts: Boolean
    ) : RunnableRest() {
        /**
         * Held weakly like the other tasks. If the window is gone when run() starts, routing ends
         * without any callback.
         */
        private val weakPlayWindow = WeakReference(windowRef)
        /**
         * Kept so the follow-up tasks can be given the proxy; they are nested classes and reach
         * its state only through this reference.
         */
        private val proxy = proxy

        /**
         * Resolves the Device once for this request and then adds the play task. The Device is
         * passed on, so the play tasks do not repeat the lookup. A break point after the network
         * lookup ends the task without a report or a callback.
         */
        override fun run(taskID: Long) {
            val window = weakPlayWindow.get() ?: return

            // 优化路由
            var device: Device? = null
            // The play token is decoded only when the token is non-empty, checkPlayTokenKey()
            // passes and the stored key is non-empty. In any other case, or when decoding gives no
            // streamInfo, the status lookup below runs.
            if (!playToken.isNullOrEmpty() && checkPlayTokenKey()) {
                val key = LCOpenSDK_Strore.getInstance().getKey()
                if (!key.isNullOrEmpty()) {
                    device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, key)
                }
            }
            // A decoded Device takes its stream fields from this request: the channel, the
            // definition mode as streamId, and start and end times in milliseconds as strings.
            if (device != null && device.streamInfo != null) {
                LCLogger.d(TAG, "PlayBack routing new optimize...")
                device.streamInfo.channelId = "$channelId"
                device.streamInfo.streamId = "$definitionMode"
                device.streamInfo.startTime = "$startTime"
                device.streamInfo.endTime = "$endTime"
            } else {
                // The empty third argument means no playback path is sent with this lookup. The
                // by-time and by-file tasks pass a path only when isOpt is set.
                device = getDeviceStatus(token, deviceId, "")
                if (getBreakPoint(taskID)) return
                // Any mErrorCode other than "0" counts as a failed lookup. The record is completed
                // and saved, and the failure goes to the listener with resultSource 99.
                if (mErrorCode != "0") {
                    LCLogger.e(TAG, "PlayBackRunnableEx get DeviceInfo failed")
                    mDeviceRecordData?.apply {
                        this.endTime = System.currentTimeMillis().toString()
                        this.code = mErrorCode
                        this.consume = (this.endTime.toLong() - this.beginTime.toLong()).toString()
                    }
                    this@PlayDevProxy.weakPlayWindow?.get()?.let {
                        mDeviceRecordData!!.linkCatchUpCost = mPlayManager.getLinkCatchUpCost()
                        mDeviceRecordData!!.streamSourceSwitchCost = mPlayManager.getStreamSourceSwitchCost()
                    }
                    ReportDataList.getInstance().saveData(mDeviceRecordData)
                    this@PlayDevProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                    return
                }
            }

            // productId and TLS come only from the snapshot. TLS defaults to false when the
            // snapshot or its flag is missing.
            device!!.productId = proxy.mDevicePlayParameter?.productId
            device.setTlsEnable(proxy.mDevicePlayParameter?.tlsEnable ?: false)
            // 回放
            if (device.isEasy4ipDevice || proxy.mDeviceRecordData?.isMultiFlag == true) {
                RunnableRest.addTask(
                    PlayBackByTimeTask(
                        proxy,
                        mDeviceRecordData,
                        window,
                        token,
                        deviceId,
                        decryptKey,
                        channelId,
                        startTime,
                        endTime,
                        definitionMode,
                        isOpt,
                        forceMts,
                        playToken,
                        device
                    ),
                    "${window.handle}PlayWindow",
                    1,
                    0
                )
            } else {
                RunnableRest.addTask(
                    PlayBackByFileTask(
                        proxy,
                        mDeviceRecordData,
                        window,
                        token,
                        deviceId,
                        decryptKey,
                        channelId,
                        fileId,
                        offsetTime.toDouble(),
                        isOpt,
                        forceMts,
                        playToken,
                        device,
                        startTime,
                        endTime
                    ),
                    "${window.handle}PlayWindow",
                    1,
                    0
                )
            }
        }
    }

    /**
     * Plays one recorded file from offsetTime. It is nested rather than inner, so all proxy state
     * (snapshot, flags, mContext, mPlayManager) is reached through the proxy field. Report data
     * goes into the record object handed in by the route task.
     */
    private class PlayBackByFileTask(
        proxy: PlayDevProxy,
        deviceRecordData: DeviceRecordData?,
        windowRef: PlayWindow,
        val token: String,
        val deviceId: String,
        var decryptKey: String,
        var channelId: Int,
        val fileId: String,
        var offsetTime: Double,
        val isOpt: Boolean,
        var forceMts: Boolean,
        var playToken: String?,
        var device: Device,
        val startTime: Long,
        val endTime: Long
    ) : RunnableRest() {
        private val weakPlayWindow = WeakReference(windowRef)
        private var proxy = proxy
        private var deviceRecordData = deviceRecordData

        /**
         * Steps: fill in the stream info for the record id, pick the encrypt mode, try P2P unless
         * forceMts, otherwise get an RTSP or platform address, derive the key, build PlayerParam
         * and start with playAsync. Each blocking call is followed by a getBreakPoint check.
         */
        override fun run(taskID: Long) {
            val window = weakPlayWindow.get() ?: return

            // The record is tagged as file playback with the fileId as its id, before any lookup
            // can fail.
            deviceRecordData?.setRecordType("file")
            deviceRecordData?.setRecordId(fileId)
            var rtspAddress: String? = null
            LCLogger.d(TAG, "PlayBackByFile device:$device")
            if (device != null) {
                // A Device that carries streamInfo is rewritten for a request by record id.
                if (device.streamInfo != null) {
                    initStreamInfoByFile()
                }
            } else {
                // 优化路由
                if (playToken != null && playToken!!.isNotEmpty() && checkPlayTokenKey()) {
                    val key = LCOpenSDK_Strore.getInstance().getKey()
                    if (!key.isNullOrEmpty()) {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, key)
                    }
                }
                if (device != null && device.streamInfo != null) {
                    initStreamInfoByFile()
                } else {
                    device = getDeviceStatus(token, deviceId, if (isOpt) "/playback/$fileId" else "")
                    if (getBreakPoint(taskID)) return
                    if (mErrorCode != "0") {
                        LCLogger.e(TAG, "PlayBackByFileRunnable get DeviceInfo failed")
                        deviceRecordData?.apply {
                            this.endTime = System.currentTimeMillis().toString()
                            this.code = mErrorCode
                            this.consume = (this.endTime.toLong() - this.beginTime.toLong()).toString()
                        }
                        proxy.weakPlayWindow?.get()?.let {
                            deviceRecordData!!.setLinkCatchUpCost(proxy.mPlayManager.getLinkCatchUpCost())
                            deviceRecordData!!.setStreamSourceSwitchCost(proxy.mPlayManager.getStreamSourceSwitchCost())
                        }
                        ReportDataList.getInstance().saveData(deviceRecordData)

                        proxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                        return
                    }
                    if (device.streamInfo != null) {
                        device.streamInfo.channelId = "$channelId"
                    }
                }
            }

            // 加密模式: 0 无加密, 1 加密, 3 TCM
            var encryptMode = 0
            deviceRecordData?.setEncryptMode("$encryptMode")
            if (device.isEncrypt || device.isEasy4ipDevice) {
                encryptMode = 1
                deviceRecordData?.setEncryptMode("$encryptMode")
            }
            if (device.ability.contains("TCM")) {
                encryptMode = 3
                deviceRecordData?.setEncryptMode("$encryptMode")
            }
            proxy.mTCMEncrypt = (encryptMode == 3)

            var isP2p = false
            // Read before the snapshot may be set to null further down, so replay still applies on
            // the platform-address path.
            val isReplay = proxy.mDevicePlayParameter?.isReplay == true
            // 是否是tls回放
            device.setTlsEnable(proxy.mDevicePlayParameter?.isTlsEnable ?: false)
            LCLogger.d(TAG, "PlayBackByFileRunnable forceMts:$forceMts")
            // forceMts skips P2P entirely. The PBSV flag is 1 when the ability contains PBSV1 or
            // PBSV2, otherwise 0.
            if (!forceMts) {
                val isPBSV = device.ability.contains("PBSV1") || device.ability.contains("PBSV2")
                rtspAddress = getP2PPlayAddress(token, deviceId, encryptMode, fileId, if (isPBSV) 1 else 0, device)
            }
            if (getBreakPoint(taskID)) return
            LCLogger.d(TAG, "PlayBackByFileRunnable rtspAddress:$rtspAddress  ,platForm${device.platForm}")
            // A P2P address decides isP2p; the fallback branches below never set it.
            if (rtspAddress != null) {
                isP2p = true
            } else {
                // With streamInfo the optimized RTSP request is built from streamAddr. Without it,
                // the platform play address is requested with a path made from the file and the
                // device's abilities.
                if (device.streamInfo != null) {
                    deviceRecordData?.setOptimize(true)
                    rtspAddress = getRtspUrl(device, token, deviceId, createServerParam(device.streamInfo.streamAddr), "first", -1)
                } else {
                    deviceRecordData?.setOptimize(false)
                    proxy.mDevicePlayParameter = null

                    // Example: fileId "abc" on a device that is encrypted and has PBSV2 and TCM
                    // gives "/playback/abc/encrypt/PBSV1/TCM". With an empty fileId the path uses
                    // the channel and the start-end range in local time instead.
                    var devicePlayFileId = if (TextUtils.isEmpty(fileId)) {
                        val dateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())
                        "/playback/" + channelId + "/" + dateFormat.format(Date(startTime)) + "-" + dateFormat.format(Date(endTime))
                    } else {
                        "/playback/$fileId"
                    }
                    if (device.isEncrypt) devicePlayFileId += "/encrypt"
                    // 设备能力
                    if (device.ability.contains("PBSV1") || device.ability.contains("PBSV2")) devicePlayFileId += "/PBSV1"
                    if (device.ability.contains("TCM")) devicePlayFileId += "/TCM"

                    rtspAddress = getPlayAddress(device, devicePlayFileId, token, deviceId, false, "first", -1, device.productId)
                }
                if (getBreakPoint(taskID)) return

                // An empty address with mErrorCode "0" is reported as "-999", so the listener
                // never sees a success code on a failed lookup.
                if (mErrorCode != "0" || TextUtils.isEmpty(rtspAddress)) {
                    LCLogger.e(TAG, "PlayBackByFileRunnable get playBack address failed")
                    deviceRecordData?.apply {
                        this.endTime = System.currentTimeMillis().toString()
                        this.code = mErrorCode
                        this.consume = (this.endTime.toLong() - this.beginTime.toLong()).toString()
                    }
                    val isPBSV = device.ability.contains("PBSV1") || device.ability.contains("PBSV2")
                    deviceRecordData?.setPrivate(isPBSV)
                    deviceRecordData?.setStreamType("MTS")
                    proxy.weakPlayWindow?.get()?.let {
                        deviceRecordData!!.setLinkCatchUpCost(proxy.mPlayManager.getLinkCatchUpCost())
                        deviceRecordData!!.setStreamSourceSwitchCost(proxy.mPlayManager.getStreamSourceSwitchCost())
                    }
                    ReportDataList.getInstance().saveData(deviceRecordData)

                    proxy.onPlayFail(if (TextUtils.isEmpty(rtspAddress) && mErrorCode == "0") "-999" else mErrorCode, mErrorMsg, 99)
                    return
                }
            }

            // Here the replay password is taken before decryptKey is transformed below, so it is
            // the key as passed in. PlayBackByTimeTask takes it after the transform.
            var devLoginPassword = device.devLoginPassword
            if (isReplay) devLoginPassword = decryptKey

            if (rtspAddress != null) {
                // platForm 2: key computed from md5 of decryptKey by Encrypter
                if (device.platForm == 2) {
                    try {
                        val md5Key = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                        val encrypter = Encrypter()
                        encrypter.initEncrypter(0)
                        val bKey = ByteArray(1024)
                        val length = intArrayOf(bKey.size)
                        if (!encrypter.computeSecretKey(md5Key, bKey, length)) {
                            LCLogger.e("key", "computeSecretKey failed")
                            // On failure the task ends here. No player is started and a failure
                            // callback is sent.
                            encrypter.destroyEncrypter()
                            proxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                            return
                        }
                        encrypter.destroyEncrypter()
                        val tempData = ByteArray(length[0])
                        System.arraycopy(bKey, 0, tempData, 0, length[0])
                        decryptKey = String(tempData)
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }
                } else if (device.platForm == 3 || device.platForm == 4) {
                    if (device.encryptMode == 1) {
                        try {
                            decryptKey = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                        } catch (e: NoSuchAlgorithmException) {
                            e.printStackTrace()
                        }
                    } else {
                        decryptKey = deviceId
                    }
                }

                // PBSV devices always get the long form with deviceId, TLS and salt; their P2P and
                // MTS branches build the same parameters and differ only in the stream type
                // recorded. Other devices over MTS get the short form without login name or
                // password.
                val playerparam: PlayerParam
                if (device.ability.contains("PBSV1") || device.ability.contains("PBSV2")) {
                    deviceRecordData?.setPrivate(true)
                    if (isP2p) {
                        deviceRecordData?.setStreamType("P2P")
                        playerparam = PlayerParam(true, rtspAddress, device.devLoginName, devLoginPassword, encryptMode, decryptKey, offsetTime, deviceId, "", 0, "", device.isTlsEnable, device.salt)
                    } else {
                        deviceRecordData?.setStreamType("MTS")
                        playerparam = PlayerParam(true, rtspAddress, device.devLoginName, devLoginPassword, encryptMode, decryptKey, offsetTime, deviceId, "", 0, "", device.isTlsEnable, device.salt)
                    }
                } else {
                    deviceRecordData?.setPrivate(false)
                    if (isP2p) {
                        deviceRecordData?.setStreamType("P2P")
                        playerparam = PlayerParam(true, rtspAddress, device.devLoginName, devLoginPassword, encryptMode, decryptKey, offsetTime)
                    } else {
                        deviceRecordData?.setStreamType("MTS")
                        playerparam = PlayerParam(true, rtspAddress, encryptMode, decryptKey, offsetTime)
                    }
                }
                // mP2pEnabled is set before the window starts, so a result event for this stream
                // sees the new value.
                playerparam.setContext(proxy.mContext)
                proxy.mP2pEnabled = isP2p
                LCLogger.d(TAG, "playerparam ready, isP2p:$isP2p")
                // The file task starts with playAsync and carries offsetTime in the parameters.
                window.playAsync(playerparam.toJsonString())
            } else {
                proxy.onPlayFail(mErrorCode, mErrorMsg, 99)
            }
        }

        /**
         * For example, abilities HSEncrypt, PBSV2 and TCM give type "PBSV1", encrypt "3" and
         * isEncrypt true. PBSV1 and PBSV2 both map to type "PBSV1" with encrypt "2", and TCM
         * overrides encrypt last.
         */
        private fun initStreamInfoByFile() {
            LCLogger.d(TAG, "PlayBackByFile initStreamInfo")
            if (device.streamInfo == null) return
            device.streamInfo.requestType = "playbackByRecordId"
            device.streamInfo.recordId = fileId
            device.streamInfo.channelId = "$channelId"
            if (device.ability.contains("HSEncrypt")) {
                device.streamInfo.encrypt = "1"
                device.isEncrypt = true
            } else {
                device.isEncrypt = false
            }
            if (device.ability.contains("PBSV1")) {
                device.streamInfo.type = "PBSV1"
                device.streamInfo.encrypt = "2"
            } else if (device.ability.contains("PBSV2")) {
                device.streamInfo.type = "PBSV1"
                device.streamInfo.encrypt = "2"
            }

            // 支持TCM
            if (device.ability.contains("TCM")) {
                device.streamInfo.encrypt = "3"
            }
        }
    }

    /**
     * Plays the range from startTime to endTime in milliseconds. Every start uses offset 0.0.
     * Easy4ip devices use only their own P2P address, without any fallback.
     */
    private class PlayBackByTimeTask(
        proxy: PlayDevProxy,
        deviceRecordData: DeviceRecordData?,
        windowRef: PlayWindow,
        private val token: String,
        private val deviceId: String,
        private var decryptKey: String,
        private val channelId: Int,
        private val startTime: Long,
        private val endTime: Long,
        private val definitionMode: Int,
        private val isOpt: Boolean,
        private val forceMts: Boolean,
        private val playToken: String?,
        private var device: Device
    ) : RunnableRest() {
        private val weakPlayWindow = WeakReference(windowRef)
        private var proxy=proxy
        private var deviceRecordData=deviceRecordData

        override fun run(taskID: Long) {
            // The times are formatted in the default locale and time zone. The same strings form
            // the record id, the stream info and the playback paths.
            val dateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())
            val start = dateFormat.format(Date(startTime))
            val end = dateFormat.format(Date(endTime))
            val window = weakPlayWindow.get() ?: return

            deviceRecordData?.setRecordType("time")
            // The record id is "start-end" in the yyyy_MM_dd_HH_mm_ss form, for example
            // "<start>-<end>" built from the two formatted strings above.
            deviceRecordData?.setRecordId("$start" + "-" + "$end")
            var rtspAddress: String? = null
            LCLogger.d(TAG, "PlayBackByTime  startTime:$startTime  start:$start device:$device")
            if (device != null) {
                // Stream info from the route task is rewritten for a request by time.
                if (device.streamInfo != null) {
                    initStreamInfoByTime(start, end)
                }
            } else {
                // 优化路由
                if (playToken != null && playToken.isNotEmpty() && checkPlayTokenKey()) {
                    val key = LCOpenSDK_Strore.getInstance().getKey()
                    if (!key.isNullOrEmpty()) {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, key)
                    }
                }
                if (device != null && device.streamInfo != null) {
                    initStreamInfoByTime(start, end)
                } else {
                    val devicePlayFileId = if (isOpt) {
                        "/playback/$channelId/$start-$end"
                    } else {
                        ""
                    }
                    device = getDeviceStatus(token, deviceId, devicePlayFileId)
                    if (getBreakPoint(taskID)) return

                    if (mErrorCode != "0") {
                        LCLogger.e(TAG, "PlayBackByTimeRunnable get DeviceInfo failed")
                        deviceRecordData?.apply {
                            this.endTime = System.currentTimeMillis().toString()
                            this.code = mErrorCode
                            this.consume = (this.endTime.toLong() - this.beginTime.toLong()).toString()
                        }
                        proxy.weakPlayWindow?.get()?.let {
                            deviceRecordData!!.setLinkCatchUpCost(proxy.mPlayManager.getLinkCatchUpCost())
                            deviceRecordData!!.setStreamSourceSwitchCost(proxy.mPlayManager.getStreamSourceSwitchCost())
                        }
                        ReportDataList.getInstance().saveData(deviceRecordData)

                        proxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                        return
                    }
                    if (device.streamInfo != null) {
                        device.streamInfo.streamId = "$definitionMode"
                    }
                }
            }

            // 加密模式: 0 无加密, 1 加密, 3 TCM
            var encryptMode = 0
            deviceRecordData?.setEncryptMode("$encryptMode")
            if (device.isEncrypt || device.isEasy4ipDevice) {
                encryptMode = 1
                deviceRecordData?.setEncryptMode("$encryptMode")
            }
            if (device.ability.contains("TCM")) {
                encryptMode = 3
                deviceRecordData?.setEncryptMode("$encryptMode")
            }
            proxy.mTCMEncrypt = (encryptMode == 3)

            var isP2p = false
            // Read before the platform-address branch may set the snapshot to null.
            val isReplay = proxy.mDevicePlayParameter?.isReplay == true
            device.setTlsEnable(proxy.mDevicePlayParameter?.isTlsEnable ?: false)
            LCLogger.d(TAG, "PlayBackByTime forceMts:$forceMts")
            if (!forceMts) {
                if (device.isEasy4ipDevice) {
                    // For easy4ip devices the lookup's playback address is played over P2P. The
                    // fallback below is skipped for these devices.
                    rtspAddress = getEasy4ipP2pPlayAddress(token, deviceId, channelId, start, end, device)
                    if (rtspAddress != null) proxy.mEasy4ipP2p = true
                } else {
                    // P2P
                    val isPBSV = device.ability.contains("PBSV1") || device.ability.contains("PBSV2")
                    // The P2P request for a time range also carries the channel, the encrypt
                    // flags, the definition mode and the PBSV flag, 1 or 0.
                    rtspAddress = getP2PPlayAddress(token, deviceId, channelId, device.isEncrypt, false, encryptMode, definitionMode, start, end, if (isPBSV) 1 else 0, device)
                }
            }
            if (getBreakPoint(taskID)) return
            LCLogger.d(TAG, "PlayBackByTime rtspAddress00000:$rtspAddress   ,platForm${device.platForm}")
            if (rtspAddress != null) {
                isP2p = true
            } else if (!device.isEasy4ipDevice) {
                if (device.streamInfo != null) {
                    deviceRecordData?.setOptimize(true)
                    rtspAddress = getRtspUrl(device, token, deviceId, createServerParam(device.streamInfo.streamAddr), "first", -1)
                } else {
                    deviceRecordData?.setOptimize(false)
                    proxy.mDevicePlayParameter = null

                    // Example: channel 1 on an encrypted device without PBSV or TCM gives
                    // "/playback/1/<start>-<end>/encrypt".
                    var devicePlayFileId = "/playback/$channelId/$start-$end"
                    if (device.isEncrypt) devicePlayFileId += "/encrypt"
                    // 设备能力
                    if (device.ability.contains("PBSV1") || device.ability.contains("PBSV2")) devicePlayFileId += "/PBSV1"
                    if (device.ability.contains("TCM")) devicePlayFileId += "/TCM"

                    rtspAddress = getPlayAddress(device, devicePlayFileId, token, deviceId, false, "first", -1, device.productId)
                }
                if (getBreakPoint(taskID)) return
                if (mErrorCode != "0" || TextUtils.isEmpty(rtspAddress)) {
                    LCLogger.e(TAG, "PlayBackByTimeRunnable get play address failed")
                    deviceRecordData?.apply {
                        this.endTime = System.currentTimeMillis().toString()
                        this.code = mErrorCode
                        this.consume = (this.endTime.toLong() - this.beginTime.toLong()).toString()
                    }
                    val isPBSV = device.ability.contains("PBSV1") || device.ability.contains("PBSV2")
                    deviceRecordData?.setPrivate(isPBSV)
                    deviceRecordData?.setStreamType("MTS")
                    proxy.weakPlayWindow?.get()?.let {
                        deviceRecordData!!.setLinkCatchUpCost(proxy.mPlayManager.getLinkCatchUpCost())
                        deviceRecordData!!.setStreamSourceSwitchCost(proxy.mPlayManager.getStreamSourceSwitchCost())
                    }
                    ReportDataList.getInstance().saveData(deviceRecordData)

                    // As in the file task, an empty address with mErrorCode "0" is reported as
                    // "-999".
                    proxy.onPlayFail(if (TextUtils.isEmpty(rtspAddress) && mErrorCode == "0") "-999" else mErrorCode, mErrorMsg, 99)
                    return
                }
            }
            LCLogger.d(TAG, "PlayBackByTime rtspAddress11111:$rtspAddress   ,platForm${device.platForm}")
            if (rtspAddress != null) {
                // platForm 2: key computed from md5 of decryptKey by Encrypter
                if (device.platForm == 2) {
                    try {
                        val md5Key = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                        val encrypter = Encrypter()
                        encrypter.initEncrypter(0)
                        val bKey = ByteArray(1024)
                        val length = intArrayOf(bKey.size)
                        if (!encrypter.computeSecretKey(md5Key, bKey, length)) {
                            LCLogger.e("key", "computeSecretKey failed")
                            encrypter.destroyEncrypter()
                            proxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                            return
                        }
                        encrypter.destroyEncrypter()
                        val tempData = ByteArray(length[0])
                        System.arraycopy(bKey, 0, tempData, 0, length[0])
                        decryptKey = String(tempData)
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }
                } else if (device.platForm == 3 || device.platForm == 4) {
                    if (device.encryptMode == 1) {
                        try {
                            decryptKey = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                        } catch (e: NoSuchAlgorithmException) {
                            e.printStackTrace()
                        }
                    } else {
                        decryptKey = deviceId
                    }
                }

                // Taken after the key derivation above, so replay sends the derived key as the
                // password.
                var devLoginPassword = device.devLoginPassword
                if (isReplay) devLoginPassword = decryptKey
                val playerparam: PlayerParam
                if (device.ability.contains("PBSV1") || device.ability.contains("PBSV2")) {
                    deviceRecordData?.setPrivate(true)
                    if (isP2p) {
                        deviceRecordData?.setStreamType("P2P")
                        // The offset is fixed at 0.0: a by-time play always starts at the
                        // beginning of the requested range.
                        playerparam = PlayerParam(true, rtspAddress, device.devLoginName, devLoginPassword, encryptMode, decryptKey, 0.0, deviceId, "", 0, "", device.isTlsEnable, device.salt)
                    } else {
                        deviceRecordData?.setStreamType("MTS")
                        playerparam = PlayerParam(true, rtspAddress, device.devLoginName, devLoginPassword, encryptMode, decryptKey, 0.0, deviceId, "", 0, "", device.isTlsEnable, device.salt)
                    }
                } else {
                    deviceRecordData?.setPrivate(false)
                    if (isP2p) {
                        deviceRecordData?.setStreamType("P2P")
                        playerparam = PlayerParam(true, rtspAddress, device.devLoginName, devLoginPassword, encryptMode, decryptKey, 0.0)
                    } else {
                        deviceRecordData?.setStreamType("MTS")
                        playerparam = PlayerParam(true, rtspAddress, encryptMode, decryptKey, 0.0)
                    }
                }
                proxy.mP2pEnabled = isP2p
                playerparam.setContext(proxy.mContext)
                LCLogger.d(TAG, "isP2p:$isP2p   playerparam ready")
                // Unlike the file task, this task calls the window's play rather than playAsync.
                window.play(playerparam.toJsonString())
            } else {
                // Reached when an easy4ip device gets no P2P address, including whenever forceMts
                // is set. The callback carries whatever mErrorCode and mErrorMsg hold at that
                // point.
                proxy.onPlayFail(mErrorCode, mErrorMsg, 99)
            }
        }
        
        /**
         * Same ability mapping as initStreamInfoByFile: HSEncrypt gives "1", PBSV1 or PBSV2 give
         * "2" with type "PBSV1", and TCM gives "3" last. The request type here is by time, with
         * the formatted times and the definition mode.
         */
        private fun initStreamInfoByTime(beginTime: String, endTime: String) {
            LCLogger.d(TAG, "PlayBackByTime initStreamInfo")
            if (device.streamInfo == null) return
            device.streamInfo.requestType = "playbackByTime"
            device.streamInfo.startTime = beginTime
            device.streamInfo.endTime = endTime
            device.streamInfo.streamId = "$definitionMode"
            device.streamInfo.channelId = "$channelId"
            if (device.ability.contains("HSEncrypt")) {
                device.streamInfo.encrypt = "1"
                device.isEncrypt = true
            } else {
                device.isEncrypt = false
            }
            if (device.ability.contains("PBSV1")) {
                device.streamInfo.type = "PBSV1"
                device.streamInfo.encrypt = "2"
            } else if (device.ability.contains("PBSV2")) {
                device.streamInfo.type = "PBSV1"
                device.streamInfo.encrypt = "2"
            }

            // 支持TCM
            if (device.ability.contains("TCM")) {
                device.streamInfo.encrypt = "3"
            }
        }
    }

    // endregion
}
