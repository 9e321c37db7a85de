/*
 * Plays a cloud recording in one play window and relays the player's events to a listener.
 * playCloud stores the request, opens a fresh CloudRecordData report and queues a
 * PlayCloudRunnableEx. That worker resolves device info, fetches the playback address, picks an
 * encryption mode and starts the window with a JSON PlayerParam. Player events reach update on any
 * thread and are handed to the listener on the main looper. Pause, resume, seek and stop are
 * queued under the same per-window key, and the isSeek and isResume flags keep the PlayBegan that
 * follows them out of the success report.
 */
package com.lorreno.opensdk.media.cloud

import android.os.Looper
import android.text.TextUtils
import com.lorreno.common.log.LCLogger
import com.lorreno.common.play.PlayManager
import com.lorreno.common.play.PlayWindow
import com.lorreno.common.play.PlayerParam
import com.lorreno.opensdk.base.BasePlayProxy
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
import com.lorreno.opensdk.data.AppInfo
import com.lorreno.opensdk.data.Call
import com.lorreno.opensdk.data.CloudRecordData
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.media.Device
import com.lorreno.opensdk.media.LCOpenSDK_ParamCloudRecord
import com.lorreno.opensdk.media.LCOpenSDK_Strore
import com.lorreno.opensdk.media.cloud.listener.IPlayCloudProxy
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener
import com.lorreno.opensdk.media.rest.RunnableRest
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util
import java.lang.ref.WeakReference
import java.util.Observable
import java.util.Observer

/**
 * Fields used here but not declared here (winID, weakPlayWindow, handler, playListener, playState,
 * mContext) must come from BasePlayProxy. Implementing Observer lets an Observable push player
 * events into update.
 */
class PlayCloudProxy : BasePlayProxy<LCOpenSDK_PlayBackListener>, IPlayCloudProxy, Observer {

    /**
     * Built fresh on each playCloud. The worker reads only the product id and the replay flag from
     * it.
     */
    private var cloudPlayParameter: CloudPlayParameter? = null
    /**
     * Report for the current playCloud. It is completed once, either on the first PlayBegan or on
     * a failure inside the worker, and then passed to ReportDataList.
     */
    private var cloudRecordData: CloudRecordData? = null
    /**
     * Only copied into cloudPlayParameter when playCloud runs, so calling setReplay afterwards
     * does not affect a session already started.
     */
    private var isReplay = false
    /**
     * Set by seek and cleared by the next PlayBegan, so the restart a seek causes is not reported
     * as a new successful play.
     */
    private var isSeek = false
    /**
     * Same role as isSeek, but for resume.
     */
    private var isResume = false
    /**
     * Written by the worker: true only when the device ability selected encryption mode 3.
     */
    private var isTCM = false
    var mPlayManager = PlayManager()

