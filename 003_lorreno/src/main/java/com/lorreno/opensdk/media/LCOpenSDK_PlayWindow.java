/*
 * Drives one PlayWindow view for live preview, device-record playback by file or by time,
 * cloud-record playback and local file playback. Each public play method stores the request in
 * videoParameter, stamps customContext with the current milliseconds, shows the render view and
 * queues a RunnableRest task under the key playWindow.getHandle() + "PlayWindow". The task
 * resolves the device from a play token or a status request, tries a P2P address, falls back to a
 * server address, derives the key for the device platform and passes a JSON PlayerParam to
 * PlayWindow. Results go out through onPlayerResult and the PlayerListenerAdapter; key errors go
 * through onPlayerResultForKeyError, a worker thread and MyHandler, which restart the play from
 * videoParameter. The tasks and report hooks fill the timing records realPlayData,
 * deviceRecordData and cloudRecordData and queue them for report. Most methods use playWindow
 * without a null check, so initPlayWindow must run first.
 */
package com.lorreno.opensdk.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.lorreno.common.crypt.Encrypter;
import com.lorreno.common.log.LCLogger;
import com.lorreno.common.login.LoginManager;
import com.lorreno.common.play.PlayWindow;
import com.lorreno.common.play.PlayerParam;
import com.lorreno.opensdk.Loader;
import com.lorreno.opensdk.api.client.ClientConfig;
import com.lorreno.opensdk.api.client.ServerParameter;
import com.lorreno.opensdk.api.utils.ApiUtils;
import com.lorreno.opensdk.data.AppInfo;
import com.lorreno.opensdk.data.Call;
import com.lorreno.opensdk.data.CloudRecordData;
import com.lorreno.opensdk.data.DeviceRecordData;
import com.lorreno.opensdk.data.InterfaceStatisticsData;
import com.lorreno.opensdk.data.RealPlayData;
import com.lorreno.opensdk.data.UserEnvironmentData;
import com.lorreno.opensdk.listener.LCOpenSDK_EventListener;
import com.lorreno.opensdk.listener.LCOpenSDK_EventListenerProxy;
import com.lorreno.opensdk.media.rest.RunnableRest;
import com.lorreno.opensdk.runnable.PlayWindowPauseTask;
import com.lorreno.opensdk.runnable.PlayWindowStopAsyncTask;
import com.lorreno.opensdk.runnable.PlayWindowStopAudioTask;
import com.lorreno.opensdk.runnable.PlayWindowUninitTask;
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util;
import com.lorreno.opensdk.utils.MD5Utils;

import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 单个播放视图窗口控制类
 */
@Deprecated
@TargetApi(Build.VERSION_CODES.FROYO)
public class LCOpenSDK_PlayWindow {

    /**
     * Log tag shared by this class and its static nested tasks, which cannot read instance fields.
     */
    private static final String TAG = "LCOpenSDK_PlayWindow";
    private static final int RETRY_DELAY_MS = 1000;

    /**
     * Created only by initPlayWindow. Its getHandle() plus "PlayWindow" is the key that every
     * play, stop, seek, pause, resume and uninit task of this window is queued under, so the tasks
     * of two windows get different keys.
     */
    private PlayWindow playWindow;
    /**
     * Built in initPlayWindow with this window and its index. setWindowListener dereferences it,
     * so it must exist before a listener is set. onPlayerResult forwards through it with the
     * current customContext.
     */
    private PlayerListenerAdapter playerListener;
    /**
     * The caller's own listener as passed to setWindowListener, without the proxy. MyHandler, the
     * cloud branch of onPlayerResultForKeyError and the gesture listener call it directly.
     */
    private LCOpenSDK_EventListener eventListener;
    /**
     * The last play request, rebuilt by every play call. rePlayByMts, onPlayerResultForKeyError
     * and MyHandler read it to issue the same request again. The tasks write the device platform
     * into it, and set it to null when they fall back to the path-based address request.
     */
    private VideoPlayParameter videoParameter;
    /**
     * Millisecond stamp set by every play and stop call. A task reads it only when it builds its
     * PlayerParam, so a stop that runs on the caller's thread before a queued play task has built
     * its parameters also changes the context that play carries.
     */
    private String customContext = null;
    private int index;

    /**
     * Reports the flag that the playback and live tasks set from type == 4.
     */
    public boolean isAH() {
        return ahMode;
    }

    public void setAH(boolean AH) {
        this.ahMode = AH;
    }

    /**
     * True after a task chose encrypt type 3, which each task does when the ability string
     * contains "TCM".
     */
    public boolean isTcm() {
        return tcm;
    }

    public void setTcm(boolean tcm) {
        this.tcm = tcm;
    }

    private boolean ahMode;
    private boolean tcm;
    /**
     * Only setPlaying is used to change it here, and the live tasks call setPlaying(false) before
     * they fetch an address.
     */
    private boolean playing;;
    /**
     * seek and seekAsync set seeking, resume and resumeAsync set resuming. While either is true,
     * onPlayerResultSuccessForReport saves no device-record or cloud-record success, so a success
     * reported after a seek or resume is not counted as a new play.
     */
    private boolean seeking = false;
    private boolean resuming = false;

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Set true by the live tasks and the by-time task when the P2P address call for an
     * isEasy4ipDevice device returns a non-null string. No method here sets it back to false.
     */
    private boolean hasGetP2pPortSuccess = false;

    /**
     * 获取自定义上下文
     */
    public String getCustomContext() {
        return customContext;
    }

    /**
     * 获取播放窗口索引(第N号播放窗口)
     */
    public int getIndex() {
        return index;
    }

    /**
     * Set from outside through setLoginObserver. stopRtspReal and stopRtspPlayback unsubscribe it
     * from the LoginListener singleton and then clear it, so a second stop finds null and skips
     * the unsubscribe.
     */
    private LoginListener.ILoginObserver loginObserver;

    public LoginListener.ILoginObserver getLoginObserver() {
        return loginObserver;
    }

    public void setLoginObserver(LoginListener.ILoginObserver loginObserver) {
        this.loginObserver = loginObserver;
    }

    private String extraInfo = null;

    /**
     * Timing records of the current play. The constructors of the live, cloud and two dispatcher
     * playback tasks replace them with a record that already has its begin time. Failure paths and
     * the report hooks add end time, code and consume, where consume is end time minus begin time
     * in milliseconds, parsed back from the strings.
     */
    private RealPlayData realPlayData;
    private DeviceRecordData deviceRecordData;
    private CloudRecordData cloudRecordData;

    /**
     * True when the play used a P2P address. PlayRealRunnableEx and both device playback tasks set
     * it from isP2p, and PlayCloudRunnableEx sets it to false.
     */
    private boolean p2pTag=false;

    public boolean isP2pTag() {
        return p2pTag;
    }

    public void setP2pTag(boolean p2pTag) {
        this.p2pTag = p2pTag;
    }

    /**
     * 初始化播放窗口体
     *
     * @param context
     * @param parent
     * @param index               窗口索引
     * @param isUseSurfaceView
     */
    public void initPlayWindow(Context context, ViewGroup parent, int index, boolean isUseSurfaceView) {
        // Start of the interface statistics window; uninitPlayWindow writes the matching end time
        // and saves the record.
        InterfaceStatisticsData.getInstance().setBeginTime(String.valueOf(System.currentTimeMillis()));
        this.index = index;

        // The view must be created before the listener adapter is attached. Calling initPlayWindow
        // a second time replaces both without stopping the old view.
        playWindow = new PlayWindow(context, parent, isUseSurfaceView);
        playerListener = new PlayerListenerAdapter(this);
        playerListener.setIndex(index);
        playWindow.setListener(playerListener);
        LoginManager.getInstance().configCPacket();
        // The shared user environment record is queued for report only when AppInfo asks for it.
        if (AppInfo.getInstance().shouldReportEnvironment()) {
            RunnableRest.ReportDataList.getInstance().saveData(UserEnvironmentData.getInstance());
        }
    }

    public PlayWindow getPlayWindow() {
        return playWindow;
    }

    public void setVideoParameter(VideoPlayParameter param) {
        this.videoParameter = param;
    }

    public VideoPlayParameter getVideoParameter() {
        return videoParameter;
    }

    public void setHasGetP2PPortSuccess(boolean bFlag) {
        hasGetP2pPortSuccess = bFlag;
    }

    public boolean hasGetP2pPortSuccess() {
        return hasGetP2pPortSuccess;
    }

    /**
     * Must follow initPlayWindow, because playerListener is created there. The adapter gets a
     * proxy built from this window and the listener, while eventListener keeps the plain listener
     * for the paths that call it directly.
     */
    public void setWindowListener(LCOpenSDK_EventListener listener) {
        this.eventListener = listener;
        playerListener.setEventListener(new LCOpenSDK_EventListenerProxy(this, listener));
    }

    public LCOpenSDK_EventListener getWindowListener() {
        return this.eventListener;
    }

    /**
     * 返回错误码是否需要走直播服务流程
     *
     * @param errorCode
     * @return
     */
    public boolean isReplayWithLorreno(Object errorCode) {
        // True only for platform 2, 3 or 4 together with error code "3" or "99". The code is
        // compared with equals against strings, so an Integer 3 gives false. Examples: platform 3
        // with "99" gives true, platform 1 with "3" gives false, and a null videoParameter gives
        // false.
        return videoParameter != null
                && (videoParameter.getPlatForm() == 2 || videoParameter.getPlatForm() == 3
                || videoParameter.getPlatForm() == 4) && (errorCode.equals("3") || errorCode.equals("99"));
    }

    /**
     * 返回错误码是否走Easy4ip流程
     *
     * @param errorCode
     * @return
     */
    public boolean isReplayWithEasy4ip(Object errorCode) {
        // Cloud playback (play type 6) is never replayed this way. Otherwise the result is true
        // for platform 0 or 1 with any code other than "4": platform 1 with "3" is true, platform
        // 1 with "4" is false, and platform 2 is always false.
        if (videoParameter != null && videoParameter.getPlayType() == 6) {
            return false;
        }
        return videoParameter != null && (videoParameter.getPlatForm() == 0 || videoParameter.getPlatForm() == 1)
                && !errorCode.equals("4");
    }

    public void setStreamCallback(int type){
        playWindow.setStreamCallback(type);
    }

    /**
     * The gesture listener is given eventListener as it is now. A listener set later through
     * setWindowListener does not reach it, so call this after setWindowListener.
     */
    public void openTouchListener() {
        this.playWindow.setOnTouchListener(new GestureListener(eventListener,this.getIndex()));
    }

    /**
     * Generates and stores a terminal id only on the first call for this app's preferences: 32
     * random characters followed by the current milliseconds. It then passes the stored id, a host
     * string and the app files directory to LoginManager, and keeps the boolean result in
     * LCOpenSDK_Strore.
     */
    private static void initAhEncryptService(Context context) {
        LCLogger.d(TAG, " --------------method InitAHEncryptService was called----------------");
        // isFirstInitAh also clears the flag, so the id is written once and reused by every later
        // call until the preferences are cleared.
        if (isFirstInitAh(context)) {
            saveTerminalId(context, ApiUtils.randomString(32) + System.currentTimeMillis());
        }

        String ahKmsHost = "kms.example";
        String rootDirectory = context.getFilesDir().getAbsolutePath();
        boolean result = LoginManager.getInstance().initAHEncryptService(loadTerminalId(context), ahKmsHost,
                rootDirectory);

        LCLogger.d(TAG, "InitAHEncryptService result = " + result);
        LCOpenSDK_Strore.getInstance().setInitAhServiceSuccess(result);
    }

    /**
     * Returns true only on the first call against the SHARED_InitInfo file. The default is true,
     * and that first call writes false with commit(), which writes synchronously, so a second call
     * right after already returns false.
     */
    private static boolean isFirstInitAh(Context cxt) {
        String spFile = "SHARED_InitInfo";
        SharedPreferences sp = cxt.getSharedPreferences(spFile, Context.MODE_PRIVATE);
        String key = "FirstInitAH";
        boolean result = sp.getBoolean(key, true);
        if (result) {
            sp.edit().putBoolean(key, false).commit();
        }
        return result;
    }

    /**
     * Written with commit(), so loadTerminalId reads it back right away on the same thread.
     */
    private static void saveTerminalId(Context context, String terminalId) {
        String spFile = "SHARED_InitInfo";
        SharedPreferences sp = context.getSharedPreferences(spFile, Context.MODE_PRIVATE);
        String key = "terminalId";
        sp.edit().putString(key, terminalId).commit();
    }

    /**
     * Reads the same file and key that saveTerminalId writes.
     */
    private static String loadTerminalId(Context context) {
        String spFile = "SHARED_InitInfo";
        SharedPreferences sp = context.getSharedPreferences(spFile, Context.MODE_PRIVATE);
        String key = "terminalId";
        return sp.getString(key, "");
    }

    /**
     * DEPRECATED 开启实时预览
     *
     * @param accessToken   用户身份认证Token
     * @param deviceId      监控设备ID
     * @param decryptKey    设备加密密钥
     * @param channelId     预览通道号
     * @param bateMode      预览码流模式
     * @param isOpt         是否启用优化,false 不启用优化, true 启用优化
     */
    @Deprecated
    public void playRtspReal(String accessToken, String deviceId, String decryptKey, int channelId,
                             int bateMode, boolean isOpt) {
        // statistics interface invoke times
        InterfaceStatisticsData.getInstance().setCalls(new Call("playRtspReal"));
        // Play type 1 marks live preview for rePlayByMts and the key-error path. The play token is
        // null and force MTS is false, so a later replayRealPlay builds a PlayRealRunnableEx that
        // has to resolve the device with a status request.
        videoParameter = new VideoPlayParameter().setPlayType(1).setToken(accessToken)
                .setDeviceID(deviceId).setDecryptKey(decryptKey).setChannelID(channelId).setBateMode(bateMode)
                .setIsOpt(isOpt).setForceMts(false).setPlayToken(null);
        // New context for this play call. The queued task copies whatever customContext holds when
        // it reaches the PlayerParam step.
        customContext = currentTimeString();
        // The render view is shown at once, before the queued task has an address.
        playWindow.showPlayRander();
        // 开始后台线程获取播放地址以及相关参数配置,并开启预览动作
        RunnableRest.addTask(new PlayRealRunnable(this, accessToken, deviceId, decryptKey, channelId, bateMode,
                isOpt), playWindow.getHandle() + "PlayWindow", 1, 0);

    }

    /**
     * Same flow as the deprecated overload, but it also stores the play token, audio flag, image
     * size and product id, so rePlayByMts and MyHandler can rebuild a PlayRealRunnableEx with the
     * same settings. ahReplay starts false; MyHandler sets it when the verify result is "1".
     */
    public void playRtspReal(LCOpenSDK_ParamReal param) {
        // statistics interface invoke times
        InterfaceStatisticsData.getInstance().setCalls(new Call("playRtspReal_V3.10.0"));
        videoParameter = new VideoPlayParameter().setPlayType(1)
                .setToken(param.getAccessToken()).setDeviceID(param.getDeviceID()).setDecryptKey(param.getPsk())
                .setChannelID(param.getChannelId()).setBateMode(param.getBateMode()).setIsOpt(param.isOpt())
                .setForceMts(false).setPlayToken(param.getPlayToken()).setAhReplay(false)
                .setOpenAudio(param.isOpenAudio()).setImageSize(param.getImageSize()).setProductId(param.getProductId());
        customContext = currentTimeString();
        playWindow.showPlayRander();
        LCLogger.d(TAG, "playRtspReal ==== params:" + videoParameter.toString());
        // Queued with action code 1, as every play task is; the stop tasks use 2, seek 3, resume
        // 4, pause 5 and uninit 0.
        RunnableRest.addTask(new PlayRealRunnableEx(this, param.getAccessToken(), param.getDeviceID(), param.getPsk(),
                param.getChannelId(), param.getBateMode(), param.isOpt(), false, param.getPlayToken(),
                param.isOpenAudio(), param.getImageSize(), param.getProductId()), playWindow.getHandle() + "PlayWindow",
                1, 0);

    }

    /**
     * 停止实时预览
     *
     * @param isKeepLastFrame 停止实时预览时是否保留最后一帧画面,false: 不保留, true: 保留
     */
    public void stopRtspReal(boolean isKeepLastFrame) {
        // The new stamp is taken first, so results passed through onPlayerResult after this call
        // carry the stop's context and no longer the play's.
        customContext = currentTimeString();
        if (loginObserver != null) {
            LoginListener.getInstance().unSubscribe(loginObserver);
            loginObserver = null;
        }

        // The stop runs as a task under the same key as the play task; it does not run on the
        // calling thread.
        RunnableRest.addTask(new PlayWindowStopAsyncTask(playWindow, isKeepLastFrame), playWindow.getHandle() + "PlayWindow", 2, 0);

        // The view is hidden at once, before the queued stop has run. When isKeepLastFrame is true
        // it stays shown with the last frame.
        if (!isKeepLastFrame) {
            playWindow.hidePlayRander();
        }
    }

