/*
 * Drives a live video stream for one play window: playRtspReal records the request, then queues a
 * worker task that resolves device info (from a play token or a server query), picks encryption
 * mode, interface type and a P2P or server-relayed address, derives the decryption key and starts
 * the window's player. Player events arrive through Observer.update and are forwarded to the
 * listener on the main thread. Failure results pass through onPlayerResult, which may queue a
 * retry without P2P or one of two replay tasks before it reports a failure code. The stored
 * RealPlayParameter and the hasGetP2PPortSuccess flag carry state from the first attempt into
 * these retries, while RealPlayData collects timing and stream details that are saved for
 * reporting on success or failure. Window work is queued through RunnableRest under a key built
 * from the window handle.
 */
package com.lorreno.opensdk.media.realtime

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
import com.lorreno.opensdk.base.event.IVSInfoEvent
import com.lorreno.opensdk.base.event.PlayBeganEvent
import com.lorreno.opensdk.base.event.PlayerResultEvent
import com.lorreno.opensdk.base.event.ProgressStatusEvent
import com.lorreno.opensdk.base.event.ReceiveDataEvent
import com.lorreno.opensdk.base.event.RecordStopEvent
import com.lorreno.opensdk.base.event.ResolutionChangedEvent
import com.lorreno.opensdk.base.event.StreamCallbackEvent
import com.lorreno.opensdk.base.event.StreamLogInfoEvent
import com.lorreno.opensdk.data.AudioSampleCfg
import com.lorreno.opensdk.data.AppInfo
import com.lorreno.opensdk.data.Call
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.data.RealPlayData
import com.lorreno.opensdk.media.Device
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal
import com.lorreno.opensdk.media.LCOpenSDK_Strore
import com.lorreno.opensdk.media.LoginListener
import com.lorreno.opensdk.media.ModifyPTZControllerInfo
import com.lorreno.opensdk.media.PTZControllerInfo
import com.lorreno.opensdk.media.VideoSampleCfg
import com.lorreno.opensdk.media.realtime.listener.LCOpenSDK_PlayRealListener
import com.lorreno.opensdk.media.rest.RunnableRest
import com.lorreno.opensdk.runnable.PlayWindowStopAsyncTask
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util
import com.lorreno.opensdk.utils.MD5Utils
import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.Observable
import java.util.Observer

/**
 * Each entry point reads the window through weakPlayWindow and returns without work when get()
 * yields null.
 */