    /**
     * May be called on any thread. On the main looper it dispatches synchronously; otherwise it
     * posts to handler, so listener callbacks always run on the main thread.
     */
    override fun update(o: Observable, arg: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            switchMainThread(arg)
        } else {
            handler.post { switchMainThread(arg) }
        }
    }

    private fun switchMainThread(arg: Any) {
        // With no listener every event is dropped, including PlayBegan, so the success report and
        // the PLAYING state are skipped as well.
        if (playListener == null) return
        when (arg) {
            is PlayerResultEvent -> {
                // The three values are force-unwrapped, so an event missing its context, code or
                // resultSource throws here on the main thread.
                onPlayerResult(arg.getContext()!!, arg.code!!, arg.resultSource!!)
            }
            is ConnectInfoConfigEvent -> {
                playListener?.onConnectInfoConfig(winID, arg.context, arg.requestId, arg.ip, arg.localPort, arg.remotePort)
            }
            is StreamLogInfoEvent -> {
                playListener?.onStreamLogInfo(winID, arg.getContext(), arg.logMessage)
            }
            is ProgressStatusEvent -> {
                playListener?.onProgressStatus(winID, arg.getContext(), arg.logMessage)
            }
            is PlayerTimeEvent -> {
                playListener?.onPlayTime(winID, arg.getContext(), arg.playTime)
            }
            is ReceiveDataEvent -> {
                playListener?.onReceiveData(winID, arg.getContext(), arg.len)
            }
            is StreamCallbackEvent -> {
                playListener?.onStreamCallback(winID, arg.getContext(), arg.data, arg.len)
            }
            is RecordStopEvent -> {
                playListener?.onRecordStop(winID, arg.getContext(), arg.error)
            }
            is PlayBeganEvent -> {
                // The report is saved before playState changes and before the listener hears of
                // the start.
                onPlayerResultSuccessForReport()
                playState = "PLAYING"
                playListener?.onPlayBegin(winID, arg.getContext())
            }

            is PlayFinishedEvent -> {
                playListener?.onPlayFinished(winID, arg.getContext())
            }

            is ResolutionChangedEvent -> {
                playListener?.onResolutionChanged(winID, arg.width, arg.height)
            }

            else -> {
                // Nothing
            }
        }
    }

    /**
     * 用于保存播放成功的item
     */
    private fun onPlayerResultSuccessForReport() {
        LCLogger.d("logitem", "========>onPlayerResultSuccessForReport")
        // Without a report the method returns before clearing isSeek and isResume, so those flags
        // carry over.
        val data = cloudRecordData ?: return
        // Only a start that follows playCloud is reported. Example: beginTime "1000", now 1850
        // gives endTime "1850" and consume "850".
        if (!isSeek && !isResume) {
            data.endTime = java.lang.Long.toString(System.currentTimeMillis())
            data.code = "Success"
            data.consume =
                java.lang.Long.toString(java.lang.Long.valueOf(data.endTime!!) - java.lang.Long.valueOf(data.beginTime!!))
            // Cost figures are read from mPlayManager only while the window is still reachable.
            if (weakPlayWindow?.get() != null) {
                data.linkCatchUpCost = mPlayManager.getLinkCatchUpCost()
                data.streamSourceSwitchCost = mPlayManager.getStreamSourceSwitchCost()
            }
            RunnableRest.ReportDataList.getInstance().saveData(cloudRecordData)
        }
        isSeek = false
        isResume = false
    }

    /**
     * Turns a failed player result into onPlayFail. Source 1 fails only for the listed codes (e.g.
     * code "4" gives onPlayFail("4", "hls错误", 1)), and any other code such as "1" is ignored.
     * Source 99 always fails, and every other source does nothing.
     */
    private fun onPlayerResult(context: String, code: String, resultSource: Int) {
        LCLogger.d("LCOpenSDK_PlayCloudProxy", "onPlayerResult code:$code,resultSource:$resultSource")

        when (resultSource) {
            1 -> {
                when (code) {
                    "0",
                    "4",
                    "7",
                    "11",
                    "13",
                    "14",
                    "15" -> {
                        onPlayFail(code, "hls错误", resultSource)
                    }
                }
            }
            99 -> {
                onPlayFail(code, "开放平台错误", resultSource)
            }
        }
    }

    /**
     * All window and id state is handed to BasePlayProxy.
     */
    constructor(playWindow: PlayWindow, winID: Int) : super(playWindow, winID)

    /**
     * playState is changed on the calling thread at once, while the listener is notified on the
     * main thread, posting if needed.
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
     * The worker calls this from its own thread, so the listener call is normally posted to
     * handler.
     */
    override fun onPlayLoading() {
        playState = "LOADING"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayLoading(winID)
        } else {
            handler.post { playListener?.onPlayLoading(winID) }
        }
    }

    /**
     * Nothing happens if the window is already gone. A new mContext is generated before the queued
     * stop, so it no longer equals the context given to the previous PlayerParam.
     */
    override fun stopCloud(isKeepLastFrame: Boolean) {
        val window = weakPlayWindow.get()
        if (window == null) return
        playState = "STOPPED"
        mContext = generateContext()
        object : RunnableRest() {
            override fun run(thread: Long) {
                window.stopAsyncEx(isKeepLastFrame)
            }
        }.also {
            // Every task for this window uses the key handle+"PlayWindow". The third argument
            // differs per operation: 1 play, 2 stop, 3 seek, 4 resume, 5 pause.
            RunnableRest.addTask(it, window.handle.toString() + "PlayWindow", 2, 0)
        }
        // The renderer is hidden right away on the caller's thread, while the stop itself runs
        // later on the queue.
        if (!isKeepLastFrame) {
            window.hidePlayRander()
        }
    }

    override fun pause(isAsync: Boolean) {
        val window = weakPlayWindow.get()
        if (window == null) return
        // The state changes before the queued pause has actually run.
        playState = "PAUSE"
        // Records the name of the public call used, so async and sync variants are counted apart.
        InterfaceStatisticsData.getInstance().calls = Call(if (isAsync) "pauseAsync" else "pause")
        object : RunnableRest() {
            override fun run(thread: Long) {
                if (isAsync) {
                    window.pauseAsync()
                } else {
                    window.pause()
                }
            }
        }.also {
            RunnableRest.addTask(it, window.handle.toString() + "PlayWindow", 5, 0)
        }
    }

    /**
     * Unlike the other controls, this runs directly on the calling thread without queueing, and
     * leaves playState unchanged.
     */
    override fun setPlaySpeed(playSpeed: Float) {
        val window = weakPlayWindow.get()
        if (window == null) return
        InterfaceStatisticsData.getInstance().calls = Call("setPlaySpeed")
        window.setPlaySpeed(playSpeed)
    }

    override fun resume(isAsync: Boolean) {
        val window = weakPlayWindow.get()
        if (window == null) return
        // Marks the next PlayBegan as a resume so it is not saved as a success. resume itself does
        // not touch playState.
        isResume = true
        InterfaceStatisticsData.getInstance().calls = Call(if (isAsync) "resumeAsync" else "resume")

        object : RunnableRest() {
            override fun run(thread: Long) {
                if (isAsync) {
                    window.resumeAsync()
                } else {
                    window.resume()
                }
            }
        }.also {
            RunnableRest.addTask(it, window.handle.toString() + "PlayWindow", 4, 0)
        }

    }

    override fun seek(seekSeconds: Long, isAsync: Boolean) {
        val window = weakPlayWindow.get()
        if (window == null) return
        InterfaceStatisticsData.getInstance().calls = Call(if (isAsync) "seekAsync" else "seek")
        // Marks the next PlayBegan as a seek restart, which keeps it out of the report.
        isSeek = true

        object : RunnableRest() {
            override fun run(thread: Long) {
                if (isAsync) {
                    window.seekAsync(seekSeconds)
                } else {
                    window.seek(seekSeconds)
                }
            }
        }.also {
            RunnableRest.addTask(it, window.handle.toString() + "PlayWindow", 3, 0)
        }
    }

    /**
     * Background worker for one playCloud. The window is held weakly so a pending task does not
     * keep it alive, while the proxy is held strongly so the worker can update its report and send
     * callbacks.
     */
    private class PlayCloudRunnableEx(
        private val cloudProxy: PlayCloudProxy,
        window: PlayWindow,
        val token: String,
        val deviceID: String,
        val channelID: Int,
        var decryptKey: String,
        val recordRegionId: String,
        val recordType: Int,
        var startTime: Int,
        val timeout: Int,
        var playToken: String?
    ) : RunnableRest() {

        private val weak: WeakReference<PlayWindow> = WeakReference(window)

        /**
         * Order matters: loading callback, device info, play address, encryption choice, then
         * play. Each network step is followed by a getBreakPoint check, and a true result ends the
         * run with no failure callback.
         */
        override fun run(thread: Long) {
            val window = weak.get()
            if (window == null) return

            cloudProxy.onPlayLoading()
            var deviceStatus: Device? = null

            // 如果优化逻辑则走该判断逻辑，否则走else 逻辑
            if (playToken != null && playToken!!.isNotEmpty() && checkPlayTokenKey()) {
                val key = LCOpenSDK_Strore.getInstance().key
                if (key != null && key.isNotEmpty()) {
                    deviceStatus = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceID, key)
                }
            }
            if (deviceStatus != null) {
                LCLogger.d(
                    "LCOpenSDK_PlayCloudProxy",
                    "PlayCloud routing new optimize..."
                )
                // A substring test on the ability string, so any ability text containing HSEncrypt
                // counts as encrypted.
                deviceStatus.isEncrypt = deviceStatus.ability.contains("HSEncrypt")
            } else {
                //设备状态
                deviceStatus = getDeviceStatus(
                    token, deviceID, ""
                )

                // Returns quietly without saving the report or calling onPlayFail.
                if (getBreakPoint(thread)) return

                // Any mErrorCode other than "0" is treated as failure here.
                if (mErrorCode != "0") {
                    LCLogger.e(
                        "LCOpenSDK_PlayCloudProxy",
                        "PlayCloudRunnableEx get DeviceInfo failed"
                    )
                    // Missing times fall back to "0". Example: begin "1000", end "1600" gives
                    // consume "600".
                    cloudProxy.cloudRecordData?.endTime =
                        java.lang.Long.toString(System.currentTimeMillis())
                    cloudProxy.cloudRecordData?.code = mErrorCode
                    cloudProxy.cloudRecordData?.consume =
                        "${java.lang.Long.valueOf(
                            cloudProxy.cloudRecordData?.endTime ?: "0"
                        ) - java.lang.Long.valueOf(
                            cloudProxy.cloudRecordData?.beginTime ?: "0"
                        )}"

                    val playWindow = cloudProxy.weakPlayWindow?.get()
                    if (playWindow != null) {
                        cloudProxy.cloudRecordData?.linkCatchUpCost =
                            cloudProxy.mPlayManager.getLinkCatchUpCost()
                        cloudProxy.cloudRecordData?.streamSourceSwitchCost =
                            cloudProxy.mPlayManager.getStreamSourceSwitchCost()
                    }
                    RunnableRest.ReportDataList.getInstance().saveData(cloudProxy.cloudRecordData)
                    // Source 99 goes straight to onPlayFail, skipping the code filter in
                    // onPlayerResult.
                    cloudProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                    return
                }
            }

            // 使用播放参数中的产品型号
            deviceStatus?.productId = cloudProxy.cloudPlayParameter?.getProductId()
            val playAddress = getCloudPlayAddress(
                token,
                deviceID, channelID, recordRegionId, recordType,deviceStatus?.productId
            )

            if (getBreakPoint(thread)) return

            // When the address is empty but no error code was set, the failure is reported with
            // code "-999".
            if (mErrorCode != "0" || TextUtils.isEmpty(playAddress)) {
                LCLogger.e(
                    "LCOpenSDK_PlayCloudProxy", "PlayCloudRunnableEx get cloud play address failed"
                )
                cloudProxy.cloudRecordData?.endTime =
                    java.lang.Long.toString(System.currentTimeMillis())
                cloudProxy.cloudRecordData?.code = mErrorCode
                cloudProxy.cloudRecordData?.consume =
                    "${java.lang.Long.valueOf(
                        cloudProxy.cloudRecordData?.endTime ?: "0"
                    ) - java.lang.Long.valueOf(
                        cloudProxy.cloudRecordData?.beginTime ?: "0"
                    )}"

                val playWindow = cloudProxy.weakPlayWindow?.get()
                if (playWindow != null) {
                    cloudProxy.cloudRecordData?.linkCatchUpCost =
                        cloudProxy.mPlayManager.getLinkCatchUpCost()
                    cloudProxy.cloudRecordData?.streamSourceSwitchCost =
                        cloudProxy.mPlayManager.getStreamSourceSwitchCost()
                }
                RunnableRest.ReportDataList.getInstance().saveData(cloudProxy.cloudRecordData)
                cloudProxy.onPlayFail(
                    if (TextUtils.isEmpty(playAddress) && mErrorCode == "0") "-999" else mErrorCode,
                    mErrorMsg,
                    99
                )
                return
            }

            var slicePrefix: String? = null
            if (playAddress != null) {
                // An address starting with https picks the encrypted record domain; any other
                // address picks the plain domain.
                val domain: String =
                    if (playAddress.startsWith("https")) getCloudRecordEncryptDomain(token) else
                        getCloudRecordDomain(token)
                // The slice URL embeds the access token in plain text, with productId last.
                slicePrefix = domain + "/openapi/generateDavUrlByPath?deviceId=" + deviceID +
                        "&channelId=" + channelID + "&token=" + token + "&productId=" + deviceStatus?.productId
            } else {
                LCLogger.e("LCOpenSDK_PlayCloudProxy", " cloudPlayAddress is null...")
                cloudProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                return
            }

            // token 不输出到日志
            LCLogger.e("LCOpenSDK_PlayCloudProxy", " slicePrefix :: ${slicePrefix?.substringBefore("&token=")}")

            // 加密模式 1：加密或易视通设备，3: TCM加密
            var encryptMode: Int
            // Mode 1 when the device is encrypted or isEasy4ipDevice, otherwise 0. The report
            // records a mode only when it is nonzero.
            if (deviceStatus?.isEncrypt == true || deviceStatus?.isEasy4ipDevice() == true) {
                encryptMode = 1
                cloudProxy.cloudRecordData?.setEncryptMode(encryptMode.toString() + "")
            } else {
                encryptMode = 0
            }

            var password = deviceStatus?.devLoginPassword

            // 判断TCM 能力集，回放时使用解密密钥
            if (deviceStatus?.ability != null && deviceStatus.ability.contains("TCM")) {
                encryptMode = 3
                cloudProxy.cloudRecordData?.setEncryptMode(encryptMode.toString() + "")
                if (cloudProxy.cloudPlayParameter?.isReplay() == true) {
                    password = decryptKey
                }
            }

            cloudProxy.isTCM = encryptMode == 3

            // decryptKey is passed whatever the mode, and the device password goes in as well.
            val param = PlayerParam(
                playAddress, slicePrefix, decryptKey, encryptMode, startTime,
                timeout, 0, deviceStatus?.devLoginName, password, deviceID, deviceStatus?.productId
            )
            // Stamps the request with the current mContext. If stopCloud or playCloud has replaced
            // it meanwhile, this play carries the new value.
            param.setContext(cloudProxy.mContext)
            // 参数含密钥与密码，不输出到日志
            LCLogger.d("LCOpenSDK_PlayCloudProxy", "PlayCloudRunnableEx params ready, encryptMode:$encryptMode")
            window.play(param.toJsonString())
        }
    }

    fun setReplay(replay: Boolean) {
        isReplay = replay
    }

    /**
     * Null until the first playCloud has created a report.
     */
    override fun getDeviceId(): String? {
        return cloudRecordData?.did
    }

    override fun getChannelId(): Int? {
        return cloudRecordData?.cid
    }

    /**
     * Replaces the stored parameter and report without stopping any earlier session; an earlier
     * queued task can still reach the same window.
     */
    override fun playCloud(paramCloudRecord: LCOpenSDK_ParamCloudRecord, interfaceName: String?) {
        val window = weakPlayWindow.get()
        if (window == null) return

        InterfaceStatisticsData.getInstance().calls = Call(interfaceName)

        cloudPlayParameter =
            CloudPlayParameter().setToken(paramCloudRecord.accessToken)
                .setDeviceID(paramCloudRecord.deviceID)
                .setChannelID(paramCloudRecord.channelId)
                .setDecryptKey(paramCloudRecord.psk)
                .setRecordRegionId(paramCloudRecord.recordRegionId)
                .setRecordType(paramCloudRecord.recordType)
                .setStartTime(paramCloudRecord.offsetTime.toLong())
                .setTimeout(paramCloudRecord.timeout).setProductId(paramCloudRecord.productId)
                .setReplay(isReplay).setPlayToken(paramCloudRecord.playToken)

        // A new context for this session, generated before the renderer is shown and before the
        // worker builds its PlayerParam.
        mContext = generateContext()
        window.showPlayRander()

        cloudRecordData = CloudRecordData()
        // The start time that consume is measured from, both on success and on failure.
        cloudRecordData!!.beginTime = java.lang.Long.toString(System.currentTimeMillis())
        cloudRecordData!!.did = paramCloudRecord.deviceID
        cloudRecordData!!.cid = paramCloudRecord.channelId
        cloudRecordData!!.recordId = paramCloudRecord.recordRegionId
        cloudRecordData!!.clientNetworkType = AppInfo.getInstance().getNetworkType()
        cloudRecordData!!.mobileVersion = AppInfo.getInstance().getMobileVersion()
        // The worker receives offsetTime as an Int, while the stored parameter keeps it as a Long.
        PlayCloudRunnableEx(
            this,
            window,
            paramCloudRecord.accessToken,
            paramCloudRecord.deviceID,
            paramCloudRecord.channelId,
            paramCloudRecord.psk,
            paramCloudRecord.recordRegionId,
            paramCloudRecord.recordType,
            paramCloudRecord.offsetTime,
            paramCloudRecord.timeout,
            paramCloudRecord.playToken
        ).also {
            // Queued under the same per-window key used by stop, seek, resume and pause.
            RunnableRest.addTask(it, window.handle.toString() + "PlayWindow", 1, 0)
        }
    }

    /**
     * Replaces any earlier listener. Events that arrive while it is null are dropped by
     * switchMainThread.
     */
    override fun setPlayListener(playListener: LCOpenSDK_PlayBackListener) {
        this.playListener = playListener
    }

    companion object {
        private const val TAG = "LCOpenSDK_PlayCloudProxy"
    }

}