    /**
     * 本地文件播放
     *
     * @param path 本地视频文件完整全路径
     */
    public void playFile(String path) {
        // Local files bypass the queue and the device lookup: play runs on the calling thread with
        // a PlayerParam built from the path and the new context.
        InterfaceStatisticsData.getInstance().setCalls(new Call("playFile"));
        customContext = currentTimeString();
        playWindow.showPlayRander();
        PlayerParam playerParam = new PlayerParam(path);
        playerParam.setContext(customContext);
        playWindow.play(playerParam.toJsonString());
    }

    /**
     * 停止本地文件播放
     *
     * @param isKeepLastFrame
     */
    public void stopFilePlay(boolean isKeepLastFrame) {
        // Keeping the frame uses stopAsyncEx and leaves the view shown; otherwise stop runs
        // synchronously and the view is hidden after it.
        if (isKeepLastFrame) {
            playWindow.stopAsyncEx(isKeepLastFrame);
        } else {
            playWindow.stop();
            playWindow.hidePlayRander();
        }
    }

    /**
     * 按文件名(设备内部录像文件)方式开始远程录像回放播放
     *
     * @param token      用户身份认证Token
     * @param deviceId   设备ID
     * @param dencryptKey  设备加密密钥
     * @param channelId  通道号
     * @param fileID     设备内部录像文件ID
     * @param offsetTime 开始播放的偏移时间位置
     * @param isOpt      是否启用优化 true：启用，false：不启用
     */
    public void playRtspPlaybackByFileName(String token, String deviceId, String dencryptKey, int channelId,
                                           String fileID, double offsetTime, boolean isOpt, String playToken) {
        // Play type 2. The cast to long drops the fraction of offsetTime, so 12.7 is stored as 12,
        // while the task receives the full double. channelId, isOpt and playToken go only to the
        // task and are not stored in videoParameter.
        this.videoParameter = new VideoPlayParameter().setPlayType(2).setToken(token)
                .setDeviceID(deviceId).setFileId(fileID).setForceMts(false).setStartTime((long) offsetTime)
                .setDecryptKey(dencryptKey);
        customContext = currentTimeString();
        playWindow.showPlayRander();
        RunnableRest.addTask(new PlayBackByFileRunnable(this, token, deviceId, dencryptKey, channelId, fileID,
                offsetTime, isOpt, false, playToken), playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * 按时间段方式开始远程录像回放播放
     *
     * @param token          用户身份认证Token
     * @param deviceId       设备ID
     * @param deviceDencrptKey 设备加密密钥
     * @param channelId      通道号
     * @param beginTime      开始时间
     * @param endTime        结束时间
     * @param definitionMode 清晰度模式
     * @param isOpt          isOpt 是否启用优化 true：启用，false：不启用
     */
    public void playRtspPlaybackByUtcTime(String token, String deviceId, String deviceDencrptKey, int channelId,
                                          long beginTime, long endTime, int definitionMode, boolean isOpt, String playToken) {
        // Play type 3 with channel, start and end time stored for replays. definitionMode, isOpt
        // and playToken go only to the task and are not stored in videoParameter.
        this.videoParameter = new VideoPlayParameter().setPlayType(3)
                .setToken(token).setForceMts(false).setDeviceID(deviceId).setDecryptKey(deviceDencrptKey)
                .setChannelID(channelId).setStartTime(beginTime).setEndTime(endTime);
        customContext = currentTimeString();
        playWindow.showPlayRander();
        RunnableRest.addTask(new PlayBackByTimeRunnable(this, token, deviceId, deviceDencrptKey, channelId, beginTime,
                endTime, definitionMode, isOpt, false, playToken), playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * DEPRECATED 按文件名或时间段方式开始远程录像回放播放
     *
     * @param accessToken    用户身份认证Token
     * @param deviceId       监控设备ID
     * @param channelId      通道号
     * @param decryptKey     设备加密密钥
     * @param fileId         监控设备录像文件ID
     * @param beginTime      开始时间
     * @param endTime        结束时间
     * @param offsetTime     偏移时间
     * @param definitionMode 清晰度模式
     * @param isOpt          是否启用优化 false: 不启用优化, true: 启用优化
     */
    @Deprecated
    public void playRtspPlayback(String accessToken, String deviceId, int channelId, String decryptKey,
                                 String fileId, long beginTime, long endTime, int offsetTime,
                                 int definitionMode, boolean isOpt) {
        LCLogger.e(TAG, " playRtspPlayback, startTime=" + beginTime + ", endTime=" + endTime
                + ", offsetTime = " + offsetTime + ", deviceID = " + deviceId);
        // statistics interface invoke times
        InterfaceStatisticsData.getInstance().setCalls(new Call("playRtspPlayback"));

        // Stored as play type 2 even for time-based requests. PlayBackRunnable sets type 3 or 2
        // once it knows the device kind, and the replay paths read that type.
        this.videoParameter = new VideoPlayParameter().setPlayType(2)
                .setToken(accessToken).setDeviceID(deviceId).setDecryptKey(decryptKey).setChannelID(channelId)
                .setFileId(fileId).setStartTime(beginTime).setEndTime(endTime).setOffsetTime(offsetTime)
                .setDefinitionMode(definitionMode).setIsOpt(isOpt).setForceMts(false).setPlayToken(null);
        customContext = currentTimeString();
        playWindow.showPlayRander();

        // PlayBackRunnable only resolves the device and then queues a by-time or by-file task, so
        // this playback needs two tasks in the queue.
        RunnableRest.addTask(new PlayBackRunnable(this, accessToken, deviceId, channelId, decryptKey, fileId,
                beginTime, endTime, offsetTime, definitionMode, isOpt), playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    public void playRtspPlayback(LCOpenSDK_ParamDeviceRecord param) {
        // statistics interface invoke times
        InterfaceStatisticsData.getInstance().setCalls(new Call("playRtspPlayback_V3.10.0"));

        // ahReplay starts false; MyHandler sets it to true before it restarts playback after a
        // verify result of "1".
        this.videoParameter = new VideoPlayParameter().setPlayType(2)
                .setToken(param.getAccessToken()).setDeviceID(param.getDeviceID()).setDecryptKey(param.getPsk())
                .setChannelID(param.getChannelId()).setFileId(param.getFileId()).setStartTime(param.getStartTime())
                .setEndTime(param.getEndTime()).setOffsetTime(param.getOffsetTime())
                .setDefinitionMode(param.getDefinitionMode()).setIsOpt(param.isOpt()).setPlayToken(param.getPlayToken())
                .setProductId(param.getProductId()).setAhReplay(false);
        customContext = currentTimeString();
        playWindow.showPlayRander();

        // PlayBackRunnableEx hands the device it resolves to the by-file task, which then skips
        // its own lookup.
        RunnableRest.addTask(new PlayBackRunnableEx(this, param.getAccessToken(), param.getDeviceID(),
                param.getChannelId(), param.getPsk(), param.getFileId(), param.getStartTime(), param.getEndTime(),
                param.getOffsetTime(), param.getDefinitionMode(), param.isOpt(), param.getPlayToken()), playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * 停止远程录像回放播放
     *
     * @param isKeepLastFrame 停止时是否保留最后一帧画面,false: 不保留, true: 保留
     */
    public void stopRtspPlayback(boolean isKeepLastFrame) {

        // Same order as stopRtspReal: new context, release the login observer, queue the stop, and
        // hide the view unless the last frame is kept.
        customContext = currentTimeString();
        if (loginObserver != null) {
            LoginListener.getInstance().unSubscribe(loginObserver);
            loginObserver = null;
        }

        RunnableRest.addTask(new PlayWindowStopAsyncTask(playWindow, isKeepLastFrame), playWindow.getHandle() + "PlayWindow", 2, 0);

        if (!isKeepLastFrame) {
            playWindow.hidePlayRander();
        }
    }

    /**
     * 开始远程云录像回放播放
     *
     * @param accessToken    用户身份认证Token
     * @param deviceId       监控设备ID
     * @param channelId      通道号
     * @param decryptKey     设备加密密钥
     * @param recordRegionId 监控设备云录像区域ID
     * @param recordType     录像类型
     * @param startTime      开始时间
     * @param timeout        超时时间
     */
    @Deprecated
    public void playCloud(String accessToken, String deviceId, int channelId, String decryptKey,
                          String recordRegionId, int recordType, int startTime, int timeout) {
        InterfaceStatisticsData.getInstance().setCalls(new Call("playCloud"));
        // The replay flag is read from the previous request before that request is replaced. Once
        // the key-error path has replayed a cloud play once, a later playCloud still counts as
        // replayed and reports the next key error directly.
        boolean isReplay = false;
        if (videoParameter != null) {
            isReplay = videoParameter.isReplay();
        }
        // The int startTime is widened to long, and onPlayerResultForKeyError casts it back to int
        // for the cloud replay.
        videoParameter = new VideoPlayParameter().setPlayType(6).setToken(accessToken)
                .setDeviceID(deviceId).setChannelID(channelId).setDecryptKey(decryptKey)
                .setRecordRegionId(recordRegionId).setRecordType(recordType).setStartTime(startTime)
                .setTimeout(timeout).setReplay(isReplay).setForceMts(false).setPlayToken(null);
        customContext = currentTimeString();
        playWindow.showPlayRander();
        RunnableRest.addTask(new PlayCloudRunnable(this, accessToken, deviceId, channelId, decryptKey,
                recordRegionId, recordType, startTime, timeout), playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    public void playCloud(LCOpenSDK_ParamCloudRecord param) {
        InterfaceStatisticsData.getInstance().setCalls(new Call("playCloud_V3.10.0"));

        boolean isReplay = false;
        if (videoParameter != null) {
            isReplay = videoParameter.isReplay();
        }
        // The cloud start position comes from the parameter's offset time, and the replay flag is
        // carried over as in the deprecated overload.
        videoParameter = new VideoPlayParameter().setPlayType(6)
                .setToken(param.getAccessToken()).setDeviceID(param.getDeviceID()).setChannelID(param.getChannelId())
                .setDecryptKey(param.getPsk()).setRecordRegionId(param.getRecordRegionId())
                .setRecordType(param.getRecordType()).setStartTime(param.getOffsetTime()).setTimeout(param.getTimeout())
                .setProductId(param.getProductId()).setReplay(isReplay).setPlayToken(param.getPlayToken());
        customContext = currentTimeString();
        playWindow.showPlayRander();
        RunnableRest.addTask(new PlayCloudRunnableEx(this, param.getAccessToken(), param.getDeviceID(),
                param.getChannelId(), param.getPsk(), param.getRecordRegionId(), param.getRecordType(),
                param.getOffsetTime(), param.getTimeout(), param.getPlayToken()), playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * 停止远程云录像回放播放
     *
     * @param isKeepLastFrame 停止远程云录像回放播放时是否保留最后一帧画面,false: 不保留, true: 保留
     */
    public void stopCloud(boolean isKeepLastFrame) {
        // Unlike stopRtspReal and stopRtspPlayback, this stop leaves loginObserver subscribed.
        customContext = currentTimeString();

        RunnableRest.addTask(new PlayWindowStopAsyncTask(playWindow, isKeepLastFrame), playWindow.getHandle() + "PlayWindow", 2, 0);
        if (!isKeepLastFrame) {
            playWindow.hidePlayRander();
        }
    }

    /**
     * 播放声音
     */
    public int playAudio() {
        // Runs on the calling thread and returns PlayWindow's result code unchanged.
        return playWindow.playAudio();
    }

    /**
     * 停止声音
     */
    public int stopAudio() {
        return playWindow.stopAudio();
    }

    /**
     * 异步停止声音
     */
    public void stopAudioEx() {
        // The asynchronous variant is queued with action code 1, the same code the play tasks use.
        RunnableRest.addTask(new PlayWindowStopAudioTask(playWindow), playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * 定位播放
     *
     * @param seekSeconds 定位时间(秒)
     */
    public void seek(final long seekSeconds) {
        // statistics interface invoke times
        InterfaceStatisticsData.getInstance().setCalls(new Call("seek"));
        // The flag is set before the task is queued, so a success report after the seek is not
        // saved as a new playback start.
        seeking = true;
        // seekSeconds is captured by the anonymous task, and the seek runs when the queue reaches
        // it with action code 3.
        RunnableRest.addTask(new RunnableRest() {
            public void run(long threadId) {
                playWindow.seek(seekSeconds);
            }
        }, playWindow.getHandle() + "PlayWindow", 3, 0);
    }

    /**
     * 异步定位播放
     *
     * @param seekSeconds 定位时间(秒)
     */
    public void seekAsync(final long seekSeconds) {
        // statistics interface invoke times
        InterfaceStatisticsData.getInstance().setCalls(new Call("seekAsync"));
        // Same as seek, except that the queued task calls seekAsync.
        seeking = true;
        RunnableRest.addTask(new RunnableRest() {
            public void run(long threadId) {
                playWindow.seekAsync(seekSeconds);
            }
        }, playWindow.getHandle() + "PlayWindow", 3, 0);
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // statistics interface invoke times
        InterfaceStatisticsData.getInstance().setCalls(new Call("pause"));

        // PlayWindowPauseTask gets false here and true in pauseAsync; both use action code 5.
        RunnableRest.addTask(new PlayWindowPauseTask(playWindow, false), playWindow.getHandle() + "PlayWindow", 5, 0);
    }

    /**
     * 异步暂停播放
     */
    public void pauseAsync() {
        // statistics interface invoke times
        InterfaceStatisticsData.getInstance().setCalls(new Call("pauseAsync"));

        RunnableRest.addTask(new PlayWindowPauseTask(playWindow, true), playWindow.getHandle() + "PlayWindow", 5, 0);
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // statistics interface invoke times
        InterfaceStatisticsData.getInstance().setCalls(new Call("resume"));
        // The flag is set before queueing so that the success report after a resume is skipped, as
        // with seek.
        resuming = true;
        RunnableRest.addTask(new RunnableRest() {
            public void run(long threadId) {
                playWindow.resume();
            }
        }, playWindow.getHandle() + "PlayWindow", 4, 0);
    }

    /**
     * 异步恢复播放
     */
    public void resumeAsync() {
        // statistics interface invoke times
        InterfaceStatisticsData.getInstance().setCalls(new Call("resumeAsync"));
        // Same as resume, except that the queued task calls resumeAsync.
        resuming = true;
        RunnableRest.addTask(new RunnableRest() {
            public void run(long threadId) {
                playWindow.resumeAsync();
            }
        }, playWindow.getHandle() + "PlayWindow", 4, 0);
    }

    /**
     * 抓图(静态)
     *
     * @param filePath 存放该抓图的文件完整路径
     * @return filePath 为 null 时返回 -1
     */
    public int snapShot(String filePath) {
        // statistics interface invoke times
        InterfaceStatisticsData.getInstance().setCalls(new Call("snapShot"));
        // A null path returns -1 without touching playWindow; any other path returns snapPic's
        // result.
        if (filePath == null) {
            LCLogger.d(TAG, "filePath param is null!");
            return -1;
        } else {
            return playWindow.snapPic(filePath);
        }
    }

    /**
     * 开启录像
     *
     * @param filePath 保存录像文件全路径
     * @param recordType 录像类型
     * @param spaceRemain 剩余空间
     */
    public int startRecord(String filePath, int recordType, long spaceRemain) {
        // statistics interface invoke times
        InterfaceStatisticsData.getInstance().setCalls(new Call("startRecord"));
        // Counted in the interface statistics, then forwarded on the calling thread; the result is
        // PlayWindow's.
        return playWindow.startRecord(filePath, recordType, spaceRemain);
    }

    /**
     * 停止录像
     */
    public int stopRecord() {
        return playWindow.stopRecord();
    }

    /**
     * 反初始化播放窗口实例
     */
    public void uninitPlayWindow() {
        // Only the uninit itself is queued, with action code 0. The statistics end time and the
        // report below run at once on the calling thread.
        RunnableRest.addTask(new PlayWindowUninitTask(playWindow), playWindow.getHandle() + "PlayWindow", 0, 0);
        InterfaceStatisticsData.getInstance().setEndTime(String.valueOf(System.currentTimeMillis()));
        // The statistics record is saved only if its call map has entries, that is if a counted
        // call such as playRtspReal, seek or snapShot happened since it was last cleared.
        if (!InterfaceStatisticsData.getInstance().getMap().isEmpty()) {
            RunnableRest.ReportDataList.getInstance().saveData(InterfaceStatisticsData.getInstance());
        }
    }

    public void releaseSubView() {
        playWindow.releaseSubView();
    }

    public void doScale(float scale) {
        // The zoom is relative to the current scale. At current scale 1.5, a factor of 0.5 gives
        // 0.75, which is not above 1, so the view is reset to identity and nothing is zoomed. A
        // factor of 2 gives 3 and is applied.
        if (scale * playWindow.getScale() <= 1) {
            playWindow.setIdentity();
            return;
        }
        // After the zoom, onTranslateEnd is called so the new scale ends with a finished translate
        // step.
        playWindow.onEZooming(scale);
        playWindow.onTranslateEnd();
    }

    public float getScale() {
        return playWindow.getScale();
    }

    /**
     * Last drag point, in view pixels. Because lastTranslateTime starts at 0, the first
     * doTranslate call always counts as a new drag and only records the point.
     */
    private float lastDragX;
    private float lastDragY;
    private long lastTranslateTime = 0;

    public void doTranslate(float x, float y) {
        long currentTime = System.currentTimeMillis();
        // A move more than 300 ms after lastTranslateTime starts a new drag and only records the
        // point. lastTranslateTime is set here and on each move, so the 300 ms are counted from
        // the previous event of the drag.
        if (currentTime > (lastTranslateTime + 300)) {
            lastDragX = x;
            lastDragY = y;
            lastTranslateTime = currentTime;
            return;
        }
        // The pixel delta becomes a fraction of the surface, scaled by 2 so the full width maps to
        // 2. A 540-pixel move on a 1080-pixel surface gives nx = 1.0. The y value changes sign, so
        // a downward move gives a negative ny.
        float nx = 2 * (x - lastDragX) / playWindow.getSurfaceWidth();
        float ny = -2 * (y - lastDragY) / playWindow.getSurfaceHeight();

        float scale = playWindow.getScale();
        float transX = playWindow.getTranslateX();
        float transY = playWindow.getTranslateY();
        // The total translation is held within plus or minus (scale - 1). At scale 2 with transX
        // 0.8, a delta of 0.5 would reach 1.3, so nx becomes 1 - 0.8 = 0.2 and the total stops at
        // 1.0. At scale 1 every delta is cut to the value that returns the translation to 0.
        if (Math.abs(nx + transX) > scale - 1) {
            nx = (nx + transX > 0) ? (scale - 1 - transX) : (1 - scale - transX);
        }
        if (Math.abs(ny + transY) > scale - 1) {
            ny = (ny + transY > 0) ? (scale - 1 - transY) : (1 - scale - transY);
        }
        // onTranslating receives the clamped delta, not an absolute position, and the point is
        // updated so the next event measures from here.
        playWindow.onTranslating(nx, ny);
        lastDragX = x;
        lastDragY = y;
        lastTranslateTime = currentTime;
    }

    /**
     * 获取当前时间String
     *
     * @return Returns the current time of string.
     */
    private String currentTimeString() {
        // Millisecond resolution only: a play and a stop within the same millisecond get the same
        // context string.
        return String.valueOf(System.currentTimeMillis());
    }


    /**
     * Live preview task for the deprecated playRtspReal. The constructor runs on the caller's
     * thread and replaces window.realPlayData with a new record that has the begin time, channel,
     * device, network type and phone version. run resolves the device by status request, tries a
     * P2P address, falls back to a server address, derives the key and starts play and audio. The
     * window is held through a WeakReference, and run ends early when the window has been
     * collected.
     */
    private static class PlayRealRunnable extends RunnableRest {
        final String token;
        final String deviceId;
        /**
         * Not final because run replaces it with the key derived for the device platform.
         */
        String decryptKey;
        final int channelId;
        final int bateMode;
        final boolean isOpt;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;

        public PlayRealRunnable(LCOpenSDK_PlayWindow window, String token, String deviceId, String decryptKey, int channelId, int bateMode,
                                boolean isOpt) {
            this.token = token;
            this.deviceId = deviceId;
            this.decryptKey = decryptKey;
            this.channelId = channelId;
            this.bateMode = bateMode;
            this.isOpt = isOpt;
            windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);
            window.realPlayData = new RealPlayData();
            window.realPlayData.setBeginTime(String.valueOf(System.currentTimeMillis()));
            window.realPlayData.setCid(channelId);
            window.realPlayData.setDid(deviceId);
            window.realPlayData.setClientNetworkType(AppInfo.getInstance().getNetworkType());
            window.realPlayData.setMobileVersion(AppInfo.getInstance().getMobileVersion());
        }
        
        public void run(long threadId) {
            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null)
                return;
            // The flag is cleared before any network work, so isPlaying reads false while the
            // address is being fetched.
            window.setPlaying(false);
            String extraName = "";
            // With isOpt the status request carries a path built from channel and stream mode;
            // channel 0 with mode 1 gives "/real/0/1". Without it the path is empty.
            if (isOpt) {
                extraName = "/real/" + channelId + "/" + bateMode;
            }

            // mErrorCode, inherited from RunnableRest, is read after this call as the outcome of
            // the request; "0" means success.
            Device device = getDeviceStatus(token, deviceId, extraName);
            LCLogger.d(TAG, "device.ability: " + device.getAbility());
            // Checked after every remote step. When it reports true for this thread id, the task
            // ends without calling the listener.
            if (getBreakPoint(threadId)) {
                return;
            }

            // Any code other than "0" is a failure. The record gets end time, code and elapsed
            // milliseconds, is queued for report, and the listener receives the code with source
            // 99.
            if (!mErrorCode.equals("0")) {
                LCLogger.e(TAG, "PlayRealRunnable get DeviceInfo failed");
                window.realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
                window.realPlayData.setCode(mErrorCode);
                long consume = Long.parseLong(window.realPlayData.getEndTime()) - Long.parseLong(window.realPlayData.getBeginTime());
                window.realPlayData.setConsume(String.valueOf(consume));
                RunnableRest.ReportDataList.getInstance().saveData(window.realPlayData);
                window.onPlayerResult(mErrorCode, 99);
                return;
            }

            // Encrypt type: 0 by default, 1 when the device reports encryption, 3 when the ability
            // string contains "TCM". The TCM check runs last, so an encrypted TCM device ends with
            // 3.
            int type = 0;
            if (device.isEncrypt()) {
                type = 1;
            }

            // contains is a substring test on the whole comma-separated ability string, unlike
            // hasOneOfAbilitys, which compares whole tokens.
            if (device.getAbility().contains("TCM")) {
                type = 3;
            }

            String username = device.getDevLoginName();
            String password = device.getDevLoginPassword();
            // "first" by default, and "second" when the abilities contain TSVS and the catalog is
            // not NVR. The next check overrides this for devices that have RTSV1 or RTSV2 but no
            // TSVO: only a whole TSV1 or TSV2 token then gives "second". Example: "RTSV1,TSVS" on
            // a non-NVR device is "second" after this line but "first" after the override.
            String rtsvType = "first";
            if (device.getAbility().contains("TSVS") && !device.getDeviceCatalog().equals("NVR")) {
                rtsvType = "second";
            }

            // A substring test is not used here because contains("TSV1") is also true for "RTSV1";
            // hasOneOfAbilitys matches whole tokens only.
            if ((device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) && !device.getAbility().contains("TSVO")) {
                if (hasOneOfAbilitys(device.getAbility(), "TSV1","TSV2")) {
                    rtsvType = "second";
                } else {
                    rtsvType = "first";
                }
            }

            // Stays true unless the server fallback below is taken; it selects the P2P or "MTS"
            // stream type in the report.
            boolean isP2p = true;
            // The platform is stored before playing starts, because isReplayWithLorreno and
            // isReplayWithEasy4ip decide later retries from it.
            window.videoParameter.setPlatForm(device.platForm);
            String streamAddress;
            // For isEasy4ipDevice devices the P2P call only records success in
            // hasGetP2pPortSuccess. streamAddress stays null and the fallback below excludes these
            // devices, so this task always ends in onPlayerResult(mErrorCode, 99) for them.
            if (device.isEasy4ipDevice()){
            	String urlString = getEasy4ipP2PPlayAddress(token, deviceId, channelId,bateMode,device);
            	
                if (urlString != null) {
                    window.setHasGetP2PPortSuccess(true);
                }
                streamAddress = null;
            }else {
            	// Protocol 1 for RTSV1 or RTSV2 devices and 0 for all others. It is built as a
            	// string and parsed back with Integer.valueOf.
            	String protocolType = null;
				if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")){
					protocolType = 1+"";  
				}else {
					protocolType = 0+""; 
				}
				streamAddress = getP2PPlayAddress(token, deviceId, channelId, type,bateMode,Integer.valueOf(protocolType),device ,rtsvType,-1);
            }
        
            if (getBreakPoint(threadId)) {
                return;
            }

            // Server fallback, used only when P2P gave no address and the device is not an
            // isEasy4ipDevice device. isP2p becomes false, so the report and the parameters below
            // use the "MTS" variants.
            if (streamAddress == null && !device.isEasy4ipDevice()) {
                isP2p = false;

                // When the status reply carried stream info, the RTSP URL is built from its stream
                // server address; otherwise the path-based getPlayAddress request is used.
                if (device.getStreamInfo() != null) {
                    window.realPlayData.setOptimize(true);
                    String platTem = String.valueOf(device.platForm);
                    String chl = String.valueOf(device.getStreamInfo().channelId);
                    String strSer = device.getStreamInfo().streamAddr;
                    LCLogger.d(TAG, "getDeviceStatus, streamAddrs: " + strSer + ", platform: " + platTem
                            + ", channelId: " + chl);
                    ServerParameter urlServer = createServerParam(strSer);

                    streamAddress = getRtspUrl(device, token, deviceId, urlServer, rtsvType, -1);
                } else {
                    window.realPlayData.setOptimize(false);
                    // Clearing videoParameter has effects outside this task. Afterwards
                    // isReplayWithLorreno and isReplayWithEasy4ip return false. Methods that read
                    // videoParameter without a check (rePlayByMts, the key-error handling) need a
                    // new play call before they are used again.
                    window.videoParameter = null;
                    // '/' + "encrypt" concatenates to "/encrypt" because the right operand is a
                    // String. For channel 0, mode 1 and an encrypted RTSV1 TCM device the path
                    // becomes "/real/0/1/encrypt/RTSV1/TCM".
                    String extra = "/real/" + channelId + "/" + bateMode;
                    if (device.isEncrypt()) {
                        extra += '/' + "encrypt";
                    }

                    if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) {
                        extra += '/' + "RTSV1";
                    }
                    if (device.getAbility().contains("TCM")) {
                        extra += '/' + "TCM";
                    }
                    streamAddress = getPlayAddress(device, extra, token, deviceId, false, rtsvType, -1,device.getProductId());
                }

                if (getBreakPoint(threadId)) {
                    return;
                }

                // Checked after either fallback branch. A failure is reported with stream type
                // "MTS" and the private flag set from the RTSV abilities.
                if (!mErrorCode.equals("0")) {
                    LCLogger.e(TAG, "PlayRealRunnable get play adress failed");
                    window.realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    window.realPlayData.setCode(mErrorCode);
                    long consume =
                            Long.parseLong(window.realPlayData.getEndTime()) - Long.parseLong(window.realPlayData.getBeginTime());
                    window.realPlayData.setConsume(String.valueOf(consume));
                    window.realPlayData.setStreamType("MTS");
                    window.realPlayData.setPrivate(device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2"));
                    RunnableRest.ReportDataList.getInstance().saveData(window.realPlayData);
                    window.onPlayerResult(mErrorCode, 99);
                    return;
                }
            }

                // Reached with a P2P address, a fallback address, or null; the null case ends in
                // the else branch at the bottom.
                if (streamAddress != null) {
                    // Platform 2: the lowercased MD5 of the key is passed to the native Encrypter.
                    // outbufLen[0] goes in as the buffer capacity (1024) and comes back as the
                    // number of bytes written. Only that many bytes become the new key string,
                    // decoded with the platform default charset. If computeSecretKey fails, the
                    // task ends with onPlayerResult(mErrorCode, 99).
                    if (device.platForm == 2) {
                        // If MD5 is not available, the stack trace is printed and the unchanged
                        // key is used further on.
                        try {
                            String mdkey = MD5Utils.getMD5(decryptKey);
                            mdkey = mdkey.toLowerCase(Locale.getDefault());
                            Encrypter encrypter = new Encrypter();
                            encrypter.initEncrypter(0);
                            byte[] outbuf = new byte[1024];
                            int[] outbufLen = new int[1];
                            outbufLen[0] = 1024;
                            if (!encrypter.computeSecretKey(mdkey, outbuf, outbufLen)) {
                                LCLogger.e("key", "computeSecretKey failed");
                                // The native encrypter is released on both the failure and the
                                // success path before the key bytes are copied.
                                encrypter.destroyEncrypter();
                                window.onPlayerResult(mErrorCode, 99);
                                return;
                            }
                            encrypter.destroyEncrypter();
                            byte[] pri_key = new byte[outbufLen[0]];
                            System.arraycopy(outbuf, 0, pri_key, 0, outbufLen[0]);
                            decryptKey = new String(pri_key);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    } else if (device.platForm == 3 || device.platForm == 4) {
                        // On platform 3 or 4, encrypt mode 1 replaces the key with its lowercase
                        // MD5 hex string, and any other mode replaces it with the device id. Other
                        // platforms keep the key as given.
                        if (device.getEncryptMode() == 1) {
                            try {
                                decryptKey = MD5Utils.getMD5(decryptKey);
                                decryptKey = decryptKey.toLowerCase(Locale.getDefault());
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                        } else {
                            decryptKey = deviceId;
                        }
                    }

                    // For RTSV devices the P2P and "MTS" branches build the same parameters, and
                    // only the reported stream type differs. "second" passes 1 and deviceId + "+"
                    // + channelId, such as "ABC+0"; "first" passes 0 and an empty string. Devices
                    // without RTSV use the short constructors, and the "MTS" one takes no login
                    // name or password.
                    PlayerParam playerParam = null;
                    if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) {
                        window.realPlayData.setPrivate(true);
                        if (rtsvType.equals("second")) {
                            if (isP2p) {
                                window.realPlayData.setStreamType("P2P");
                                playerParam = new PlayerParam(false, streamAddress, username, password, type, decryptKey, 0.0, deviceId, "", 1, deviceId + "+" + channelId, false, device.salt);
                            } else {
                                window.realPlayData.setStreamType("MTS");
                                playerParam = new PlayerParam(false, streamAddress, username, password, type, decryptKey, 0.0, deviceId, "", 1, deviceId + "+" + channelId, false, device.salt);
                            }
                        } else {
                            if (isP2p) {
                                window.realPlayData.setStreamType("P2P");
                                playerParam = new PlayerParam(false, streamAddress, username, password, type, decryptKey, 0.0, deviceId, "", 0, "", false, device.salt);
                            } else {
                                window.realPlayData.setStreamType("MTS");
                                playerParam = new PlayerParam(false, streamAddress, username, password, type, decryptKey, 0.0, deviceId, "", 0, "", false, device.salt);
                            }
                        }
                    } else {
                        window.realPlayData.setPrivate(false);
                        if (isP2p) {
                            window.realPlayData.setStreamType("P2P");
                            playerParam = new PlayerParam(false, streamAddress, username, password, type, decryptKey, 0.0);

                        } else {
                            window.realPlayData.setStreamType("MTS");
                            playerParam = new PlayerParam(false, streamAddress, type, decryptKey, 0.0);
                        }
                    }
                    // Takes customContext as it is now, which may already belong to a later stop
                    // or play call on the same window.
                    playerParam.setContext(window.customContext);
                    // Plays synchronously on the task thread and always starts audio;
                    // PlayRealRunnableEx starts audio only when asked.
                    window.playWindow.play(playerParam.toJsonString());
                    window.playWindow.playAudio();
                } else {
                    // No address: the listener gets whatever mErrorCode holds at this point, with
                    // source 99.
                    window.onPlayerResult(mErrorCode, 99);
                }
            }
        }

    /**
     * Live preview task for the parameter-object playRtspReal, for replayRealPlay and for
     * MyHandler. A play token, when it decodes, replaces the status request. isMts skips the P2P
     * lookup. The task also sets the TCM, AH and P2P flags on the window and the TLS flag on the
     * device, passes imageSize, plays with playAsync and starts audio only if isOpenAudio. The
     * constructor replaces window.realPlayData as PlayRealRunnable does.
     */
    private static class PlayRealRunnableEx extends RunnableRest {
        final String token;
        final String deviceId;
        String decryptKey;
        final int channelId;
        final int bateMode;
        final boolean isOpt;
        final String playToken;
        final boolean isOpenAudio;
        final int imageSize;
        /**
         * True on replays forced through rePlayByMts or MyHandler; the P2P lookup is then skipped
         * and a server address is used.
         */
        boolean isMts;
        String productId;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;

        public PlayRealRunnableEx(LCOpenSDK_PlayWindow window, String token, String deviceId, String decryptKey, int channelId,
                                  int bateMode, boolean isOpt, boolean isMts, String playToken, boolean isOpenAudio, int imageSize,
                                  String productId) {
            this.token = token;
            this.deviceId = deviceId;
            this.decryptKey = decryptKey;
            this.channelId = channelId;
            this.bateMode = bateMode;
            this.isOpt = isOpt;
            this.playToken = playToken;
            this.isOpenAudio = isOpenAudio;
            windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);
            this.imageSize = imageSize;
            this.isMts = isMts;
            this.productId = productId;
            window.realPlayData = new RealPlayData();
            window.realPlayData.setBeginTime(String.valueOf(System.currentTimeMillis()));
            window.realPlayData.setCid(channelId);
            window.realPlayData.setDid(deviceId);
            window.realPlayData.setClientNetworkType(AppInfo.getInstance().getNetworkType());
            window.realPlayData.setMobileVersion(AppInfo.getInstance().getMobileVersion());
        }

        public void run(long threadId) {
            LCLogger.i(TAG, "==== optimaze getStream begain time====");

            boolean isP2p = true;
            Device device = null;
            String extraName = "";
            String streamAddress = null;
            int type = 0;
            int assistFlag = -1;

            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null){
            	 return;
            }
            window.setPlaying(false);
            // A non-empty token is decoded only when checkPlayTokenKey passes and the store holds
            // a non-empty key. Any failure leaves device null and leads to the status request.
            if (null != playToken && playToken.length() > 0) {
                LCLogger.d(TAG,"PlayTokenToObject playToken is not null");                
                if (checkPlayTokenKey()) {                   
                    String mKey = LCOpenSDK_Strore.getInstance().getKey();
                    if (null != mKey && mKey.length() > 0) {
                       device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, mKey);
                    }
                }
            }

            LCLogger.d(TAG,"PlayTokenToObject device:"+device);
            // A decoded device is used only if it carries stream info; its request is then filled
            // in for live play. Encrypt becomes "1" for HSEncrypt, "2" (with type RTSV1) for RTSV
            // devices, and "3" for TCM, each later check overwriting the earlier one. Example:
            // "HSEncrypt,RTSV2" ends with encrypt "2" and isEncrypt true.
            if (null != device && device.getStreamInfo() != null) {
                LCLogger.d(TAG, "playReal routing new optimize...");
                device.getStreamInfo().channelId = channelId + "";
                device.getStreamInfo().requestType = "real";
                device.getStreamInfo().streamId = bateMode + "";
                if (device.getAbility().contains("HSEncrypt")) {
                	device.getStreamInfo().encrypt = "1";
                	device.setEncrypt(true);
                }else {
                	device.setEncrypt(false);
                }
                if ((device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2"))) {
                	device.getStreamInfo().type = "RTSV1";
                	device.getStreamInfo().encrypt = "2";
                }
                if (device.getAbility().contains("TCM")) {
                	device.getStreamInfo().encrypt = "3";
                }
            } else {
            	if (isOpt) {
                    extraName = "/real/" + channelId + "/" + bateMode;
                }
                // Reached when there is no token, decoding failed, or the decoded device had no
                // stream info; the token path needs no error check because it makes no remote
                // request.
                device = getDeviceStatus(token, deviceId, extraName);
                if (getBreakPoint(threadId)) {
                    return;
                }
                if (!mErrorCode.equals("0")) {
                    LCLogger.e(TAG, "playRtspReal get DeviceInfo failed ");
                    window.realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    window.realPlayData.setCode(mErrorCode);
                    long consume =
                            Long.parseLong(window.realPlayData.getEndTime()) - Long.parseLong(window.realPlayData.getBeginTime());
                    window.realPlayData.setConsume(String.valueOf(consume));
                    RunnableRest.ReportDataList.getInstance().saveData(window.realPlayData);
                    window.onPlayerResult(mErrorCode, 99);
                    return;
                }
            }
            
            LCLogger.d(TAG, "device.ability: " + device.getAbility());
            // The product id given to the task replaces the one from the device, and the TLS flag
            // comes from videoParameter, or false once videoParameter has been cleared.
            device.setProductId(productId);
            LCLogger.d(TAG,"setTlsEnable mVideoParameter: "+window.videoParameter);
            device.setTlsEnable(window.videoParameter == null ? false : window.videoParameter.isTlsEnable());
            // The report starts with mode 0 and is updated each time the type changes, so it ends
            // with the final type.
            window.realPlayData.setEncryptMode(type);
            // Unlike PlayRealRunnable, isEasy4ipDevice devices also get type 1 here.
            if (device.isEncrypt() || device.isEasy4ipDevice()) {
                type = 1;
                window.realPlayData.setEncryptMode(type);
            }

            if (device.getAbility().contains("TCM")) {
                type = 3;
                window.realPlayData.setEncryptMode(type);
            }
           if(assistFlag == 1){
        	   type = 4;
               if (device.getStreamInfo() != null){
            	   device.getStreamInfo().encrypt = "4";
            	   }

               window.realPlayData.setEncryptMode(type);

           }
			// Both window flags are rewritten on every run, so a later play on a device without
			// TCM clears the TCM flag.
			window.setTcm(type == 3);

			window.setAH(type == 4);

            // Same "first"/"second" selection as in PlayRealRunnable: TSVS on a non-NVR device,
            // then the RTSV override that checks whole TSV1 or TSV2 tokens.
            String rtsvType = "first";
            if (device.getAbility().contains("TSVS") && !device.getDeviceCatalog().equals("NVR")) {
                rtsvType = "second";
            }
            LCLogger.d(TAG, "444444inkType: " + rtsvType);
            if ((device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) && !device.getAbility().contains("TSVO")) {
                if (hasOneOfAbilitys(device.getAbility(),"TSV1", "TSV2")) {
                	rtsvType = "second"; 
                }else{
                	rtsvType = "first"; 
                }
            }

            
            LCLogger.d(TAG, "setPlatForm mVideoParameter: "+window.videoParameter);
            // Checked for null because an earlier task on this window may have cleared
            // videoParameter in its fallback branch.
            if (window.videoParameter != null) {
                window.videoParameter.setPlatForm(device.platForm);
            }
            
            // With isMts the address stays null, so any device that is not an isEasy4ipDevice
            // device goes straight to the server fallback.
            if(!isMts){
	            if (device.isEasy4ipDevice()){
	            	String urlString = getEasy4ipP2PPlayAddress(token, deviceId, channelId,bateMode,device);
	            	
	                if (urlString != null) {
	                    window.setHasGetP2PPortSuccess(true);
	                }
	                streamAddress = null;
	            }else {
	            String protocolType = null;
	            
	            	if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")){
						protocolType = 1+"";  
					}else {
						protocolType = 0+""; 
					}
	                   // Unlike the deprecated task, the requested image size is passed on instead
	                   // of -1.
	                   streamAddress = getP2PPlayAddress(token, deviceId, channelId, type,bateMode,Integer.valueOf(protocolType),device ,rtsvType,imageSize);
	            }
            }
            if (getBreakPoint(threadId)){
            	 return;
            
            }
            LCLogger.d(TAG, "rtspAddress: " + streamAddress + ",isEasy4ipDevice:" + device.isEasy4ipDevice());
            // Same fallback rule as PlayRealRunnable: only devices that are not isEasy4ipDevice
            // devices, and isP2p becomes false.
            if (streamAddress == null && !device.isEasy4ipDevice()) {
                isP2p = false;
                if (device.getStreamInfo() != null) {
                    window.realPlayData.setOptimize(true);
                    LCLogger.d(TAG, "streamInfo = " + device.getStreamInfo().toString());
                    String platTem = String.valueOf(device.platForm);
                    String chl = String.valueOf(device.getStreamInfo().channelId);
                    String strSer = device.getStreamInfo().streamAddr;
                    LCLogger.d(TAG, "getDeviceStatus, streamAddr: " + strSer + ", platform: " + platTem
                            + ", channelId: " + chl);
                    ServerParameter urlServer = createServerParam(strSer);

                    streamAddress = getRtspUrl(device, token, deviceId, urlServer, rtsvType, imageSize);
                } else {
                    window.realPlayData.setOptimize(false);
                    window.videoParameter = null;
                    String extra = "/real/" + channelId + "/" + bateMode;
                    if (device.isEncrypt()) {
                        extra += '/' + "encrypt";
                    }

                    if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) {
                        extra += '/' + "RTSV1";
                    }

                    if (device.getAbility().contains("TCM")) {
                        extra += '/' + "TCM";
                    }

                       // The path here has "/assistStream" appended after the capability parts, so
                       // channel 0, mode 1 on an RTSV1 device gives
                       // "/real/0/1/RTSV1/assistStream".
                       streamAddress = getPlayAddress(device, extra +"/assistStream", token, deviceId, assistFlag==1, rtsvType, imageSize,device.getProductId());

                }

                if (getBreakPoint(threadId)) {
                    return;
                }

                // Address failures are reported with stream type "MTS" and the private flag from
                // the RTSV abilities, as in PlayRealRunnable.
                if (!mErrorCode.equals("0")) {
                    LCLogger.e(TAG, "playRtspReal get play address failed");
                    window.realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    window.realPlayData.setCode(mErrorCode);
                    long consume =
                            Long.parseLong(window.realPlayData.getEndTime()) - Long.parseLong(window.realPlayData.getBeginTime());
                    window.realPlayData.setConsume(String.valueOf(consume));
                    window.realPlayData.setStreamType("MTS");
                    window.realPlayData.setPrivate(device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2"));
                    RunnableRest.ReportDataList.getInstance().saveData(window.realPlayData);
                    window.onPlayerResult(mErrorCode, 99);
                    return;
                }
            }
            
            LCLogger.d(TAG, "rtspAddress: " + streamAddress + ",device.platForm:" + device.platForm);
            // Key derivation below is the same as in PlayRealRunnable: native secret on platform
            // 2, and MD5 or device id on platforms 3 and 4.
            if (streamAddress != null) {
                if (device.platForm == 2) {
                    try {
                        String mdkey = MD5Utils.getMD5(decryptKey);
                        mdkey = mdkey.toLowerCase(Locale.getDefault());
                        Encrypter encrypter = new Encrypter();
                        encrypter.initEncrypter(0);
                        byte[] outbuf = new byte[1024];
                        int[] outbufLen = new int[1];
                        outbufLen[0] = 1024;
                        if (!encrypter.computeSecretKey(mdkey, outbuf, outbufLen)) {
                            LCLogger.e("key", "computeSecretKey failed");
                            encrypter.destroyEncrypter();
                            window.onPlayerResult(mErrorCode, 99);
                            return;
                        }
                        encrypter.destroyEncrypter();
                        byte[] pri_key = new byte[outbufLen[0]];
                        System.arraycopy(outbuf, 0, pri_key, 0, outbufLen[0]);
                        decryptKey = new String(pri_key);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                } else if (device.platForm == 3 || device.platForm == 4) {
                    if (device.getEncryptMode() == 1) {
                        try {
                            decryptKey = MD5Utils.getMD5(decryptKey);
                            decryptKey = decryptKey.toLowerCase(Locale.getDefault());
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    } else {
                        decryptKey = deviceId;
                    }
                }

                // The login name and password are read from the device on each branch. As in
                // PlayRealRunnable, RTSV devices with rtsvType "second" add 1 and deviceId + "+" +
                // channelId, and "first" adds 0 and an empty string.
                PlayerParam playerParam = null;
                if (device.getAbility().contains("RTSV1") || device.getAbility().contains("RTSV2")) {
                    window.realPlayData.setPrivate(true);
                    if (rtsvType.equals("second")) {
                        if (isP2p) {
                            window.realPlayData.setStreamType("P2P");
                            playerParam =
                                    new PlayerParam(false, streamAddress, device.getDevLoginName(), device.getDevLoginPassword(),
                                            type, decryptKey, 0.0, deviceId, "", 1, deviceId + "+" + channelId, false,
                                            device.salt );
                        } else {
                            window.realPlayData.setStreamType("MTS");
                            playerParam =
                                    new PlayerParam(false, streamAddress, device.getDevLoginName(), device.getDevLoginPassword(),
                                            type, decryptKey, 0.0, deviceId, "", 1, deviceId + "+" + channelId, false,
                                            device.salt);
                        }
                    } else {
                        if (isP2p) {
                            window.realPlayData.setStreamType("P2P");
                            playerParam =
                                    new PlayerParam(false, streamAddress, device.getDevLoginName(), device.getDevLoginPassword(),
                                            type, decryptKey, 0.0, deviceId, "", 0, "", false, device.salt);
                        } else {
                            window.realPlayData.setStreamType("MTS");
                            playerParam =
                                    new PlayerParam(false, streamAddress, device.getDevLoginName(), device.getDevLoginPassword(),
                                            type, decryptKey, 0.0, deviceId, "", 0, "", false, device.salt);
                        }
                    }
                } else {
                    window.realPlayData.setPrivate(false);
                    if (isP2p) {
                        window.realPlayData.setStreamType("P2P");
                        playerParam =
                                new PlayerParam(false, streamAddress, device.getDevLoginName(), device.getDevLoginPassword(),
                                        type, decryptKey, 0.0);
                    } else {
                        window.realPlayData.setStreamType("MTS");
                        playerParam = new PlayerParam(false, streamAddress, type, decryptKey, 0.0);
                    }
                }
                // Records whether this play used a P2P address, for the window's isP2pTag.
                window.setP2pTag(isP2p);
                playerParam.setContext(window.customContext);

                LCLogger.d(TAG, "streamType:" + window.realPlayData.getStreamType()
                        + "   playerparam.toJsonString: " + playerParam.toJsonString());
                // Started with playAsync, unlike the deprecated task, which calls the synchronous
                // play.
                window.playWindow.playAsync(playerParam.toJsonString());
			// Audio is started only when the request asked for it.
			if (isOpenAudio) {
				window.playWindow.playAudio();
			}

            } else {
            	// No address: the listener gets the current mErrorCode with source 99.
            	window.onPlayerResult(mErrorCode, 99);
            }
        }
    }

    /**
     * Splits the ability string at commas and compares each token, ignoring case, with each wanted
     * name; true on the first match. Example: "RTSV1,tsv2" with "TSV1", "TSV2" gives true, while
     * "RTSV1,TSVS" gives false. Null or empty input gives false.
     */
    public static boolean hasOneOfAbilitys(String ability, String... abilitiesIn) {
        if (TextUtils.isEmpty(ability)) {
            return false;
        }
        
        // split does not trim, so a token with a space such as " TSV1" does not match "TSV1".
        String[] abilities = ability.split(",");
        for (String ab : abilities) {
            for (String abIn : abilitiesIn) {
                if (abIn.equalsIgnoreCase(ab)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cloud-record task for the deprecated playCloud. The constructor replaces
     * window.cloudRecordData with a new record that has the begin time, device, channel, region
     * id, network type and phone version. run resolves the device by status request, fetches the
     * cloud play address, builds the address prefix and plays synchronously.
     */
    class PlayCloudRunnable extends RunnableRest {
        final String token;
        final String deviceId;
        final int channelId;
        String decryptKey;
        final String recordRegionId;
        final int recordType;
        final int timeout;
        int startTime;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;

        public PlayCloudRunnable(LCOpenSDK_PlayWindow window, String token, String deviceId, int channelId,
                                 String decryptKey, String recordRegionId, int recordType, int starttime, int timeout) {
            this.token = token;
            this.deviceId = deviceId;
            this.channelId = channelId;
            this.decryptKey = decryptKey;
            this.recordRegionId = recordRegionId;
            this.recordType = recordType;
            this.timeout = timeout;
            this.startTime = starttime;
            windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);
            window.cloudRecordData = new CloudRecordData();
            window.cloudRecordData.setBeginTime(String.valueOf(System.currentTimeMillis()));
            window.cloudRecordData.setDid(deviceId);
            window.cloudRecordData.setCid(channelId);
            window.cloudRecordData.setRecordId(recordRegionId);
            window.cloudRecordData.setClientNetworkType(AppInfo.getInstance().getNetworkType());
            window.cloudRecordData.setMobileVersion(AppInfo.getInstance().getMobileVersion());
        }

        public void run(long threadId) {
            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null)
                return;
            // Cloud playback sends no extra path with the status request.
            Device device = getDeviceStatus(token, deviceId, "");
            if (getBreakPoint(threadId)) {
                return;
            }

            if (!mErrorCode.equals("0")) {
                LCLogger.e(TAG, "PlayCloudRunnable get DeviceInfo failed");
                window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                window.cloudRecordData.setCode(mErrorCode);
                long consume = Long.parseLong(window.cloudRecordData.getEndTime()) - Long.parseLong(window.cloudRecordData.getBeginTime());
                window.cloudRecordData.setConsume(String.valueOf(consume));
                RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
                window.onPlayerResult(mErrorCode, 99);
                return;
            }
            // The product id of the resolved device goes into the cloud address request.
            String playAddress =
                    getCloudPlayAddress(token, deviceId, channelId, recordRegionId, recordType, device.getProductId());
            if (getBreakPoint(threadId)) {
                return;
            }

            if (!mErrorCode.equals("0")) {
                LCLogger.e(TAG, "PlayCloudRunnable get cloud play address failed");
                window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                window.cloudRecordData.setCode(mErrorCode);
                long consume = Long.parseLong(window.cloudRecordData.getEndTime()) - Long.parseLong(window.cloudRecordData.getBeginTime());
                window.cloudRecordData.setConsume(String.valueOf(consume));
                RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
                window.onPlayerResult(mErrorCode, 99);
                return;
            }

            if (playAddress != null) {
                String davUrlStr;
                // An https play address selects the encrypted record domain and any other address
                // the plain one. The generateDavUrlByPath path is then appended with device,
                // channel, token and product id joined as query parameters without URL encoding.
                if (playAddress.startsWith("https")) {
                    davUrlStr = getCloudRecordEncryptDomain(token);
                } else {
                    davUrlStr = getCloudRecordDomain(token);
                }
                davUrlStr =
                        davUrlStr + "/openapi/generateDavUrlByPath?deviceId=" + deviceId + "&channelId=" + channelId + "&token=" + token + "&productId=" + device.getProductId();

                // the access token is masked in the log
                LCLogger.e(TAG, " slicePrefix :: " + davUrlStr.replace("&token=" + token, "&token=***"));
                // Same type rule as the deprecated live task: 1 for encrypted devices, 3 for TCM,
                // and isEasy4ipDevice is not checked here.
                int type = 0;
                if (device.isEncrypt()) {
                    type = 1;
                }
                if (device.getAbility().contains("TCM")) {
                    type = 3;
                }
                PlayerParam playerParam = new PlayerParam(playAddress, davUrlStr, decryptKey, type, startTime,
                        timeout, 0, device.getDevLoginName(), device.getDevLoginPassword(), deviceId,
                        device.productId);
                playerParam.setContext(window.customContext);
                // Plays synchronously on the task thread; this task does not set the TCM or P2P
                // flags.
                window.playWindow.play(playerParam.toJsonString());
            } else {
                LCLogger.e(TAG, " cloudPlayAddress is null...");
                window.onPlayerResult(mErrorCode, 99);
            }
        }
    }

    /**
     * Cloud-record task for the parameter-object playCloud. It tries the play token before the
     * status request, takes the product id from videoParameter, counts isEasy4ipDevice devices as
     * encrypted, updates the TCM flag and sets p2pTag to false. The constructor replaces
     * window.cloudRecordData as PlayCloudRunnable does.
     */
    class PlayCloudRunnableEx extends RunnableRest {
        final String token;
        final String deviceId;
        final int channelId;
        String decryptKey;
        final String recordRegionId;
        final int recordType;
        final int timeout;
        int startTime;
        String playToken;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;

        public PlayCloudRunnableEx(LCOpenSDK_PlayWindow window, String token, String deviceId, int channelId,
                                   String decryptKey, String recordRegionId, int recordType, int starttime, int timeout,
                                   String playToken) {
            this.token = token;
            this.deviceId = deviceId;
            this.channelId = channelId;
            this.decryptKey = decryptKey;
            this.recordRegionId = recordRegionId;
            this.recordType = recordType;
            this.timeout = timeout;
            this.startTime = starttime;
            this.playToken = playToken;
            windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);
            window.cloudRecordData = new CloudRecordData();
            window.cloudRecordData.setBeginTime(String.valueOf(System.currentTimeMillis()));
            window.cloudRecordData.setDid(deviceId);
            window.cloudRecordData.setCid(channelId);
            window.cloudRecordData.setRecordId(recordRegionId);
            window.cloudRecordData.setClientNetworkType(AppInfo.getInstance().getNetworkType());
            window.cloudRecordData.setMobileVersion(AppInfo.getInstance().getMobileVersion());
        }

        public void run(long threadId) {
            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null)
                return;
            Device device = null;

            // Same token rule as the live task: non-empty token, passing key check, non-empty
            // stored key; otherwise device stays null.
            if (null != playToken && playToken.length() > 0) {
                if (checkPlayTokenKey()) {
                    String mKey = LCOpenSDK_Strore.getInstance().getKey();
                    if (null != mKey && mKey.length() > 0) {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, mKey);
                    }
                }
            }

            // A decoded device needs no stream info here, unlike the live and playback tasks. Only
            // its encrypt flag is set, from whether the abilities contain HSEncrypt.
            if (null != device) {
                LCLogger.d(TAG, "PlayCloud routing new optimize...");
                device.setEncrypt(device.getAbility().contains("HSEncrypt"));
            } else {
                device = getDeviceStatus(token, deviceId, "");
                if (getBreakPoint(threadId)) {
                    return;
                }
                if (!mErrorCode.equals("0")) {
                    LCLogger.e(TAG, "PlayCloudRunnableEx get DeviceInfo failed");
                    window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    window.cloudRecordData.setCode(mErrorCode);
                    long consume =
                            Long.parseLong(window.cloudRecordData.getEndTime()) - Long.parseLong(window.cloudRecordData.getBeginTime());
                    window.cloudRecordData.setConsume(String.valueOf(consume));
                    RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
                    window.onPlayerResult(mErrorCode, 99);
                    return;
                }
            }
            LCLogger.d(TAG,"setProductId mVideoParameter: "+window.videoParameter);
            // The product id from the request replaces the device's, but only while videoParameter
            // is still set.
            if (window.videoParameter != null) {
                device.setProductId(window.videoParameter.getProductId());
            }
            String playAddress =
                    getCloudPlayAddress(token, deviceId, channelId, recordRegionId, recordType, device.getProductId());
            LCLogger.i(TAG, "PlayCloudRunnableEx cloudPlayAddress:" + playAddress);

            if (getBreakPoint(threadId)) {
                return;
            }

            if (!mErrorCode.equals("0")) {
                LCLogger.e(TAG, "PlayCloudRunnableEx get cloud play address failed");
                window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                window.cloudRecordData.setCode(mErrorCode);
                long consume = Long.parseLong(window.cloudRecordData.getEndTime()) - Long.parseLong(window.cloudRecordData.getBeginTime());
                window.cloudRecordData.setConsume(String.valueOf(consume));
                RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
                window.onPlayerResult(mErrorCode, 99);
                return;
            }

            if (playAddress != null) {
                String davUrlStr;
                if (playAddress.startsWith("https")) {
                    davUrlStr = getCloudRecordEncryptDomain(token);
                } else {
                    davUrlStr = getCloudRecordDomain(token);
                }
                davUrlStr =
                        davUrlStr + "/openapi/generateDavUrlByPath?deviceId=" + deviceId + "&channelId=" + channelId + "&token=" + token + "&productId=" + device.getProductId();

                // the access token is masked in the log
                LCLogger.e(TAG, " slicePrefix :: " + davUrlStr.replace("&token=" + token, "&token=***"));
                // Each type change is also written to the cloud record as a string; the record
                // keeps its default mode when the type stays 0.
                int type = 0;
                if (device.isEncrypt() || device.isEasy4ipDevice()) {
                    type = 1;
                    window.cloudRecordData.setEncryptMode(String.valueOf(type));
                }
                if (device.getAbility().contains("TCM")) {
                    type = 3;
                    window.cloudRecordData.setEncryptMode(String.valueOf(type));
                }
                window.setTcm(type == 3);
                PlayerParam playerParam = new PlayerParam(playAddress, davUrlStr, decryptKey, type, startTime, timeout,
                        0, device.getDevLoginName(), device.getDevLoginPassword(), deviceId,
                        device.productId);
                playerParam.setContext(window.customContext);
                // A cloud play never counts as P2P.
                window.setP2pTag(false);
                window.playWindow.play(playerParam.toJsonString());
            } else {
                LCLogger.e(TAG, " cloudPlayAddress is null...");
                window.onPlayerResult(mErrorCode, 99);
            }
        }
    }

    /**
     * Cloud retry task queued by onPlayerResultForKeyError after a key error on play type 6, with
     * isDisOrder passed in as isPasswordError. Its flow matches PlayCloudRunnableEx, but it keeps
     * the device's own product id and leaves p2pTag unchanged. The constructor replaces
     * window.cloudRecordData.
     */
    class PlayTCMCloudRunnableEx extends RunnableRest {
        final String token;
        final String deviceId;
        final int channelId;
        String decryptKey;
        final String recordRegionId;
        final int recordType;
        final int timeout;
        int startTime;
        String playToken;
        boolean isPasswordError;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;

        public PlayTCMCloudRunnableEx(LCOpenSDK_PlayWindow window, String token, String deviceId, int channelId,
                                      String decryptKey, String recordRegionId, int recordType, int starttime, int timeout,
                                      String playToken, boolean isPasswordError) {
            this.token = token;
            this.deviceId = deviceId;
            this.channelId = channelId;
            this.decryptKey = decryptKey;
            this.recordRegionId = recordRegionId;
            this.recordType = recordType;
            this.timeout = timeout;
            this.startTime = starttime;
            this.playToken = playToken;
            this.isPasswordError = isPasswordError;
            windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);
            window.cloudRecordData = new CloudRecordData();
            window.cloudRecordData.setBeginTime(String.valueOf(System.currentTimeMillis()));
            window.cloudRecordData.setDid(deviceId);
            window.cloudRecordData.setCid(channelId);
            window.cloudRecordData.setRecordId(recordRegionId);
            window.cloudRecordData.setClientNetworkType(AppInfo.getInstance().getNetworkType());
            window.cloudRecordData.setMobileVersion(AppInfo.getInstance().getMobileVersion());
        }

        public void run(long threadId) {
            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null)
                return;
            Device device = null;

            if (null != playToken && playToken.length() > 0) {
                if (checkPlayTokenKey()) {
                    String mKey = LCOpenSDK_Strore.getInstance().getKey();
                    if (null != mKey && mKey.length() > 0) {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, mKey);
                    }
                }
            }

            // As in PlayCloudRunnableEx, a decoded device is used without stream info and only its
            // encrypt flag is set.
            if (null != device) {
                LCLogger.d(TAG, "PlayCloud routing new optimize...");
                device.setEncrypt(device.getAbility().contains("HSEncrypt"));
            } else {
                device = getDeviceStatus(token, deviceId, "");
                if (getBreakPoint(threadId)) {
                    return;
                }
                if (!mErrorCode.equals("0")) {
                    LCLogger.e(TAG, "PlayCloudRunnableEx get DeviceInfo failed");
                    window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    window.cloudRecordData.setCode(mErrorCode);
                    long consume =
                            Long.parseLong(window.cloudRecordData.getEndTime()) - Long.parseLong(window.cloudRecordData.getBeginTime());
                    window.cloudRecordData.setConsume(String.valueOf(consume));
                    RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
                    window.onPlayerResult(mErrorCode, 99);
                    return;
                }
            }
            String playAddress =
                    getCloudPlayAddress(token, deviceId, channelId, recordRegionId, recordType, device.getProductId());
            LCLogger.i(TAG, "PlayTCMCloudRunnableEx cloudPlayAddress:" + playAddress);

            if (getBreakPoint(threadId)) {
                return;
            }

            if (!mErrorCode.equals("0")) {
                LCLogger.e(TAG, "PlayCloudRunnableEx get cloud play address failed");
                window.cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                window.cloudRecordData.setCode(mErrorCode);
                long consume = Long.parseLong(window.cloudRecordData.getEndTime()) - Long.parseLong(window.cloudRecordData.getBeginTime());
                window.cloudRecordData.setConsume(String.valueOf(consume));
                RunnableRest.ReportDataList.getInstance().saveData(window.cloudRecordData);
                window.onPlayerResult(mErrorCode, 99);
                return;
            }

            if (playAddress != null) {
                String davUrlStr;
                if (playAddress.startsWith("https")) {
                    davUrlStr = getCloudRecordEncryptDomain(token);
                } else {
                    davUrlStr = getCloudRecordDomain(token);
                }
                davUrlStr =
                        davUrlStr + "/openapi/generateDavUrlByPath?deviceId=" + deviceId + "&channelId=" + channelId + "&token=" + token + "&productId=" + device.getProductId();

                // the access token is masked in the log
                LCLogger.e(TAG, " slicePrefix :: " + davUrlStr.replace("&token=" + token, "&token=***"));
                // Same type rule as PlayCloudRunnableEx: 1 for encrypted or isEasy4ipDevice
                // devices, 3 for TCM, and the report mode follows.
                int type = 0;
                if (device.isEncrypt() || device.isEasy4ipDevice()) {
                    type = 1;
                    window.cloudRecordData.setEncryptMode(String.valueOf(type));
                }
                if (device.getAbility().contains("TCM")) {
                    type = 3;
                    window.cloudRecordData.setEncryptMode(String.valueOf(type));
                }
                window.setTcm(type == 3);

                if (isPasswordError && device.getDevLoginPassword().equals(decryptKey))
                    device.setDevLoginPassword(decryptKey);
                else if (!isPasswordError && decryptKey.equals(deviceId))
                    decryptKey = deviceId;

                PlayerParam playerParam = new PlayerParam(playAddress, davUrlStr, decryptKey, type, startTime, timeout,
                        0, device.getDevLoginName(), device.getDevLoginPassword(), deviceId,
                        device.productId);
                playerParam.setContext(window.customContext);
                window.playWindow.play(playerParam.toJsonString());
            } else {
                LCLogger.e(TAG, " cloudPlayAddress is null...");
                window.onPlayerResult(mErrorCode, 99);
            }
        }
    }

    /**
     * Device playback by time range. It is queued by PlayBackRunnable and PlayBackRunnableEx for
     * isEasy4ipDevice devices, and by replayPlaybackByTime. Its constructors do not touch
     * deviceRecordData: it reuses the record made by the dispatcher, and creates a bare one only
     * when none exists. run resolves the device (given, from token, or by status request), tries
     * P2P unless forceMts, falls back to a server address, derives the key and plays
     * synchronously.
     */
    private static class PlayBackByTimeRunnable extends RunnableRest {
        final String token;
        final String deviceId;
        String decryptKey;
        final int channelId;
        final long startTime;
        final long endTime;
        final int definitionMode;
        final boolean isOpt;
        final String playToken;
        final boolean forceMts;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;
        /**
         * Either handed in through the second constructor or resolved in run; run stores the
         * device it resolves back into this field.
         */
        private Device device;


        public PlayBackByTimeRunnable(LCOpenSDK_PlayWindow window, String token, String deviceId, String decryptKey, int channelId, long startTime,
                                      long endTime, int definitionMode, boolean isOpt, boolean forceMts, String playToken) {
            this.token = token;
            this.deviceId = deviceId;
            this.decryptKey = decryptKey;
            this.channelId = channelId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.definitionMode = definitionMode;
            this.isOpt = isOpt;
            this.playToken = playToken;
            this.forceMts = forceMts;
            windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);
        }

        /**
         * create with an already resolved device
         */
         public PlayBackByTimeRunnable(LCOpenSDK_PlayWindow window, String token, String deviceId, String decryptKey, int channelId, long startTime,
                                      long endTime, int definitionMode, boolean isOpt, boolean forceMts, String playToken,Device device) {
            this.token = token;
            this.deviceId = deviceId;
            this.decryptKey = decryptKey;
            this.channelId = channelId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.definitionMode = definitionMode;
            this.isOpt = isOpt;
            this.playToken = playToken;
            this.forceMts = forceMts;
            windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);
            this.device = device;
        }

        
        /**
         * Fills the stream info of a device that carries one for a time-range request. Encrypt
         * becomes "1" for HSEncrypt, "2" with type PBSV1 for PBSV devices, and "3" for TCM, each
         * later check overwriting the earlier. Example: "HSEncrypt,PBSV1" ends with encrypt "2"
         * and isEncrypt true.
         */
        private void initStreamInfo(String startTimeStr,String endTimeStr) {
        	LCLogger.d(TAG,"PlayBackByTime initStreamInfo");
        	if (this.device != null && this.device.getStreamInfo() != null) {
        		this.device.getStreamInfo().requestType = "playbackByTime";
        		this.device.getStreamInfo().startTime = startTimeStr;
                this.device.getStreamInfo().endTime = endTimeStr;
                this.device.getStreamInfo().streamId = definitionMode + "";
                this.device.getStreamInfo().channelId = channelId + "";
                if (this.device.getAbility().contains("HSEncrypt")) {
                	this.device.getStreamInfo().encrypt = "1";
                	this.device.setEncrypt(true);
                }else {
                	this.device.setEncrypt(false);
                }
                if (this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2")) {
                	this.device.getStreamInfo().type = "PBSV1";
                	this.device.getStreamInfo().encrypt = "2";
                }
                if (this.device.getAbility().contains("TCM")) {
                	this.device.getStreamInfo().encrypt = "3";
                }
			}
		}
        
        public void run(long threadId) {
            boolean isP2p = true;
            // Start and end are epoch milliseconds formatted in the default time zone; 0 in a UTC
            // zone gives "1970_01_01_00_00_00". The interval joins both strings with '-', and it
            // serves as record id, in the request path and in the P2P call.
            SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
            String startTimeStr = df.format(new Date(startTime));
            String endTimeStr = df.format(new Date(endTime));
            String intervalTime = startTimeStr + '-' + endTimeStr;
            String streamAddresss = null;
            int type = 0;
            int assistFlag = -1;

            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null) {
                return;
            }


            // Normally already created by the dispatcher task; a record created here has no begin
            // time or device fields.
            if (window.deviceRecordData == null) {
                window.deviceRecordData = new DeviceRecordData();
            }
            window.deviceRecordData.setRecordType("time");
            window.deviceRecordData.setRecordId(intervalTime);
            LCLogger.d(TAG,"PlayBackByTime device:"+this.device);

            // A device handed in skips both the token decode and the status request; when it has
            // no stream info it is used as it is.
            if (this.device != null){ 
            	if (this.device.getStreamInfo() != null){
            		initStreamInfo(startTimeStr, endTimeStr);
            	}
			}else {
				// Same token rule as the live tasks: non-empty token, passing key check and
				// non-empty stored key.
				if (null != playToken && playToken.length() > 0) {
					if (checkPlayTokenKey()) {
						String key = LCOpenSDK_Strore.getInstance().getKey();
						if (null != key && key.length() > 0) {
							this.device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, key);
						}
					}
				}
				
			
				if (null != this.device && this.device.getStreamInfo() != null) {
					initStreamInfo(startTimeStr, endTimeStr);
				}else {
						String extra = "";
						// With isOpt the status request carries "/playback/" + channel + "/" + the
						// interval string; otherwise no path.
						if (isOpt) {
							extra = "/playback/" + channelId + "/" + intervalTime;
						}
						
	                    this.device = getDeviceStatus(token, deviceId, extra);
	                    if (getBreakPoint(threadId)) {
	                        return;
	                    }
	                    if (!mErrorCode.equals("0")) {
	                        LCLogger.e(TAG, "PlayBackByTimeRunnable get DeviceInfo failed");
	                        window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
	                        window.deviceRecordData.setCode(mErrorCode);
	                        long consume =
	                                Long.parseLong(window.deviceRecordData.getEndTime()) - Long.parseLong(window.deviceRecordData.getBeginTime());
	                        window.deviceRecordData.setConsume(String.valueOf(consume));
	                        RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
	                        window.onPlayerResult(mErrorCode, 99);
	                        return;
	                    }
	                    // Only the stream id is set on stream info from a status reply;
	                    // initStreamInfo is not called for it.
	                    if (this.device.getStreamInfo() != null) {
	                        this.device.getStreamInfo().streamId = definitionMode + "";
	                    }
			      }
			}

            // Same type rule as the Ex live task: 1 for encrypted or isEasy4ipDevice devices, 3
            // for TCM, with the report mode following each change.
            window.deviceRecordData.setEncryptMode(String.valueOf(type));
            if (this.device.isEncrypt() || this.device.isEasy4ipDevice()) {
                type = 1;
                window.deviceRecordData.setEncryptMode(String.valueOf(type));
            }

            if (this.device.getAbility().contains("TCM")) {
                type = 3;
                window.deviceRecordData.setEncryptMode(String.valueOf(type));
            }
			if(assistFlag == 1){
				type = 4;
               if (device.getStreamInfo() != null)
                   device.getStreamInfo().encrypt = "4";
               window.deviceRecordData.setEncryptMode(String.valueOf(type));
           }

			window.setTcm(type == 3);

			window.setAH(type == 4);
			LCLogger.d(TAG, "setPlatForm mVideoParameter: " + window.videoParameter);
            if (window.videoParameter != null) {
                window.videoParameter.setPlatForm(this.device.getPlatForm());
            }
            
            LCLogger.d(TAG,"PlayBackByTime forceMts:"+forceMts);
            // forceMts skips the P2P lookup, so the server fallback below is used for every device
            // that is not an isEasy4ipDevice device.
            if(!forceMts){
	            if (this.device.isEasy4ipDevice()){
	            	String urlString = getEasy4ipP2pPlayAddress(token, deviceId, channelId,startTimeStr,endTimeStr,this.device);
	            	
	                if (urlString != null) {
	                    window.setHasGetP2PPortSuccess(true);
	                }
	                streamAddresss = null;
	            } else {
	                String protocolType = null;
	                if (this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2")){
	    				protocolType = 1 + "";  
	    			}else {
	    				protocolType = 0 + ""; 
	    			}
	                
	                // PBSV devices ask for protocol 1, all others 0, and the encrypt flag, type,
	                // definition mode and both time strings go to the P2P lookup.
	                streamAddresss = getP2PPlayAddress(token, deviceId, channelId, this.device.isEncrypt(), assistFlag==1, type, definitionMode,
	                         startTimeStr, endTimeStr,
	                        Integer.valueOf(protocolType), this.device);
	            }
            }
            
            if (getBreakPoint(threadId)) {
                return;
            }
            
            LCLogger.d(TAG,"PlayBackByTime rtspAddress00000:" + streamAddresss+"   ,platForm"+this.device.platForm);
            // As in the live tasks, isEasy4ipDevice devices never take the fallback, so a null P2P
            // address ends in the error callback at the bottom.
            if (streamAddresss == null && !this.device.isEasy4ipDevice()) {
                isP2p = false;
                if (this.device.getStreamInfo() != null) {
                    window.deviceRecordData.setOptimize(true);

                    String strSer = this.device.getStreamInfo().streamAddr;
                    ServerParameter urlServer = createServerParam(strSer);
                   
                    // Playback always uses "first" and image size -1, whatever the abilities say.
                    streamAddresss = getRtspUrl(this.device, token, deviceId, urlServer, "first", -1);
                } else {
                    window.deviceRecordData.setOptimize(false);
                    window.videoParameter = null;

                    // The path is "/playback/" + channel + "/" + the interval string plus
                    // "/encrypt", "/PBSV1" and "/TCM" as they apply.
                    String extra = "/playback/" + channelId + "/" + intervalTime;
                    if (this.device.isEncrypt()) {
                        extra += '/' + "encrypt";
                    }

                    if (this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2")) {
                        extra += '/' + "PBSV1";
                    }
                    if (this.device.getAbility().contains("TCM")) {
                        extra += '/' + "TCM";
                    }
                    
                    streamAddresss = getPlayAddress(this.device, extra, token, deviceId, assistFlag==1, "first", -1,this.device.getProductId());
                }

                if (getBreakPoint(threadId)) {
                    return;
                }

                if (!mErrorCode.equals("0")) {
                    LCLogger.e(TAG, "PlayBackByTimeRunnable get play address failed");
                    window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    window.deviceRecordData.setCode(mErrorCode);
                    long consume =
                            Long.parseLong(window.deviceRecordData.getEndTime()) - Long.parseLong(window.deviceRecordData.getBeginTime());
                    window.deviceRecordData.setConsume(String.valueOf(consume));
                    window.deviceRecordData.setPrivate(this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2"));
                    window.deviceRecordData.setStreamType("MTS");
                    RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
                    window.onPlayerResult(mErrorCode, 99);
                    return;
                }
            } 
            
            LCLogger.d(TAG,"PlayBackByTime rtspAddress11111:" + streamAddresss+"   ,platForm"+this.device.platForm);
            if (streamAddresss != null) {
                // Key derivation is the same as in the live tasks: native secret on platform 2,
                // and MD5 or device id on platforms 3 and 4.
                if (this.device.platForm == 2) {
                    try {
                        String mdkey = MD5Utils.getMD5(decryptKey);
                        mdkey = mdkey.toLowerCase(Locale.getDefault());
                        Encrypter encrypter = new Encrypter();
                        encrypter.initEncrypter(0);
                        byte[] outbuf = new byte[1024];
                        int[] outbufLen = new int[1];
                        outbufLen[0] = 1024;
                        if (!encrypter.computeSecretKey(mdkey, outbuf, outbufLen)) {
                            LCLogger.e("key", "computeSecretKey failed");
                            encrypter.destroyEncrypter();
                            window.onPlayerResult(mErrorCode, 99);
                            return;
                        }
                        encrypter.destroyEncrypter();
                        byte[] pri_key = new byte[outbufLen[0]];
                        System.arraycopy(outbuf, 0, pri_key, 0, outbufLen[0]);
                        decryptKey = new String(pri_key);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                } else if (this.device.platForm == 3 || this.device.platForm == 4) {
                    if (this.device.getEncryptMode() == 1) {
                        try {
                            decryptKey = MD5Utils.getMD5(decryptKey);
                            decryptKey = decryptKey.toLowerCase(Locale.getDefault());
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    } else {
                        decryptKey = deviceId;
                    }
                }

                // Playback tasks pass true as the first argument where the live tasks pass false,
                // and the offset here is 0.0. For PBSV devices the "MTS" branch passes null login
                // name and password.
                PlayerParam playerParam = null;
                if (this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2")) {
                    window.deviceRecordData.setPrivate(true);
                    if (isP2p) {
                        window.deviceRecordData.setStreamType("P2P");
                        playerParam =
                                new PlayerParam(true, streamAddresss, this.device.getDevLoginName(), this.device.getDevLoginPassword(), type,
                                        decryptKey, 0.0, deviceId, "", 0, "", false, this.device.salt);
                    } else {
                        window.deviceRecordData.setStreamType("MTS");
                        playerParam =
                                new PlayerParam(true, streamAddresss, null, null, type, decryptKey, 0.0, deviceId, "", 0, "", false, this.device.salt);
                    }
                } else {
                    window.deviceRecordData.setPrivate(false);
                    if (isP2p) {
                        window.deviceRecordData.setStreamType("P2P");
                        playerParam =
                                new PlayerParam(true, streamAddresss, this.device.getDevLoginName(), this.device.getDevLoginPassword(), type,
                                        decryptKey, 0.0);
                    } else {
                        window.deviceRecordData.setStreamType("MTS");
                        playerParam = new PlayerParam(true, streamAddresss, type, decryptKey, 0.0);
                    }
                }
                // Records P2P or not for the window, then plays synchronously on the task thread.
                window.setP2pTag(isP2p);
                playerParam.setContext(window.customContext);
                window.playWindow.play(playerParam.toJsonString());
            } else {
                window.onPlayerResult(mErrorCode, 99);
            }
        }
    }

    /**
     * Device playback by record file id, queued by the two dispatchers for devices that are not
     * isEasy4ipDevice devices, by playRtspPlaybackByFileName and by replayPlaybackByFile. The flow
     * matches the by-time task, but there is no isEasy4ipDevice branch: unless forceMts, every
     * device goes through the file P2P lookup, and a null address always leads to the fallback.
     * The offset is passed to PlayerParam and playback starts with playAsync.
     */
    private static class PlayBackByFileRunnable extends RunnableRest {
        final String token;
        final String deviceId;
        String decryptKey;
        int channelId;
        final String fileId;
        double offsetTime;
        final boolean isOpt;
        String playToken;
        boolean forceMts;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;
        private Device device;


        public PlayBackByFileRunnable(LCOpenSDK_PlayWindow window, String token, String deviceId, String decryptKey, int channelId, String fileId,
                                      double offsetTime, boolean isOpt, boolean forceMts, String playToken) {
            this.token = token;
            this.deviceId = deviceId;
            this.decryptKey = decryptKey;
            this.channelId = channelId;
            this.fileId = fileId;
            this.offsetTime = offsetTime;
            this.isOpt = isOpt;
            this.playToken = playToken;
            this.forceMts = forceMts;
            windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);
        }

        
        /**
         * create with an already resolved device
         */
        public PlayBackByFileRunnable(LCOpenSDK_PlayWindow window, String token, String deviceId, String decryptKey, int channelId, String fileId,
                                      double offsetTime, boolean isOpt, boolean forceMts, String playToken,Device device) {
            this.token = token;
            this.deviceId = deviceId;
            this.decryptKey = decryptKey;
            this.channelId = channelId;
            this.fileId = fileId;
            this.offsetTime = offsetTime;
            this.isOpt = isOpt;
            this.playToken = playToken;
            this.forceMts = forceMts;
            windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);
            this.device = device;
        }

        /**
         * Fills stream info for a file request: request type, record id and channel. Encrypt
         * follows the same HSEncrypt, PBSV and TCM order as the by-time task; stream id and times
         * are left as they were.
         */
        private void initStreamInfo() {
        	LCLogger.d(TAG,"PlayBackByFile initStreamInfo");
        	if (this.device != null && this.device.getStreamInfo() != null) {
        		this.device.getStreamInfo().requestType = "playbackByRecordId";
        		this.device.getStreamInfo().recordId = fileId;
        		
        		this.device.getStreamInfo().channelId = channelId + "";
                if (this.device.getAbility().contains("HSEncrypt")) {
                	this.device.getStreamInfo().encrypt = "1";
                	this.device.setEncrypt(true);
                }else {
                	this.device.setEncrypt(false);
                }
                if (this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2")) {
                	this.device.getStreamInfo().type = "PBSV1";
                	this.device.getStreamInfo().encrypt = "2";
                }
                if (this.device.getAbility().contains("TCM")) {
                	this.device.getStreamInfo().encrypt = "3";
                }
			}
		}
        
        public void run(long threadId) {
            boolean isP2p = true;
            String streamAddresss = null;
            int type = 0;
            int assistFlag = -1;

            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null) {
                return;
            }

            if (window.deviceRecordData == null) {
                window.deviceRecordData = new DeviceRecordData();
            }
            // The record describes a file play and takes the file id as its record id.
            window.deviceRecordData.setRecordType("file");
            window.deviceRecordData.setRecordId(fileId);
            LCLogger.d(TAG,"PlayBackByFile device:"+this.device);

            // A device handed in, as PlayBackRunnableEx does, skips the token decode and the
            // status request.
            if (this.device != null) {
            	if (this.device.getStreamInfo() != null){
            		initStreamInfo();
            	}
			}else {
				
				if (null != playToken && playToken.length() > 0) {
					if (checkPlayTokenKey()) {
						String key = LCOpenSDK_Strore.getInstance().getKey();
						if (null != key && key.length() > 0) {
							this.device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, key);
						}
					}
				}
				
				
				if (null != this.device && this.device.getStreamInfo() != null) {
					initStreamInfo();
				} else {

					String extra = "";
					// With isOpt the status request carries "/playback/" + the file id; otherwise
					// no path.
					if (isOpt) {
						extra = "/playback/" + fileId;
					}

					this.device = getDeviceStatus(token, deviceId, extra);
	                if (getBreakPoint(threadId)) {
	                    return;
	                }
	                if (!mErrorCode.equals("0")) {
	                    LCLogger.e(TAG, "PlayBackByFileRunnable get DeviceInfo failed");
	                    window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
	                    window.deviceRecordData.setCode(mErrorCode);
	                    long consume =
	                            Long.parseLong(window.deviceRecordData.getEndTime()) - Long.parseLong(window.deviceRecordData.getBeginTime());
	                    window.deviceRecordData.setConsume(String.valueOf(consume));
	                    RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
	                    window.onPlayerResult(mErrorCode, 99);
	                    return;
	                }
	                // Only the channel is set on stream info from a status reply.
	                if (this.device.getStreamInfo() != null) {
	                    this.device.getStreamInfo().channelId = channelId + "";
	                }
			    }
			}

            window.deviceRecordData.setEncryptMode(String.valueOf(type));
            if (this.device.isEncrypt() || this.device.isEasy4ipDevice()) {
                type = 1;
                window.deviceRecordData.setEncryptMode(String.valueOf(type));
            }

            if (this.device.getAbility().contains("TCM")) {
                type = 3;
                window.deviceRecordData.setEncryptMode(String.valueOf(type));
            }

			if(assistFlag == 1){
				type = 4;
                if (device.getStreamInfo() != null)
                    device.getStreamInfo().encrypt = "4";
                window.deviceRecordData.setEncryptMode(String.valueOf(type));
            }

			window.setTcm(type == 3);

			window.setAH(type == 4);
			
			LCLogger.d(TAG, "setPlatForm mVideoParameter: " + window.videoParameter);
            if (window.videoParameter != null) {
                window.videoParameter.setPlatForm(this.device.getPlatForm());
            }
            
            LCLogger.d(TAG,"PlayBackByFileRunnable forceMts:"+forceMts);
            // Without forceMts the file P2P lookup runs for every device, with protocol 1 for PBSV
            // devices and 0 otherwise.
            if(!forceMts){
	            String protocolType = null;
				if (this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2")){
					protocolType = 1 + "";  
				}else {
					protocolType = 0 + ""; 
				}
	            streamAddresss = getP2PPlayAddress(token, deviceId, type, fileId,
	                    Integer.valueOf(protocolType), this.device);
            }
            
            if (getBreakPoint(threadId)) {
                return;
            }
            
            
            LCLogger.d(TAG, "PlayBackByFileRunnable rtspAddress:" + streamAddresss + "  ,platForm" + this.device.platForm);
            // Any null address takes the fallback here, including for isEasy4ipDevice devices.
            if (streamAddresss == null) {
                isP2p = false;
                if (this.device.getStreamInfo() != null) {
                    window.deviceRecordData.setOptimize(true);
                    String strSer = this.device.getStreamInfo().streamAddr;
                    ServerParameter urlServer = createServerParam(strSer);
                    // Stream info from the device gives the RTSP URL with "first" and image size
                    // -1; otherwise the path-based request is used.
                    streamAddresss =
                            getRtspUrl(this.device, token, deviceId, urlServer, "first", -1);
                } else {
                    window.deviceRecordData.setOptimize(false);
                    window.videoParameter = null;

                    // The path is "/playback/" + the file id, plus "/encrypt", "/PBSV1" and "/TCM"
                    // as they apply.
                    String extra = "/playback/" + fileId;
                    if (this.device.isEncrypt()) {
                        extra += '/' + "encrypt";
                    }

                    if (this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2")) {
                        extra += '/' + "PBSV1";
                    }
                    if (this.device.getAbility().contains("TCM")) {
                        extra += '/' + "TCM";
                    }

                    streamAddresss =
                            getPlayAddress(this.device, extra, token, deviceId, assistFlag==1, "first", -1,this.device.getProductId());
                }

                if (getBreakPoint(threadId)) {
                    return;
                }

                if (!mErrorCode.equals("0")) {
                    LCLogger.e(TAG, "PlayBackByFileRunnable get playBack address failed");
                    window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    window.deviceRecordData.setCode(mErrorCode);
                    long consume =
                            Long.parseLong(window.deviceRecordData.getEndTime()) - Long.parseLong(window.deviceRecordData.getBeginTime());
                    window.deviceRecordData.setConsume(String.valueOf(consume));
                    window.deviceRecordData.setPrivate(this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2"));
                    window.deviceRecordData.setStreamType("MTS");
                    RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
                    window.onPlayerResult(mErrorCode, 99);
                    return;
                }
            }

            // Key derivation is the same as in the other tasks; a failed native secret ends the
            // task with source 99.
            if (streamAddresss != null) {
                if (this.device.platForm == 2) {
                    try {
                        String mdkey = MD5Utils.getMD5(decryptKey);
                        mdkey = mdkey.toLowerCase(Locale.getDefault());
                        Encrypter encrypter = new Encrypter();
                        encrypter.initEncrypter(0);
                        byte[] outbuf = new byte[1024];
                        int[] outbufLen = new int[1];
                        outbufLen[0] = 1024;
                        if (!encrypter.computeSecretKey(mdkey, outbuf, outbufLen)) {
                            LCLogger.e("key", "computeSecretKey failed");
                            encrypter.destroyEncrypter();
                            window.onPlayerResult(mErrorCode, 99);
                            return;
                        }
                        encrypter.destroyEncrypter();
                        byte[] pri_key = new byte[outbufLen[0]];
                        System.arraycopy(outbuf, 0, pri_key, 0, outbufLen[0]);
                        decryptKey = new String(pri_key);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                } else if (this.device.platForm == 3 || this.device.platForm == 4) {
                    if (this.device.getEncryptMode() == 1) {
                        try {
                            decryptKey = MD5Utils.getMD5(decryptKey);
                            decryptKey = decryptKey.toLowerCase(Locale.getDefault());
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    } else {
                        decryptKey = deviceId;
                    }
                }

                // Same constructor choice as the by-time task, except that offsetTime is passed
                // where that task passes 0.0, and the PBSV "MTS" branch keeps the device login.
                PlayerParam playerParam = null;
                if (this.device.getAbility().contains("PBSV1") || this.device.getAbility().contains("PBSV2")) {
                    window.deviceRecordData.setPrivate(true);
                    if (isP2p) {
                        window.deviceRecordData.setStreamType("P2P");
                        playerParam =
                                new PlayerParam(true, streamAddresss, this.device.getDevLoginName(),
                                        this.device.getDevLoginPassword(), type, decryptKey, offsetTime, deviceId, "", 0, "", false, this.device.salt);
                    } else {
                        window.deviceRecordData.setStreamType("MTS");
                        playerParam =
                                new PlayerParam(true, streamAddresss, this.device.getDevLoginName(),
                                        this.device.getDevLoginPassword(), type, decryptKey, offsetTime, deviceId, "", 0, "", false, this.device.salt);
                    }
                } else {
                    window.deviceRecordData.setPrivate(false);
                    if (isP2p) {
                        window.deviceRecordData.setStreamType("P2P");
                        playerParam =
                                new PlayerParam(true, streamAddresss, this.device.getDevLoginName(),
                                        this.device.getDevLoginPassword(), type, decryptKey, offsetTime);
                    } else {
                        window.deviceRecordData.setStreamType("MTS");
                        playerParam = new PlayerParam(true, streamAddresss, type, decryptKey, offsetTime);
                    }
                } 
                playerParam.setContext(window.customContext);
                window.setP2pTag(isP2p);
                LCLogger.d(TAG, "playerparam.toJsonString: " + playerParam.toJsonString());
                // Started with playAsync, unlike the by-time task, which uses play.
                window.playWindow.playAsync(playerParam.toJsonString());
                
            } else {
                window.onPlayerResult(mErrorCode, 99);
            }
        }
    }

    /**
     * Dispatcher for the deprecated playRtspPlayback. The constructor replaces
     * window.deviceRecordData with a new record that has the begin time. run resolves the device
     * by status request, writes the platform and the chosen play type into videoParameter, then
     * queues a by-time task for isEasy4ipDevice devices and a by-file task otherwise. Neither gets
     * a device or a token, so each makes its own status request.
     */
    private static class PlayBackRunnable extends RunnableRest {
        final String token;
        final String deviceId;
        String decryptKey;
        final String fileId;
        final int channelId;
        final long startTime;
        final long endTime;
        final int offsetTime;
        final int definitionMode;
        final boolean isOpt;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;

        public PlayBackRunnable(LCOpenSDK_PlayWindow window, String token, String deviceId, int channelId,
                                String decryptKey, String fileId, long startTime, long endTime, int offsetTime,
                                int definitionMode, boolean isOpt) {
            this.token = token;
            this.deviceId = deviceId;
            this.decryptKey = decryptKey;
            this.fileId = fileId;
            this.channelId = channelId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.offsetTime = offsetTime;
            this.definitionMode = definitionMode;
            this.isOpt = isOpt;
            windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);
            window.deviceRecordData = new DeviceRecordData();
            window.deviceRecordData.setBeginTime(String.valueOf(System.currentTimeMillis()));
            window.deviceRecordData.setDid(deviceId);
            window.deviceRecordData.setCid(channelId);
            window.deviceRecordData.setClientNetworkType(AppInfo.getInstance().getNetworkType());
            window.deviceRecordData.setMobileVersion(AppInfo.getInstance().getMobileVersion());
        }

        public void run(long threadId) {
            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null)
                return;
            // The status request carries no path, whatever isOpt is.
            Device device = getDeviceStatus(token, deviceId, "");
            if (getBreakPoint(threadId)) {
                return;
            }
            if (!mErrorCode.equals("0")) {
                LCLogger.e(TAG, "playRtspPlayback get DeviceInfo failed");
                window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                window.deviceRecordData.setCode(mErrorCode);
                long consume =
                        Long.parseLong(window.deviceRecordData.getEndTime()) - Long.parseLong(window.deviceRecordData.getBeginTime());
                window.deviceRecordData.setConsume(String.valueOf(consume));
                RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
                window.onPlayerResult(mErrorCode, 99);
                return;
            }

            // The platform is stored before the type is set, so the replay checks and rePlayByMts
            // see both.
            window.videoParameter.setPlatForm(device.getPlatForm());
            // Play type 3 makes a later rePlayByMts rebuild a by-time task; type 2 rebuilds a
            // by-file task.
            if (device.isEasy4ipDevice()) {
                window.videoParameter.setPlayType(3);
                RunnableRest.addTask(new PlayBackByTimeRunnable(window, token, deviceId, decryptKey, channelId,
                        startTime, endTime, definitionMode, isOpt, false, null), window.playWindow.getHandle() + "PlayWindow", 1, 0);
            } else {
                window.videoParameter.setPlayType(2);
                RunnableRest.addTask(new PlayBackByFileRunnable(window, token, deviceId, decryptKey, channelId, fileId,
                        offsetTime, isOpt, false, null), window.playWindow.getHandle() + "PlayWindow", 1, 0);
            }
        }
    }

    /**
     * Dispatcher for the parameter-object playRtspPlayback. It passes the resolved device and
     * playToken on to the by-file task, so that task skips both the token decode and the status
     * request. The by-time task (Easy4ip) resolves the device itself, as in PlayBackRunnable: its
     * status request sets the code "0" that starts the Easy4ip replay.
     */
    private static class PlayBackRunnableEx extends RunnableRest {
        final String token;
        final String deviceId;
        String decryptKey;
        final String fileId;
        final int channelId;
        final long startTime;
        final long endTime;
        final int offsetTime;
        final int definitionMode;
        final boolean isOpt;
        final String playToken;
        private WeakReference<LCOpenSDK_PlayWindow> windowRef;

        public PlayBackRunnableEx(LCOpenSDK_PlayWindow window, String token, String deviceId, int channelId,
                                  String decryptKey, String fileId, long startTime, long endTime, int offsetTime,
                                  int definitionMode, boolean isOpt, String playToken) {
            this.token = token;
            this.deviceId = deviceId;
            this.decryptKey = decryptKey;
            this.fileId = fileId;
            this.channelId = channelId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.offsetTime = offsetTime;
            this.definitionMode = definitionMode;
            this.isOpt = isOpt;
            this.playToken = playToken;

            windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);
            window.deviceRecordData = new DeviceRecordData();
            window.deviceRecordData.setBeginTime(String.valueOf(System.currentTimeMillis()));
            window.deviceRecordData.setDid(deviceId);
            window.deviceRecordData.setCid(channelId);
            window.deviceRecordData.setClientNetworkType(AppInfo.getInstance().getNetworkType());
            window.deviceRecordData.setMobileVersion(AppInfo.getInstance().getMobileVersion());
        }

        public void run(long threadId) {
            LCOpenSDK_PlayWindow window = windowRef.get();
            if (window == null)
                return;
            Device device = null;

            // Same token rule as the other tasks; when decoding gives nothing, the status request
            // below is used.
            if (null != playToken && playToken.length() > 0) {
                if (checkPlayTokenKey()) {
                    String key = LCOpenSDK_Strore.getInstance().getKey();
                    if (null != key && key.length() > 0) {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, key);
                    }
                }
            }

            // A decoded device with stream info gets channel, stream id, and the raw start and end
            // milliseconds as strings. The by-file task later sets request type, record id,
            // channel and encrypt on top of these.
            if (null != device && device.getStreamInfo() != null) {
                LCLogger.d(TAG, "PlayBack routing new optimize...");
                device.getStreamInfo().channelId = channelId + "";
                device.getStreamInfo().streamId = definitionMode + "";
                device.getStreamInfo().startTime = startTime+"";
                device.getStreamInfo().endTime = endTime+"";
            } else {
                device = getDeviceStatus(token, deviceId, "");

                if (getBreakPoint(threadId)) {
                    return;
                }
                if (!mErrorCode.equals("0")) {
                    LCLogger.e(TAG, "PlayBackRunnableEx get DeviceInfo failed");
                    window.deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                    window.deviceRecordData.setCode(mErrorCode);
                    long consume =
                            Long.parseLong(window.deviceRecordData.getEndTime()) - Long.parseLong(window.deviceRecordData.getBeginTime());
                    window.deviceRecordData.setConsume(String.valueOf(consume));
                    RunnableRest.ReportDataList.getInstance().saveData(window.deviceRecordData);
                    window.onPlayerResult(mErrorCode, 99);
                    return;
                }
            }

            // The product id from the request replaces the device's before the device is handed
            // on.
            window.videoParameter.setPlatForm(device.getPlatForm());
            device.setProductId(window.getVideoParameter().getProductId());
            // isEasy4ipDevice devices go to the by-time task without the device; every other
            // device goes to the by-file task with it.
            if (device.isEasy4ipDevice()) {
                window.videoParameter.setPlayType(3);
                RunnableRest.addTask(new PlayBackByTimeRunnable(window, token, deviceId, decryptKey, channelId,
                        startTime, endTime, definitionMode, isOpt, false, playToken), window.playWindow.getHandle() + "PlayWindow", 1, 0);
            } else {
                window.videoParameter.setPlayType(2);
                RunnableRest.addTask(new PlayBackByFileRunnable(window, token, deviceId, decryptKey, channelId, fileId,
                        offsetTime, isOpt, false,playToken,device), window.playWindow.getHandle() + "PlayWindow", 1, 0);
            }
        }
    }

	/**
	 * 重新播放通过mts
	 * 
	 * @param mts
	 */
	public void rePlayByMts(boolean mts) {
		// Queues a stop that discards the last frame, stores the mts flag in videoParameter, and
		// queues a new task of the same play type with mts as its force flag. Play type 3 rebuilds
		// by time, 2 by file, 1 live; any other type, such as cloud type 6, gets only the stop.
		Log.i(TAG , "============================================rePlayByMts===========================================");

		// The stop is queued before the replay task under the same key.
		RunnableRest.addTask( new PlayWindowStopAsyncTask(playWindow, false), playWindow.getHandle() + "PlayWindow", 2, 0);

		// Stored so that a later MyHandler restart of a live play passes the same force flag
		// through isForceMts.
		videoParameter.setForceMts(mts);
		if (videoParameter.getPlayType() == 3) {
			replayPlaybackByTime(mts);
		} else if (videoParameter.getPlayType() == 2) {
			replayPlaybackByFile(mts);
		} else if (videoParameter.getPlayType() == 1) {
			replayRealPlay(mts);
		}
	}

    /**
     * Every argument comes from videoParameter, including the play token, so a replay decodes the
     * token again instead of reusing a device.
     */
    private void replayPlaybackByTime(boolean mts) {
        RunnableRest.addTask(new PlayBackByTimeRunnable(this, videoParameter.getToken(),
                videoParameter.getDeviceID(), videoParameter.getDecryptKey(), videoParameter.getChannelID(),
                videoParameter.getStartTime(), videoParameter.getEndTime(), videoParameter.getDefinitionMode(),
                videoParameter.getIsOpt(), mts, videoParameter.getPlayToken()), playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    
    /**
     * The offset comes from videoParameter, where the playback calls store it.
     */
    private void replayPlaybackByFile(boolean mts) {
        RunnableRest.addTask(new PlayBackByFileRunnable(this, videoParameter.getToken(),
                videoParameter.getDeviceID(), videoParameter.getDecryptKey(), videoParameter.getChannelID(),
                videoParameter.getFileId(), videoParameter.getOffsetTime(), videoParameter.getIsOpt(), mts,
                videoParameter.getPlayToken()), playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * Rebuilds the newer live task with mts as isMts, so a forced replay skips the P2P lookup.
     */
    private void replayRealPlay(boolean mts) {
        RunnableRest.addTask(new PlayRealRunnableEx(this, videoParameter.getToken(), videoParameter.getDeviceID(),
                videoParameter.getDecryptKey(), videoParameter.getChannelID(), videoParameter.getBateMode(),
                videoParameter.getIsOpt(), mts, videoParameter.getPlayToken(), videoParameter.isOpenAudio(),
                videoParameter.getImageSize(), videoParameter.getProductId()), playWindow.getHandle() + "PlayWindow", 1, 0);
	}

    /**
     * @param alpha
     *            透明color
     * */
    public void setCleanScreenColor(int red, int green, int blue, int alpha) {
        // Unlike most methods, this checks playWindow and logs instead of throwing. It passes the
        // window handle on and shows the render view after setting the color.
        if (playWindow != null) {
            playWindow.setCleanScreenColor(red, green, blue, alpha, playWindow.getHandle());
            playWindow.showPlayRander();
        } else {
            LCLogger.e(TAG, "PlayWindow 对象为null");
        }

    }

    /**
     * Reports false, after a log line, when initPlayWindow has not run.
     */
    public boolean isRecording() {
        if (null != playWindow) {
            return playWindow.isRecording();
        } else {
            LCLogger.e(TAG, "PlayWindow 对象为null");
            return false;
        }
    }

    /**
     * The zoom and translate wrappers below only forward to PlayWindow; without a window they log,
     * and the ones with a result return false.
     */
    public void doEZoomBegin() {
        if (null != playWindow) {
            playWindow.onEZoomBegin();
        } else {
            LCLogger.e(TAG, "PlayWindow 对象为null");
        }
    }

    public void doEZooming(float scale) {
        if (null != playWindow) {
            playWindow.onEZooming(scale);
        } else {
            LCLogger.e(TAG, "PlayWindow 对象为null");
        }
    }

    public void doEZoomEnd() {
        if (null != playWindow) {
            playWindow.onEZoomEnd();
        } else {
            LCLogger.e(TAG, "PlayWindow 对象为null");
        }
    }

    /**
     * Returns PlayWindow's result, or false without a window.
     */
    public boolean doTranslateBegin() {
        if (null != playWindow) {
            return playWindow.onTranslateBegin();
        } else {
            LCLogger.e(TAG, "PlayWindow 对象为null");
        }
        return false;

    }

    public void doTranslating(float x, float y) {
        if (null != playWindow) {
            playWindow.onTranslating(x, y);
        } else {
            LCLogger.e(TAG, "PlayWindow 对象为null");
        }
    }

    public boolean doTranslateEnd() {
        if (null != playWindow) {
            return playWindow.onTranslateEnd();

        } else {
            LCLogger.e(TAG, "PlayWindow 对象为null");
        }
        return false;

    }

    public void showPlayRander() {
        if (null != playWindow) {
            playWindow.showPlayRander();
        } else {
            LCLogger.e(TAG, "PlayWindow 对象为null");
        }
    }

    public void hidePlayRander() {
        if (null != playWindow) {
            playWindow.hidePlayRander();
        } else {
            LCLogger.e(TAG, "PlayWindow 对象为null");
        }
    }

    /**
     * 设置播放倍速
     *
     * @param speed 播放速度
     */
    public void setPlaySpeed(float speed) {
        // statistics interface invoke times
        InterfaceStatisticsData.getInstance().setCalls(new Call("setPlaySpeed"));
        // The call is counted in the statistics even when there is no window.
        if (null != playWindow) {
            playWindow.setPlaySpeed(speed);
        } else {
            LCLogger.e(TAG, "PlayWindow 对象为null");
        }

    }

	/**
	 * Written only by setSEnhanceMode, and only for accepted values.
	 */
	private int sEnhanceMode;// 保存当前增强模式

	/**
	 * 设置智能增强模式
	 * @param mode 取值范围 -1 到 4, 超出范围返回false
	 */
	public boolean setSEnhanceMode(int mode) {
		// Without a window the method logs and returns false. With one, -1 to 4 are accepted and
		// stored before PlayWindow's result is returned; 5 or -2 give false and leave the stored
		// mode unchanged.
		if (null != playWindow) {
			if (mode < -1 || mode > 4)
				return false;
			sEnhanceMode = mode;
			return playWindow.setSEnhanceMode(mode);
		}
		LCLogger.e(TAG, "PlayManager is null!");
		return false;
	}

	public enum ProtoType {

		RTSP,LCHTTP
	}

	/**
	 * 设置是否给libplayer透传私有数据
	 * @param b true传私有数据， false 不传私有数据
	 */
	public void setRenderPrivateData(boolean b) {
		// Logs the flag at error level before the window is checked.
		LCLogger.e(TAG, "setRenderPrivateData b:" + b);
		if (null != playWindow) {
			playWindow.setRenderPrivateData(b);
		} else {
			LCLogger.e(TAG, "PlayWindow 对象为null");
		}
	}
    
	static {
		// Runs once when the class loads, before any window exists. The log file is configured
		// only if ClientConfig already has a Context with an external cache dir. Its size argument
		// is 10 * 1024 * 1024 = 10485760 bytes.
		Loader.init();
		Context ctx = ClientConfig.getContext();
		if(ctx != null && ctx.getExternalCacheDir() != null) {
			LCLogger.setLogFile(ctx.getExternalCacheDir().getPath() + "/Logs/" + "LCOpenSDK.log", 10 * 1024 * 1024, 1);
		}
		}

	/**
	 * Receives the verify result from onPlayerResultForKeyError on the handler's Looper thread.
	 * "0" and "1" restart the play from videoParameter after a stop; any other value is reported
	 * to eventListener. The window is held weakly, so messages arriving after it has been
	 * collected are dropped.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<LCOpenSDK_PlayWindow> windowRef;

		public MyHandler(LCOpenSDK_PlayWindow window) {
			this.windowRef = new WeakReference<LCOpenSDK_PlayWindow>(window);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The bundle holds "isModified", the original "code" and "resultSource", all put there
			// by onPlayerResultForKeyError.
			Bundle data = msg.getData();
			String val = data.getString("isModified");
			LCOpenSDK_PlayWindow window = windowRef.get();
			if (window == null){
				return;
			}

			// Any value other than "0" or "1" ends the attempt. "DV1042" is reported as the code
			// with source 99, and any other value reports the original code and source. Nothing is
			// reported when eventListener is null.
			if (!val.equals("0") && !val.equals("1")) {
				LCLogger.e(TAG, "onPlayerResultForKeyError: verifyDevicePassword failed");
				if (null != window.eventListener) {
					if (val.equals("DV1042")) {
						window.eventListener.onPlayerResult(0, val, 99);
					} else {
						window.eventListener.onPlayerResult(0, data.getString("code") , data.getInt("resultSource"));
					}
				}
			} else {
				// The old stream is stopped without keeping the frame before the restart task is
				// queued.
				RunnableRest.addTask( new PlayWindowStopAsyncTask(window.playWindow, false), window.playWindow.getHandle() + "PlayWindow", 2, 0);
				// Live play restarts as a PlayRealRunnableEx with all settings from
				// videoParameter, including the force flag; "1" also sets ahReplay first.
				if (window.videoParameter.getPlayType() == 1) {
					if (val.equals("1")) {
						window.videoParameter.setAhReplay(true);
						LCLogger.d(TAG, "real replay routing new[PlayRealRunnableEx] when AH Decrypt error!");
					}else {
						LCLogger.d(TAG, "real replay routing new[PlayRealRunnableEx] when pwd error!");
					}
					RunnableRest.addTask(new PlayRealRunnableEx(window, window.videoParameter.getToken(), window.videoParameter.getDeviceID(),
							window.videoParameter.getDecryptKey(), window.videoParameter.getChannelID(),
							window.videoParameter.getBateMode(), window.videoParameter.getIsOpt(),window.videoParameter.isForceMts(),window.videoParameter.getPlayToken(),
							window.videoParameter.isOpenAudio(), window.videoParameter.getImageSize(), window.videoParameter.getProductId()), window.playWindow.getHandle()+"PlayWindow", 1, 0);
				} else if (window.videoParameter.getPlayType() == 2) {
					// Device playback restarts through PlayBackRunnableEx, which decides between
					// by-time and by-file again. Play types other than 1 and 2 get only the stop.
					if (val.equals("1")) {
						window.videoParameter.setAhReplay(true);
						LCLogger.d(TAG, "playBack replay routing new[PlayBackRunnableEx] when AH Decrypt error!");
					}else {
						LCLogger.d(TAG, "playBack replay routing new[PlayBackRunnableEx] when pwd error!");
					}
					RunnableRest.addTask(new PlayBackRunnableEx(window, window.videoParameter.getToken(), window.videoParameter.getDeviceID(),
							window.videoParameter.getChannelID(), window.videoParameter.getDecryptKey(),
							window.videoParameter.getFileId(), window.videoParameter.getStartTime(),
							window.videoParameter.getEndTime(), window.videoParameter.getOffsetTime(),
							window.videoParameter.getDefinitionMode(), window.videoParameter.getIsOpt(), window.videoParameter.getPlayToken()), window.playWindow.getHandle() + "PlayWindow",
							1, 0);
				}
			}
		}
	}

	/**
	 * Handles a key or password error from the player. For play types 1 and 2 a worker thread
	 * computes isModified and posts it to handler. For type 6 the first error starts one
	 * PlayTCMCloudRunnableEx retry with isDisOrder as isPasswordError, and a second error goes to
	 * eventListener. Other types are ignored. videoParameter is read without a check.
	 */
	protected void onPlayerResultForKeyError(final String code, final int resultSource, boolean isDisOrder) {
		LCLogger.d(TAG, "LCOpenSDK_PlayWindow onPlayerResult: code = " + code + ", resultSource = " + resultSource);
		if (videoParameter.getPlayType() == 1
                || videoParameter.getPlayType() == 2) {
            LCLogger.e(TAG, " onPlayerResultForKeyError::mVideoParameter.getPlayType() == VideoPlayParameter.RTSP_REAL");
           
			// One-element array so the anonymous Runnable can assign the result of a captured
			// local.
			final String[] modified = { "" };
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					Bundle bundle = new Bundle();

					// These four codes give "1" without a remote call; any other code asks
					// verifyDevicePassword with the stored token, device id, key and product id,
					// and its string becomes the result.
					if (code.equals("120000")
							|| code.equals("130000")
							|| code.equals("602017")
							|| code.equals("602019")) {
						modified[0] = "1";
					} else {
                        modified[0] = PlayRealRunnable.verifyDevicePassword(videoParameter.getToken(), videoParameter.getDeviceID(), videoParameter.getDecryptKey(), videoParameter.getProductId());
					}
					bundle.putString("isModified", modified[0]);
					bundle.putString("code" , code);
					bundle.putInt("resultSource" , resultSource);
					msg.setData(bundle);
					// The worker thread only computes the result; MyHandler runs the stop and
					// replay on the handler's thread.
					handler.sendMessage(msg);
				}
			},"openSDK_verifyDevicePassword").start();
        } else if (videoParameter.getPlayType() == 6) {
            LCLogger.e(TAG, " onPlayerResultForKeyError::mVideoParameter.getPlayType() == VideoPlayParameter.CLOUD_PLAYBACK");
            // The replay flag allows one retry. It also carries over into the next playCloud call
            // on this window.
            if (videoParameter.isReplay()) {
                LCLogger.d(TAG, "cloud replay again, callback out!!!");
                eventListener.onPlayerResult(0, code, resultSource);
            } else {
                videoParameter.setReplay(true);
                LCLogger.d(TAG, "cloud replay routing new[PlayCloudRunnableEx] when pwd error!");
				// startTime is stored as long and cast back to int for the cloud task.
				RunnableRest.addTask( new PlayTCMCloudRunnableEx(this, videoParameter.getToken(), videoParameter.getDeviceID(),
                        videoParameter.getChannelID(), videoParameter.getDecryptKey(),
                        videoParameter.getRecordRegionId(), videoParameter.getRecordType(),
                        (int) videoParameter.getStartTime(), videoParameter.getTimeout(), videoParameter.getPlayToken(), isDisOrder), playWindow.getHandle() + "PlayWindow",
                        1, 0);
            }
        }
    }
	
	/**
	 * Created during construction. Handler's no-argument constructor binds it to the Looper of the
	 * constructing thread and throws when that thread has none, so the window must be built on a
	 * Looper thread such as the main thread.
	 */
	private Handler handler = new MyHandler(this);

	/**
	 * Saves failure timing for results other than a set of skipped ones. Skipped: source 0 with
	 * "4", source 5 with "0", "1000" or "4000", and source 1 with "1" or "3". Sources 0 and 5 save
	 * both realPlayData and deviceRecordData when present; source 1 saves cloudRecordData.
	 * Example: source 0 with "2" saves the live record and also any device record left from an
	 * earlier playback.
	 */
	protected void onPlayerResultFailedForReport(String code, int resultSource) {
		LCLogger.d("logitem", "========>onPlayerResultFailedForReport, code=" + code + ", type=" + resultSource);
        // Each flag names one skipped case; the empty if-branch means these results leave the
        // records untouched.
        boolean isLast = resultSource==0&&code.equals("4");
        boolean isPlayBack = (resultSource==5) && (code.equals("0") || code.equals("1000") || code.equals("4000"));
        boolean isClound = resultSource==1 && (code.equals("1")||code.equals("3"));
        if (isLast||isPlayBack||isClound) {
        }else {
        	 // Both records are saved if they exist, whatever the current play type is, since
        	 // neither is cleared when another kind of play starts.
        	 if (resultSource == 0||resultSource == 5) {
                 if (null != realPlayData) {
                     realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
                     realPlayData.setCode(code);
                     long consume = Long.parseLong(realPlayData.getEndTime()) - Long.parseLong(realPlayData.getBeginTime());
                     realPlayData.setConsume(String.valueOf(consume));
                     RunnableRest.ReportDataList.getInstance().saveData(realPlayData);
                 }
                 if (null != deviceRecordData) {
                     deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                     deviceRecordData.setCode(code);
                     long consume = Long.parseLong(deviceRecordData.getEndTime()) - Long.parseLong(deviceRecordData.getBeginTime());
                     deviceRecordData.setConsume(String.valueOf(consume));
                     RunnableRest.ReportDataList.getInstance().saveData(deviceRecordData);
                 }
             }

             // Cloud failures update only the cloud record.
             if (resultSource == 1) {
                 if (null != cloudRecordData) {
                     cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
                     cloudRecordData.setCode(code);
                     long consume = Long.parseLong(cloudRecordData.getEndTime()) - Long.parseLong(cloudRecordData.getBeginTime());
                     cloudRecordData.setConsume(String.valueOf(consume));
                     RunnableRest.ReportDataList.getInstance().saveData(cloudRecordData);
                 }
             }

        }
        
        
    }

	/**
	 * Saves a success entry on each call, with the elapsed time since the record's begin time.
	 */
	protected void onPlayerResultSuccessForReport() {
        LCLogger.d("logitem", "========>onPlayerResultSuccessForReport");

        // The live record is saved on every success; a second success for the same record is saved
        // again with a later end time.
        if (null != realPlayData) {
            realPlayData.setEndTime(String.valueOf(System.currentTimeMillis()));
            realPlayData.setCode("Success");
            long consume = Long.parseLong(realPlayData.getEndTime()) - Long.parseLong(realPlayData.getBeginTime());
            realPlayData.setConsume(String.valueOf(consume));
            RunnableRest.ReportDataList.getInstance().saveData(realPlayData);
        }

        // Device and cloud records are skipped while seeking or resuming is set.
        if (null != deviceRecordData && !seeking && !resuming) {
            deviceRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
            deviceRecordData.setCode("Success");
            long consume = Long.parseLong(deviceRecordData.getEndTime()) - Long.parseLong(deviceRecordData.getBeginTime());
            deviceRecordData.setConsume(String.valueOf(consume));
            RunnableRest.ReportDataList.getInstance().saveData(deviceRecordData);
            seeking = false;
            resuming = false;
        }

        if (null != cloudRecordData && !seeking && !resuming) {
            cloudRecordData.setEndTime(String.valueOf(System.currentTimeMillis()));
            cloudRecordData.setCode("Success");
            long consume = Long.parseLong(cloudRecordData.getEndTime()) - Long.parseLong(cloudRecordData.getBeginTime());
            cloudRecordData.setConsume(String.valueOf(consume));
            RunnableRest.ReportDataList.getInstance().saveData(cloudRecordData);
            seeking = false;
            resuming = false;
        }

    }

	/**
	 * Results from the tasks and failure paths reach the listener here with the current
	 * customContext. Before initPlayWindow, playerListener is null and the result is only logged.
	 */
	public void onPlayerResult(String code, int resultSource) {
		LCLogger.i(TAG, "onPlayerResult code:" + code + "  ,resultSource:" + resultSource);
		if (null != playerListener) {
			playerListener.onPlayerResult(customContext, code, resultSource);
		}
	}

}