class PlayRealProxy(playWindow: PlayWindow, winID: Int) :
    BasePlayProxy<LCOpenSDK_PlayRealListener>(playWindow, winID), IPlayRealProxy, Observer {
    /**
     * Whether the current stream is P2P; the worker sets it just before playing, and isP2PMax
     * reads it to decide whether a failure may be retried without P2P.
     */
    private var p2pTag = false
    /**
     * Subscription created by RePlayEasy4ipRunnable after a successful replay; onPlayFail and
     * stopRtspReal unsubscribe and clear it, so a stopped stream gets no further disconnect
     * callbacks.
     */
    private var loginObserver: LoginListener.ILoginObserver? = null
    /**
     * Snapshot of the last playRtspReal request, reused by the retry and replay paths. It is set
     * to null when the worker takes the non-optimized server path and after each
     * RePlayLorrenoRunnable address lookup, which stops later failures from triggering retries or
     * replays.
     */
    private var mRealParameter: RealPlayParameter? = null
    /**
     * Report record for the current attempt, created fresh by each playRtspReal; its beginTime
     * starts the timing that the success and failure paths turn into a consume value.
     */
    private var realPlayData: RealPlayData? = null
    private val mPlayManager = PlayManager()
    /**
     * Set when the P2P port lookup for an isEasy4ipDevice succeeds; RePlayEasy4ipRunnable requires
     * it and clears it once it has requested a handle, so each lookup allows one replay.
     */
    private var hasGetP2PPortSuccess = false
    /**
     * True when the worker chose encryptMode 3 (TCM ability).
     */
    private var isTCM = false


    /**
     * Observer callback from the player that may arrive on any thread, so each event is handled on
     * the main looper: directly when already there, otherwise posted through handler.
     */
    override fun update(o: Observable, arg: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            switchMainThread(arg)
        } else {
            handler.post { switchMainThread(arg) }
        }
    }

    /**
     * Reflects the path the worker last chose, not the requested P2P priority.
     */
    public override fun isP2P(): Boolean {
        return p2pTag
    }

    /**
     * Dispatches one player event to the listener by its type; does nothing without a listener,
     * and event types not listed are ignored. Failure results go through onPlayerResult, which may
     * retry instead of reporting.
     */
    private fun switchMainThread(obj: Any?) {
        if (playListener == null) return
        when (obj) {
            is PlayerResultEvent -> {
                onPlayerResult(obj.context, obj.code, obj.resultSource)
            }
            is ResolutionChangedEvent -> {
                playListener!!.onResolutionChanged(winID, obj.width, obj.height)
            }
            is PlayBeganEvent -> {
                // A play start marks the state PLAYING and saves the success report before the
                // listener hears of it.
                playState = "PLAYING"
                onPlayerResultSuccessForReport()
                playListener!!.onPlayBegin(winID, obj.context)
            }
            is RecordStopEvent -> {
                playListener!!.onRecordStop(winID, obj.context, obj.error)
            }
            is ReceiveDataEvent -> {
                playListener!!.onReceiveData(winID, obj.context, obj.len)
            }
            is StreamCallbackEvent -> {
                playListener!!.onStreamCallback(winID, obj.context, obj.data, obj.len)
            }
            is IVSInfoEvent -> {
                // Parses a PTZ limit status from the IVS text: the part between the last "[" and
                // the last "]", with spaces removed, split on commas. Example "PtzLimitStatus [1,
                // -1]" gives ["1","-1"]: vertical "1" reports 2 and horizontal "-1" reports 0. Any
                // other value, or a count other than two, reports nothing.
                val ivsInfo = obj.ivsInfo
                try {
                    if (ivsInfo?.contains("PtzLimitStatus") == true) {
                        val res = ivsInfo.substring(ivsInfo.lastIndexOf("[") + 1, ivsInfo.lastIndexOf("]"))
                            .replace(" ", "").split(",").toTypedArray()
                        if (res.size == 2) {
                            val vertical = res[0]
                            val horizontal = res[1]
                            if (vertical == "1" || vertical == "-1") { // 垂直, 上方向和下方向
                                if (vertical == "1") { // 上方向
                                    playListener!!.onIVSInfo(winID, 2)
                                } else {  // 下方向
                                    playListener!!.onIVSInfo(winID, 3)
                                }
                            }
                            if (horizontal == "1" || horizontal == "-1") { // 水平, 左方向和右方向
                                if (horizontal == "1") { // 左方向
                                    playListener!!.onIVSInfo(winID, 1)
                                } else {  // 右方向
                                    playListener!!.onIVSInfo(winID, 0)
                                }
                            }
                        }
                    }
                } catch (npe: NullPointerException) {
                    npe.printStackTrace()
                } catch (aioobe: ArrayIndexOutOfBoundsException) {
                    aioobe.printStackTrace()
                }
            }
            is ProgressStatusEvent -> {
                playListener!!.onProgressStatus(winID, obj.context, obj.logMessage)
            }
            is StreamLogInfoEvent -> {
                playListener!!.onStreamLogInfo(winID, obj.context, obj.logMessage)
            }
            is ConnectInfoConfigEvent -> {
                playListener!!.onConnectInfoConfig(winID, obj.context, obj.requestId, obj.ip, obj.localPort, obj.remotePort)
            }
            is AssistFrameInfoEvent -> {
                playListener!!.onAssistFrameInfo(winID, obj.assistFrameInfo)
            }
        }
    }

    /**
     * Completes the success report: consume is end minus begin in milliseconds, e.g. begin 1000
     * and end 1800 give "800". The catch-up and source-switch costs from mPlayManager are added
     * only while the window still exists. Does nothing when no play was started.
     */
    private fun onPlayerResultSuccessForReport() {
        LCLogger.d(TAG, "========>onPlayerResultSuccessForReport")
        if (realPlayData != null) {
            realPlayData!!.endTime = System.currentTimeMillis().toString()
            realPlayData!!.setCode("Success")
            realPlayData!!.setConsume((java.lang.Long.parseLong(
                realPlayData!!.endTime
            ) - java.lang.Long.parseLong(realPlayData!!.beginTime)).toString())
            if (weakPlayWindow != null && weakPlayWindow!!.get() != null) {
                realPlayData!!.setLinkCatchUpCost(mPlayManager.linkCatchUpCost)
                realPlayData!!.setStreamSourceSwitchCost(mPlayManager.streamSourceSwitchCost)
            }
            RunnableRest.ReportDataList.getInstance().saveData(realPlayData)
        }
    }

    /**
     * Decides what a player result leads to, checked in order: a retry without P2P, a replay
     * through RePlayLorrenoRunnable, a replay through RePlayEasy4ipRunnable, otherwise a failure
     * mapped by resultSource. Sources 0 and 5 report only the listed codes, and other codes from
     * them produce no callback. Source 3 reports the login manager's error number for the device
     * instead of the given code. The worker also calls this directly with ("", "0", 99) for
     * isEasy4ipDevice streams.
     */
    private fun onPlayerResult(context: String, code: String, resultSource: Int) {
        LCLogger.d(TAG, "onPlayerResult code:$code  resultSource:$resultSource")
        val playWindow = weakPlayWindow!!.get() ?: return
        // Retries the same request with priorityP2P false, so the worker skips the P2P lookup and
        // uses a server address; isSupportVideoTalk stays at its default. Example: a P2P stream
        // failing with source 5 and code "401000" lands here.
        if (isP2PMax(code, resultSource) && mRealParameter != null) {
            val accessToken = mRealParameter!!.token
            val deviceID = mRealParameter!!.deviceID
            val psk = mRealParameter!!.decryptKey
            val channelId = mRealParameter!!.channelID
            val bateMode = mRealParameter!!.bateMode
            val opt = mRealParameter!!.isOpt
            val playToken = mRealParameter!!.playToken
            val openAudio = mRealParameter!!.isOpenAudio
            val imageSize = mRealParameter!!.imageSize
            val productId = mRealParameter!!.productId
            RunnableRest.addTask(
                PlayRealRunnableEx(this, playWindow, accessToken, deviceID, psk, channelId, bateMode, opt, false,
                    playToken, openAudio, imageSize, productId, mRealParameter!!.isTlsEnable()), "${playWindow.handle}PlayWindow", 1, 0
            )
        } else if (isReplayWithLorreno(code)) {
            // Stops the current playback before queuing the replay under the same window key;
            // showPlayRander then undoes the hide that stopRtspReal(false) performs.
            stopRtspReal(false)
            playWindow.showPlayRander()
            RunnableRest.addTask(RePlayLorrenoRunnable(this, playWindow), "${playWindow.handle}PlayWindow", 1, 0)
        } else if (isReplayWithEasy4ip(code)) {
            playWindow.showPlayRander()
            RunnableRest.addTask(RePlayEasy4ipRunnable(this, playWindow), "${playWindow.handle}PlayWindow", 1, 0)
        } else {
            when (resultSource) {
                0 -> {
                    if (code == "-1" || code == "99" || code == "0" || code == "1" || code == "3" || code == "7" || code == "12" || code == "101") {
                        onPlayFail(code, "rtsp协议错误", resultSource)
                    }
                }
                99 -> onPlayFail(code, "开放平台错误", resultSource)
                3 -> onPlayFail(
                    LoginManager.getInstance()
                        .getErrNo(mRealParameter?.deviceID ?: "").toString(), "NetSDK错误", resultSource
                )
                5 ->                     //p2p报错码
                    if (code == "-1" || code == "400000" || code == "401000" || code == "403000" || code == "404000" || code == "408000" || code == "500000" || code == "503000" || code == "503001" || code == "503006" || code == "503007" || code == "504000" || code == "1000000" || code == "1000005") {
                        onPlayFail(code, "网络异常", resultSource)
                    }
            }
        }
    }

    /**
     * True only for a P2P stream failing with code "3" or "99" from source 0, or with "401000" or
     * "503007" from source 5.
     */
    private fun isP2PMax(code: String, resultSource: Int): Boolean {
        val nvrOrIpcP2PFail = resultSource == 0 && (code == "3" || code == "99")
        val easy4ipP2PFail = resultSource == 5 && (code == "401000" || code == "503007")
        return isP2P() && (nvrOrIpcP2PFail || easy4ipP2PFail)
    }

    /**
     * True for platForm 2, 3 or 4 with code "3" or "99"; false when no request snapshot is kept.
     */
    private fun isReplayWithLorreno(code: Any?): Boolean {
        if (mRealParameter == null) {
            return false
        }
        if ((mRealParameter!!.platForm == 2
                    || mRealParameter!!.platForm == 3 || mRealParameter!!.platForm == 4)
            && (code == "3" || code == "99")
        ) {
            return true
        }
        return false
    }

    /**
     * For platForm 0 or 1, every code except "4" and "1000" asks for a replay. Trace of the
     * worker's ("", "0", 99) call: on platForm 0 it queues RePlayEasy4ipRunnable; on platForm 2
     * neither replay check matches, so it falls to source 99 and reports "0" as a failure.
     */
    private fun isReplayWithEasy4ip(code: Any?): Boolean {
        if (mRealParameter == null) {
            return false
        }
        return if (mRealParameter!!.platForm == 0 || mRealParameter!!.platForm == 1) {
            code != "4" && code != "1000"
        } else false
    }

    /**
     * Ends the attempt: drops the login subscription, sets STOPPED and tells the listener on the
     * main thread. Worker tasks call it from their own threads as well as onPlayerResult on the
     * main thread.
     */
    override fun onPlayFail(code: String?, msg: String?, type: Int) {
        if (loginObserver != null) {
            LoginListener.getInstance().unSubscribe(loginObserver)
            loginObserver = null
        }
        playState = "STOPPED"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (playListener != null) {
                playListener!!.onPlayFail(winID, code, msg, type)
            }
        } else {
            handler.post {
                if (playListener != null) {
                    playListener!!.onPlayFail(winID, code, msg, type)
                }
            }
        }
    }

    /**
     * Sets LOADING and notifies the listener on the main thread; the worker calls it before any
     * network lookup.
     */
    override fun onPlayLoading() {
        playState = "LOADING"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (playListener != null) {
                playListener!!.onPlayLoading(winID)
            }
        } else {
            handler.post {
                if (playListener != null) {
                    playListener!!.onPlayLoading(winID)
                }
            }
        }
    }

    /**
     * Replaces mContext so that later player parameters carry a new context, drops the login
     * subscription and queues the window stop. The render view is hidden only when the last frame
     * is not kept.
     */
    override fun stopRtspReal(isKeepLastFrame: Boolean) {
        val playWindow = weakPlayWindow!!.get() ?: return
        playState = "STOPPED"
        mContext = generateContext()
        if (loginObserver != null) {
            LoginListener.getInstance().unSubscribe(loginObserver)
            loginObserver = null
        }
        RunnableRest.addTask(PlayWindowStopAsyncTask(playWindow, isKeepLastFrame), "${playWindow.handle}PlayWindow", 2, 0)
        if (!isKeepLastFrame) {
            playWindow.hidePlayRander()
        }
    }

    /**
     * Both read the report record, so they return null and 0 until the first playRtspReal.
     */
    override fun getDeviceId(): String? {
        return if (realPlayData != null) realPlayData!!.did else null
    }

    override fun getChannelId(): Int {
        return realPlayData?.cid ?: 0
    }

    /**
     * Starts a live stream: stores the request as mRealParameter for later retries, makes a new
     * context and report record, shows the render view, then queues PlayRealRunnableEx with P2P
     * priority taken from RunnableRest.isSupportP2P. Returns without work when the window is gone.
     */
    override fun playRtspReal(paramReal: LCOpenSDK_ParamReal, interfaceName: String) {
        val playWindow = weakPlayWindow!!.get() ?: return
        InterfaceStatisticsData.getInstance().setCalls(Call(interfaceName))
        mRealParameter = RealPlayParameter().setDecryptKey(paramReal.psk)
            .setDeviceID(paramReal.deviceID)
            .setToken(paramReal.accessToken)
            .setChannelID(paramReal.channelId)
            .setBateMode(paramReal.bateMode)
            .setIsOpt(paramReal.isOpt).setPlayToken(paramReal.playToken)
            .setOpenAudio(paramReal.isOpenAudio)
            .setImageSize(paramReal.imageSize)
            .setProductId(paramReal.productId)
            .setTlsEnable(paramReal.isTlsEnable())
        // New context for this attempt; the worker copies it into the player parameters.
        mContext = generateContext()

        playWindow.showPlayRander()
        realPlayData = RealPlayData()
        realPlayData!!.beginTime = System.currentTimeMillis().toString()
        realPlayData!!.cid = paramReal.channelId
        realPlayData!!.did = paramReal.deviceID
        realPlayData!!.setClientNetworkType(AppInfo.getInstance().getClientNetworkType())
        realPlayData!!.setMobileVersion(AppInfo.getInstance().getMobileVersion())
        LCLogger.d(TAG, "playRtspReal ==== params:$mRealParameter")
        RunnableRest.addTask(
            PlayRealRunnableEx(
                this,
                playWindow,
                paramReal.accessToken,
                paramReal.deviceID,
                paramReal.psk,
                paramReal.channelId,
                paramReal.bateMode,
                paramReal.isOpt,
                RunnableRest.isSupportP2P,
                paramReal.playToken,
                paramReal.isOpenAudio,
                paramReal.imageSize,
                paramReal.productId,
                paramReal.isTlsEnable(),
                paramReal.isSupportVideoTalk
            ),
            "${playWindow.handle}PlayWindow", 1, 0
        )
    }

    override fun setPlayListener(playListener: LCOpenSDK_PlayRealListener) {
        this.playListener = playListener
    }

    /**
     * Queues a PTZ action on the window's task key, aimed at realPlayData's stream address, which
     * the worker records when it starts playback; that address is null before then.
     */
    fun controlMovePTZ(ptzControllerInfo: PTZControllerInfo) {
        val playWindow = weakPlayWindow!!.get() ?: return
        RunnableRest.addTask(object : RunnableRest() {
            override fun run(id: Long) {
                val modifyPTZControllerInfo = ModifyPTZControllerInfo()
                modifyPTZControllerInfo.actionPTZControl(realPlayData?.streamAddr, ptzControllerInfo)
            }
        }, "${playWindow.handle}PlayWindow", 1, 0)
    }

    /**
     * Worker task that turns one live-stream request into a started player. It resolves device
     * info (play token first, server query otherwise), derives encryptMode and interfaceType,
     * tries a P2P address when priorityP2P is set, falls back to a server address, derives the
     * decryption key by platForm, builds the matching PlayerParam and calls playAsync. Lookup
     * failures save a report and call onPlayFail with type 99.
     */
    private class PlayRealRunnableEx(
        private val realProxy: PlayRealProxy, window: PlayWindow,
        val token: String,
        val deviceID: String,
        var decryptKey: String,
        val channelID: Int,
        val bateMode: Int,
        val isOpt: Boolean,
        var priorityP2P: Boolean,
        val playToken: String?,
        val isOpenAudio: Boolean,
        private val imageSize: Int,
        private var productId: String?,
        val tlsEnable: Boolean,
        val isSupportVideoTalk: Boolean? = false
    ) : RunnableRest() {
        /**
         * Weak so a queued task does not keep a closed window alive; run returns at once if it is
         * gone.
         */
        private val weak: WeakReference<PlayWindow?> = WeakReference<PlayWindow?>(window)
        override fun run(threadID: Long) {
            LCLogger.i(
                TAG, "==== optimaze getStream begain time : priorityP2P:$priorityP2P"
            )
            var device: Device? = null
            var rtspAddress: String? = null
            val playWindow = weak.get() ?: return
            var isP2PPlay = true

            //isSupportVideoTalk，优先走私有
            var audioSampleCfg: AudioSampleCfg? = null
            var videoSampleCfg: VideoSampleCfg? = null
            // Video-talk streams skip P2P entirely and carry fixed sample configurations into the
            // player parameters.
            if (isSupportVideoTalk == true) {
                audioSampleCfg = AudioSampleCfg()
                videoSampleCfg = VideoSampleCfg(240, 320, 2, 2, 15, true)
                isP2PPlay = false
                priorityP2P = false
            }

            realProxy.onPlayLoading()
            // A play token is decoded only when a stored key exists and is non-empty; otherwise
            // device stays null and the server is queried.
            if (!TextUtils.isEmpty(playToken)) {
                LCLogger.d(TAG, "PlayTokenToObject playToken is not null")
                if (checkPlayTokenKey()) { //查看是否有对应秘钥
                    val key: String? = LCOpenSDK_Strore.getInstance().getKey()
                    if (key != null && key.length > 0) {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(
                            playToken,
                            deviceID,
                            key
                        )
                    }
                }
            }
            LCLogger.d(TAG, "PlayTokenToObject device:$device")
            // Token-decoded info is completed for a live request. The encrypt field is overwritten
            // in order, so the last matching ability wins: HSEncrypt gives "1", RTSV1 or RTSV2
            // give "2", TCM gives "3". A device without streamInfo falls to the server query
            // instead.
            if (device != null && device.streamInfo != null) {
                LCLogger.d(TAG, "playReal routing new optimize...")
                device.streamInfo.channelId = channelID.toString()
                device.streamInfo.requestType = "real"
                device.streamInfo.streamId = Integer.toString(bateMode)
                if (device.ability.contains("HSEncrypt")) {
                    device.streamInfo.encrypt = "1"
                    device.isEncrypt = true
                } else {
                    device.isEncrypt = false
                }
                if (device.ability.contains("RTSV1") || device.ability.contains("RTSV2")) {
                    device.streamInfo.type = "RTSV1"
                    device.streamInfo.encrypt = "2"
                }
                if (device.ability.contains("TCM")) {
                    device.streamInfo.encrypt = "3"
                }
            } else {
                // With isOpt the query names this channel and bateMode, e.g. channel 2 and mode 1
                // give "/real/2/1"; otherwise the path is empty.
                var tokenUrl: String = ""
                if (isOpt) {
                    tokenUrl = "/real/$channelID/$bateMode"
                }
                device = getDeviceStatus(token, deviceID, tokenUrl)
                // Returns quietly when getBreakPoint reports true for this thread id; the check
                // follows each network call.
                if (getBreakPoint(threadID)) return
                // Failure report: consume is end minus begin, with "0" standing in for a missing
                // time; the costs are added only while the window exists.
                if (mErrorCode != "0") {
                    LCLogger.e(TAG, "playRtspReal get DeviceInfo failed ")
                    realProxy.realPlayData?.setEndTime(System.currentTimeMillis().toString())
                    realProxy.realPlayData?.setCode(mErrorCode)
                    realProxy.realPlayData?.setConsume(((realProxy.realPlayData?.getEndTime() ?: "0").toLong() - (realProxy.realPlayData?.getBeginTime() ?: "0").toLong()).toString())
                    val playWindow1 = realProxy.weakPlayWindow?.get()
                    if (playWindow1 != null) {
                        realProxy.realPlayData!!.setLinkCatchUpCost(realProxy.mPlayManager.linkCatchUpCost)
                        realProxy.realPlayData!!.setStreamSourceSwitchCost(realProxy.mPlayManager.streamSourceSwitchCost)
                    }
                    RunnableRest.ReportDataList.getInstance().saveData(realProxy.realPlayData)
                    realProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                    return
                }
            }
            LCLogger.d(TAG, "device.ability: " + device!!.ability)
            device.productId = productId
            device.setTlsEnable(tlsEnable)
            // encryptMode is 0 by default, 1 for encrypted or isEasy4ipDevice streams, and 3
            // whenever the TCM ability is present, overriding 1.
            var encryptMode = 0
            realProxy.realPlayData?.setEncryptMode(encryptMode)
            if (device.isEncrypt || device.isEasy4ipDevice) {
                encryptMode = 1
                realProxy.realPlayData?.setEncryptMode(encryptMode)
            }
            if (device.ability.contains("TCM")) {
                encryptMode = 3
                realProxy.realPlayData?.setEncryptMode(encryptMode)
            }
            realProxy.isTCM = encryptMode == 3
            // interfaceType starts as "first" and becomes "second" for TSVS on a non-NVR device.
            // For RTSV1 or RTSV2 without TSVO it is recomputed as "second" only with TSV1 or TSV2.
            // Example: abilities "RTSV1,TSVS" on a non-NVR device first give "second", then
            // "first".
            var interfaceType = "first"
            if (device.ability.contains("TSVS") && device.deviceCatalog != "NVR") {
                interfaceType = "second";
            }
            LCLogger.d(TAG, "444444inkType: $interfaceType  $priorityP2P")
            if (device.ability.contains("RTSV1") || device.ability.contains("RTSV2")) {
                if (!device.ability.contains("TSVO")) {
                    interfaceType = if (device.hasOneOfAbilitys(*arrayOf("TSV1", "TSV2"))) {
                        "second"
                    } else {
                        "first"
                    }
                }
            }
            // Records the device platform in the stored request, which isReplayWithLorreno and
            // isReplayWithEasy4ip read when a failure arrives.
            realProxy.mRealParameter?.setPlatForm(device.platForm)
            if (priorityP2P) {
                LCLogger.e(TAG, "PlayRealRunnableEx p2p start")
                // For isEasy4ipDevice streams the worker does not play itself: it notes whether
                // the port lookup succeeded, marks the stream P2P and hands a ("", "0", 99) result
                // to onPlayerResult, which decides whether RePlayEasy4ipRunnable starts the
                // stream.
                if (device.isEasy4ipDevice) {
                    /** 宜看设备首先校验端口 */
                    if (getEasy4ipP2PPlayAddress(
                            token,
                            deviceID,
                            channelID,
                            bateMode,
                            device
                        ) != null
                    ) {
                        realProxy.hasGetP2PPortSuccess = true
                    }
                    realProxy.p2pTag = isP2PPlay
                    realProxy.onPlayerResult("", "0", 99)
                    return
                } else {
                    // The private-protocol flag passed as 1 or 0 comes from the RTSV1 or RTSV2
                    // ability.
                    val ability = device.ability.contains("RTSV1") || device.ability.contains("RTSV2")
                    rtspAddress = getP2PPlayAddress(
                        token,
                        deviceID,
                        channelID,
                        encryptMode,
                        bateMode,
                        if (ability) 1 else 0,
                        device,
                        interfaceType,
                        imageSize
                    )
                }
            }
            if (getBreakPoint(threadID)) return
            LCLogger.d(
                TAG,
                "rtspAddress: " + rtspAddress + ",isEasy4ipDevice:" + device.isEasy4ipDevice
            )
            // No P2P address, whether none was tried or the lookup failed, switches to a
            // server-relayed stream. An isEasy4ipDevice skips this and ends in onPlayFail below
            // because rtspAddress stays null.
            if (rtspAddress == null && !device.isEasy4ipDevice) { //宜看需要P2P起流
                isP2PPlay = false
                // Device info that includes streamInfo builds the address from its server list,
                // and the report is marked optimized.
                if (device.streamInfo != null) {
                    realProxy.realPlayData?.setOptimize(true) //设备信息包含用流地址，表示该接口走优化
                    LCLogger.d(TAG, "streamInfo = " + device.streamInfo)
                    LCLogger.d(
                        TAG,
                        "getDeviceStatus, streamAddrs: " +
                                device.streamInfo.streamAddr +
                                ", platform: " +
                                device.platForm +
                                ", channelId: " +
                                device.streamInfo.channelId
                    )
                    val serverParams = createServerParam(
                        device.streamInfo.streamAddr
                    )
                    rtspAddress = getRtspUrl(
                        device, token, deviceID, serverParams,
                        interfaceType, imageSize
                    )
                } else {
                    // Without streamInfo the address is fetched by URL and mRealParameter is
                    // cleared, so later failures of this stream are reported without retry or
                    // replay. The URL grows in order, e.g. channel 0, mode 1, encrypted RTSV1
                    // device: "/real/0/1/encrypt/RTSV1/assistStream".
                    realProxy.realPlayData?.setOptimize(false)
                    realProxy.mRealParameter = null
                    var tokenUrl = "/real/$channelID/$bateMode"
                    if (device.isEncrypt) {
                        tokenUrl = "$tokenUrl/encrypt"
                    }
                    if (device.ability.contains("RTSV1") || device.ability.contains("RTSV2")) {
                        tokenUrl = "$tokenUrl/RTSV1"
                    }
                    if (device.ability.contains("TCM")) {
                        tokenUrl = "$tokenUrl/TCM"
                    }
                    tokenUrl = "$tokenUrl/assistStream"
                    rtspAddress = getPlayAddress(
                        device, tokenUrl, token, deviceID, false, interfaceType, imageSize, device.productId
                    )
                }
                LCLogger.e(TAG, "PlayRealRunnableEx MTS end:$rtspAddress")
                if (getBreakPoint(threadID)) return
                // An empty address with error code "0" is reported as "-999", so this failure
                // never reaches the listener with code "0".
                if (mErrorCode != "0" || TextUtils.isEmpty(rtspAddress)) {
                    LCLogger.e(TAG, "playRtspReal get play address failed")
                    realProxy.realPlayData?.setEndTime(System.currentTimeMillis().toString())
                    realProxy.realPlayData?.setCode(mErrorCode)
                    realProxy.realPlayData?.setConsume(((realProxy.realPlayData?.getEndTime() ?: "0").toLong() - (realProxy.realPlayData?.getBeginTime() ?: "0").toLong()).toString())
                    realProxy.realPlayData?.setStreamType("MTS")
                    realProxy.realPlayData?.setPrivate(device.ability.contains("RTSV1") || device.ability.contains("RTSV2"))
                    val playWindow1 = realProxy.weakPlayWindow?.get()
                    if (playWindow1 != null) {
                        realProxy.realPlayData!!.setLinkCatchUpCost(realProxy.mPlayManager.linkCatchUpCost)
                        realProxy.realPlayData!!.setStreamSourceSwitchCost(realProxy.mPlayManager.streamSourceSwitchCost)
                    }
                    RunnableRest.ReportDataList.getInstance().saveData(realProxy.realPlayData)
                    realProxy.onPlayFail(
                        if (TextUtils.isEmpty(rtspAddress) && mErrorCode == "0") "-999" else mErrorCode,
                        mErrorMsg,
                        99
                    )
                    return
                }
            }
            LCLogger.d(
                TAG,
                "rtspAddress: " + rtspAddress + ",device.platForm:" + device.platForm
            )
            if (rtspAddress != null) {
                // The decryption key depends on the platform: 2 hashes it with MD5 (lowercase) and
                // then derives a secret through Encrypter; 3 and 4 use the MD5 hash when the
                // device's encryptMode is 1 and the device ID otherwise; other platforms keep the
                // key as given. On NoSuchAlgorithmException the key keeps its earlier value.
                if (device.platForm == 2) {
                    try {
                        decryptKey = MD5Utils.getMD5(decryptKey)!!.lowercase(Locale.getDefault())
                        val encrypter = Encrypter()
                        encrypter.initEncrypter(0)
                        val bufOut = ByteArray(1024)
                        val bufOutLen = intArrayOf(bufOut.size)
                        // computeSecretKey fills the 1024-byte buffer and writes the secret length
                        // back into bufOutLen[0], so only that many bytes become the key; on
                        // failure the encrypter is released before reporting.
                        if (!encrypter.computeSecretKey(decryptKey, bufOut, bufOutLen)) {
                            LCLogger.e(TAG, "computeSecretKey failed")
                            encrypter.destroyEncrypter()
                            realProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                            return
                        }
                        encrypter.destroyEncrypter()
                        val key = ByteArray(bufOutLen[0])
                        System.arraycopy(bufOut, 0, key, 0, bufOutLen[0])
                        decryptKey = String(key)
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }
                } else if ((device.platForm == 3
                            || device.platForm == 4)
                ) {
                    if (device.encryptMode == 1) {
                        try {
                            decryptKey = MD5Utils.getMD5(decryptKey)!!.lowercase(Locale.getDefault())

                        } catch (e: NoSuchAlgorithmException) {
                            e.printStackTrace()
                        }
                    } else {
                        decryptKey = deviceID
                    }
                }

                // 备用直播流地址：
                val isPrivate = (device.ability.contains("RTSV1") || device.ability.contains("RTSV2"))
                // Backup P2P URI passed into every PlayerParam built below.
                val piu = getOptionalP2PUri(if (isPrivate) 1 else 0, interfaceType, channelID, bateMode, encryptMode, imageSize)

                //ability v1走私有协议
                val playerparam: PlayerParam
                // Private-protocol parameters carry the login credentials and salt; with "second"
                // they also pass 1 and the "deviceID+channelID" string, with "first" 0 and an
                // empty string.
                if (device.ability.contains("RTSV1") || device.ability.contains("RTSV2")) {
                    realProxy.realPlayData?.setPrivate(true)
                    playerparam = if ("second" == interfaceType) {
                        realProxy.realPlayData?.setStreamType(if (isP2PPlay) "P2P" else "MTS")
                        PlayerParam(
                            false,
                            rtspAddress,
                            device.devLoginName,
                            device.devLoginPassword,
                            encryptMode,
                            decryptKey,
                            0.0,
                            deviceID,
                            "",
                            1,
                            "$deviceID+$channelID",
                            tlsEnable,
                            piu,
                            false,
                            device.salt,
                            audioSampleCfg,
                            videoSampleCfg,
                        )
                    } else {
                        realProxy.realPlayData?.setStreamType(if (isP2PPlay) "P2P" else "MTS")
                        PlayerParam(
                            false,
                            rtspAddress,
                            device.devLoginName,
                            device.devLoginPassword,
                            encryptMode,
                            decryptKey,
                            0.0,
                            deviceID,
                            "",
                            0,
                            "",
                            tlsEnable,
                            piu,
                            false,
                            device.salt,
                            audioSampleCfg,
                            videoSampleCfg,
                        )
                    }
                } else {
                    realProxy.realPlayData?.setPrivate(false)
                    // Non-private P2P parameters include the login name and password; the
                    // server-relayed form carries tlsEnable instead.
                    if (isP2PPlay) {
                        realProxy.realPlayData?.setStreamType("P2P")
                        playerparam = PlayerParam(
                            false,
                            rtspAddress,
                            device.devLoginName,
                            device.devLoginPassword,
                            encryptMode,
                            decryptKey,
                            0.0,
                            piu,
                            false
                        )
                    } else {
                        realProxy.realPlayData?.setStreamType("MTS")
                        playerparam = PlayerParam(
                            false,
                            rtspAddress,
                            encryptMode,
                            decryptKey,
                            0.0,
                            piu,
                            false,
                            tlsEnable,
                        )
                    }
                }

                realProxy.p2pTag = isP2PPlay
                // The stream address is shared through RunnableRest.streamAddr and kept in the
                // report; both are null when the device info has no streamInfo.
                RunnableRest.streamAddr = device.streamInfo?.streamAddr
                realProxy.realPlayData?.setStreamAddr(device.streamInfo?.streamAddr)
                playerparam.setContext(realProxy.mContext)
                // the player parameters carry the decryption key and login password, so they are not logged
                LCLogger.d(
                    TAG,
                    "streamType:" + realProxy.realPlayData?.getStreamType()
                )
                // Playback starts asynchronously; audio is switched on afterwards only when
                // requested.
                playWindow.playAsync(playerparam.toJsonString())
                if (isOpenAudio) {
                    playWindow.playAudio()
                }
            } else {
                // Reached when no address was found, including isEasy4ipDevice streams without P2P
                // priority.
                realProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
            }
        }
    }

    /**
     * Replay task for platForm 2, 3 or 4 failures: queries device info again, builds a
     * "/real/channel/mode" URL with the same suffixes as the first attempt but no assistStream,
     * forces interfaceType "first" and imageSize -1, and passes the device ID as the decryption
     * key. Once the address lookup has run, mRealParameter is cleared whether or not it found one,
     * so a further failure is not replayed again.
     */
    private class RePlayLorrenoRunnable(private val realProxy: PlayRealProxy, playWindow: PlayWindow) : RunnableRest() {
        private val weak: WeakReference<PlayWindow?> = WeakReference<PlayWindow?>(playWindow)
        override fun run(threadID: Long) {
            val playWindow = weak.get() ?: return
            if (realProxy.mRealParameter == null) {
                realProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                return
            }
            val parameter = realProxy.mRealParameter
            val token = parameter!!.token
            val deviceInfo = getDeviceStatus(token, parameter.deviceID, "")
            if (getBreakPoint(threadID)) {
                return
            }
            if (mErrorCode != "0") {
                realProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                return
            }
            var url = "/real/" + realProxy.mRealParameter!!.channelID + "/" + realProxy.mRealParameter!!.bateMode
            if (deviceInfo.isEncrypt) {
                url = "$url/encrypt"
            }
            if (deviceInfo.ability.contains("RTSV1") || deviceInfo.ability.contains("RTSV2")) {
                url = "$url/RTSV1"
            }
            if (deviceInfo.ability.contains("TCM")) {
                url = "$url/TCM"
            }
            deviceInfo.setTlsEnable(realProxy.mRealParameter?.isTlsEnable() ?: false)

            // 重播将接口类型洗为first
            val interfaceType = "first"
            val rtspAddress = getPlayAddress(
                deviceInfo, url,
                realProxy.mRealParameter!!.token,
                realProxy.mRealParameter!!.deviceID, false, interfaceType, -1, deviceInfo.productId
            )
            if (getBreakPoint(threadID)) {
                return
            }
            if (rtspAddress != null) {
                var encryptMode = 0
                if (deviceInfo.isEncrypt) {
                    encryptMode = 1
                }
                if (deviceInfo.ability.contains("TCM")) {
                    encryptMode = 3
                }
                // 备用直播流地址：
                val isPrivate = (deviceInfo.ability.contains("RTSV1") || deviceInfo.ability.contains("RTSV2"))
                val piu = getOptionalP2PUri(if (isPrivate) 1 else 0, interfaceType,
                    realProxy.mRealParameter!!.channelID, realProxy.mRealParameter!!.bateMode, encryptMode, realProxy.mRealParameter!!.imageSize)

                // PBSV and RTSV abilities get the private-protocol form with salt; others get the
                // short form.
                val playerparam: PlayerParam = if (deviceInfo.ability.contains("PBSV1") || deviceInfo.ability.contains("RTSV1")
                    || deviceInfo.ability.contains("PBSV2") || deviceInfo.ability.contains("RTSV2")
                ) {
                    PlayerParam(false, rtspAddress, "", "",
                        encryptMode, realProxy.mRealParameter!!.deviceID, 0.0,
                        realProxy.mRealParameter!!.deviceID, "", 0, "",
                        realProxy.mRealParameter!!.isTlsEnable(), piu, false, deviceInfo.salt
                    )
                } else {
                    PlayerParam(false, rtspAddress, encryptMode, realProxy.mRealParameter!!.deviceID, 0.0, piu, false)
                }
                playerparam.setContext(realProxy.mContext)
                RunnableRest.streamAddr = deviceInfo.streamInfo?.streamAddr
                realProxy.realPlayData?.setStreamAddr(deviceInfo.streamInfo?.streamAddr)
                LCLogger.d(TAG, "RePlayLorrenoRunnable  " + playerparam.toJsonString())
                // play runs on this task's thread, unlike the first attempt's playAsync.
                playWindow.play(playerparam.toJsonString())
            } else {
                realProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
            }
            realProxy.mRealParameter = null
        }
    }

    /**
     * Replay task for isEasy4ipDevice streams: it needs the stored request and a successful
     * earlier P2P port lookup, else it reports "4". It re-checks device status, obtains a handle
     * from getNetsdk, plays by channel, bateMode and handle, and then watches the device's login
     * state.
     */
    internal class RePlayEasy4ipRunnable(private val realProxy: PlayRealProxy, playWindow: PlayWindow) : RunnableRest() {
        private val weak: WeakReference<PlayWindow?> = WeakReference<PlayWindow?>(playWindow)
        override fun run(threadID: Long) {
            val playWindow = weak.get() ?: return
            if (realProxy.mRealParameter == null) {
                LCLogger.e(TAG, " RePlayEasy4ipRunnable, Replay failed:[The videoParameter is null]")
                realProxy.onPlayFail("4", mErrorMsg, 99)
                return
            }
            if (!realProxy.hasGetP2PPortSuccess) {
                LCLogger.e(TAG, " RePlayEasy4ipRunnable, Replay failed:[Get p2p Port failed]")
                realProxy.onPlayFail("4", mErrorMsg, 99)
                return
            }
            val parameter = realProxy.mRealParameter
            val token = parameter!!.token
            // Only the error code of this query is used; the returned device info is discarded.
            getDeviceStatus(token, realProxy.mRealParameter!!.deviceID, "")
            if (getBreakPoint(threadID)) {
                return
            }
            if (mErrorCode != "0") {
                realProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                return
            }
            val handle = getNetsdk(
                parameter.token,
                realProxy.mRealParameter!!.deviceID,
                0
            )
            // Cleared right after the handle request, so another replay needs a new port lookup
            // first.
            realProxy.hasGetP2PPortSuccess = false //请求p2p端口后清空标志位
            // A zero handle is reported as "3"; a non-zero result from play is reported as "4".
            if (handle != 0L) {
                val playerParam = PlayerParam(
                    parameter.channelID,
                    realProxy.mRealParameter!!.bateMode,
                    handle
                )
                playerParam.setContext(realProxy.mContext)
                val result1 = playWindow.play(playerParam.toJsonString())
                if (result1 != 0) {
                    LCLogger.e(TAG, "RePlayEasy4ipRunnable, real rePlay failed")
                    realProxy.onPlayFail("4", mErrorMsg, 99)
                    return
                }
                // The previous observer is dropped first so only one subscription exists; a later
                // disconnect ends the stream with "4" until onPlayFail or stopRtspReal
                // unsubscribes it.
                if (realProxy.loginObserver != null) {
                    LoginListener.getInstance().unSubscribe(realProxy.loginObserver)
                }
                realProxy.loginObserver = object : LoginListener.ILoginObserver {
                    override fun onNetSDKDisconnect(deviceSn: String) {
                        realProxy.onPlayFail("4", mErrorMsg, 99)
                    }

                    override fun onLoginResult(type: Int, deviceSn: String, code: Int) {}
                }
                LoginListener.getInstance().subscribe(realProxy.loginObserver, realProxy.mRealParameter!!.deviceID)
            } else {
                realProxy.onPlayFail("3", mErrorMsg, 99)
            }
        }
    }

    /**
     * Records the call name for statistics and queues the pause on the window's task key; the
     * queued task holds the window until it runs.
     */
    fun pause(isAsync: Boolean) {
        val playWindow = weakPlayWindow!!.get() ?: return
        InterfaceStatisticsData.getInstance()
            .setCalls(Call(if (isAsync) "pauseAsync" else "pause"))
        RunnableRest.addTask(object : RunnableRest() {
            override fun run(threadID: Long) {
                if (isAsync) {
                    playWindow.pauseAsync()
                } else {
                    playWindow.pause()
                }
            }
        }, "${playWindow.handle}PlayWindow", 5, 0)
    }

    /**
     * Works like pause, with the resume calls and its own numeric argument to addTask.
     */
    fun resume(isAsync: Boolean) {
        val playWindow = weakPlayWindow!!.get() ?: return
        InterfaceStatisticsData.getInstance()
            .setCalls(Call(if (isAsync) "resumeAsync" else "resume"))
        RunnableRest.addTask(object : RunnableRest() {
            override fun run(threadID: Long) {
                if (isAsync) {
                    playWindow.resumeAsync()
                } else {
                    playWindow.resume()
                }
            }
        }, "${playWindow.handle}PlayWindow", 4, 0)
    }

    companion object {
        private const val TAG = "LCOpenSDK_PlayRealProxy"
    }
}
