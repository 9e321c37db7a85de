/*
 * Drives one PlayWindow renderer for live view, device-recording playback, cloud-recording
 * playback and a plain URL, plus seek, pause, zoom, pan, snapshots and recording. Each play call
 * stores its arguments in videoParameter, stamps customContext with the current time, shows the
 * render surface and queues an inner RunnableRest task keyed by the window handle. The task
 * resolves device status and an address, derives the stream key and hands PlayerParam JSON to
 * PlayWindow. Results reach the app through a proxy around the event listener, which may stop the
 * stream and queue a replay instead of forwarding a failure. initPlayWindow must come first, then
 * setWindowListener.
 */
package com.lorreno.opensdk.media;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lorreno.common.crypt.Encrypter;
import com.lorreno.common.log.Logger;
import com.lorreno.common.play.PlayWindow;
import com.lorreno.common.play.PlayerParam;
import com.lorreno.opensdk.LibraryLoader;
import com.lorreno.opensdk.api.client.ServerParameter;
import com.lorreno.opensdk.api.client.SslConfig;
import com.lorreno.opensdk.listener.LCOpenSDK_EventListener;
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util;
import com.lorreno.opensdk.utils.MD5Utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LCOpenSDK_PlayWindow {


    private static final String LOG_TAG = "LCOpenSDK_PlayWindow";
    /**
     * Passed as the port argument of the seven-argument playCloud by the two shorter overloads.
     * Through that chain it reaches PlayCloudRunnable unchanged as its recordType.
     */
    private static final int DEFAULT_RECORD_TYPE = 0x3e8;
    /**
     * Created in initPlayWindow. Most methods above setCleanScreenColor dereference it without a
     * check, so they need initPlayWindow first. Only the methods from setCleanScreenColor to the
     * end of the class log and return when it is null.
     */
    private PlayWindow playWindow;
    /**
     * Registered with playWindow as its player listener. setWindowListener hands it the proxy, and
     * notifyPlayerResult sends task failures through it with the current customContext.
     */
    private PlayerListenerAdapter listenerAdapter;
    /**
     * The caller's listener as given. The proxy forwards to it at call time, and the replay tasks
     * and the key-error handler also call it directly, so those reports skip the proxy's retry
     * rules.
     */
    private LCOpenSDK_EventListener eventListener;
    /**
     * The session in progress, kept so it can be replayed; null means nothing is retried. The play
     * methods use its setters as slots: deviceId holds the access key, channelId the device id,
     * playToken the psk (smallId for cloud), streamType the channel, and cookie the play token of
     * the parameter-object variants. It is cleared on onPlayBegan, when a task falls back to
     * getPlayAddress, and after RePlayLorrenoRunnable builds its address.
     */
    private VideoPlayParameter videoParameter;

    static {
        // Runs once, when the class is first initialized, ahead of any instance and of the
        // log-file setup below.
        LibraryLoader.load();
        if (SslConfig.getContext() != null
                && SslConfig.getContext().getExternalCacheDir() != null) {
            // The log file is set only if SslConfig already had a context when this class loaded.
            // getExternalCacheDir() returns null when external storage is unavailable, and then
            // no log file is set. The size limit is 10485760 bytes (10 MiB).
            Logger.setLogFile(SslConfig.getContext().getExternalCacheDir().getPath() + "/Logs/LCOpenSDK.log",
                    10485760, 1);
        }
    }

    /**
     * Millisecond timestamp string of the latest play or stop request. Tasks read it when they
     * build PlayerParam and when they report failures, not when they are queued. A stop or new
     * play issued after a task was queued therefore changes the context that task sends.
     */
    private String customContext = null;

    public String getCustomContext() {
        return customContext;
    }

    /**
     * Slot number from initPlayWindow. The adapter is given it, and the replay tasks pass it to
     * onPlayerResult.
     */
    private int index;

    public int getIndex() {
        return index;
    }


    /**
     * 初始化
     */
    public void initPlayWindow(Context context, ViewGroup hRenderHandle,
                               int index, boolean momorized) {
        this.index = index;
        playWindow = new PlayWindow(context, hRenderHandle, momorized);
        // The adapter has to exist before setWindowListener, which installs the proxy on it.
        // Attaching it to playWindow here lets player events reach it from the first play on.
        listenerAdapter = new PlayerListenerAdapter(this);
        listenerAdapter.setIndex(this.index);
        playWindow.setPlayerListener(listenerAdapter);
    }

    /**
     * 设置关联播放窗口的回调监听和方法
     */
    public void setWindowListener(LCOpenSDK_EventListener listener) {
        // Stored before the proxy is built because invoke forwards every call to whatever
        // eventListener holds at that moment.
        eventListener = listener;
        // The proxy implements the interfaces declared by the direct superclass of the listener's
        // class. The cast to IPlayerListener therefore succeeds only when that superclass
        // implements IPlayerListener; otherwise it throws ClassCastException. Calls such as
        // hashCode or toString on the proxy also pass through invoke and reach eventListener.
        listenerAdapter
                .setEventListener((IPlayerListener) Proxy
                        .newProxyInstance(eventListener.getClass()
                                        .getClassLoader(), eventListener.getClass()
                                        .getSuperclass().getInterfaces(),
                                new InvocationHandler() {
                                    @Override
                                    public Object invoke(Object proxy, Method method,
                                                         Object[] args) throws Throwable {
                                        // A failing onPlayerResult is swallowed when one of the
                                        // two retry rules matches: the stream is stopped, the
                                        // surface is shown again because stopRtspReal(false) hides
                                        // it, and a replay task is queued on the same window key.
                                        // Example: a tracked live session on video type 0 reports
                                        // code "3". It fails isKeyErrorRetryable, which allows
                                        // types 2 to 4 only, but passes isNetSdkRetryable.
                                        // RePlayEasy4ipRunnable is queued and the app sees
                                        // nothing.
                                        if (method.getName().equals("onPlayerResult")) {
                                            if (isKeyErrorRetryable(args[1])) {
                                                // Queues the stop with tag 2 ahead of the replay's
                                                // tag 1 on the same key. It also refreshes
                                                // customContext and unregisters any login observer.
                                                stopRtspReal(false);
                                                playWindow.showRender();
                                                RunnableRest.addTask(
                                                        LCOpenSDK_PlayWindow.this.new RePlayLorrenoRunnable(),
                                                        playWindow.getHandle() + "PlayWindow",
                                                        1, 0);
                                                return null;
                                            }
                                            // Checked only if the first rule failed. Code "4" is
                                            // excluded here, and RePlayEasy4ipRunnable reports its
                                            // own failures as "4".
                                            if (isNetSdkRetryable(args[1])) {
                                                stopRtspReal(false);
                                                playWindow.showRender();
                                                RunnableRest.addTask(
                                                        LCOpenSDK_PlayWindow.this.new RePlayEasy4ipRunnable(),
                                                        playWindow.getHandle() + "PlayWindow",
                                                        1, 0);
                                                return null;
                                            }
                                        }

                                        // Once playback has begun the session is forgotten. Later
                                        // failures of this stream are then forwarded instead of
                                        // retried.
                                        if (method.getName().equals("onPlayBegan")) {
                                            LCOpenSDK_PlayWindow.this.videoParameter = null;
                                        }
                                        // 其他的onXXXX直接绕过
                                        return method.invoke(eventListener, args);
                                    }

                                }));
    }

    /**
     * A retry through RePlayLorrenoRunnable happens only while a session is tracked, only for
     * video types 2, 3 and 4, and only for codes "3" and "99". The argument must be non-null
     * because equals is called on it.
     */
    private boolean isKeyErrorRetryable(Object arg) {
        return videoParameter != null
                && (videoParameter.getVideoType() == 2
                || videoParameter.getVideoType() == 3 || videoParameter
                .getVideoType() == 4)
                && (arg.equals("3") || arg.equals("99"));
    }

    /**
     * Returns true for video types 0 and 1 with any code other than "4". Cloud playback (protocol
     * 6) is never retried by this rule. It also calls equals on the argument, so the argument must
     * be non-null.
     */
    private boolean isNetSdkRetryable(Object arg) {
        // 6: 云录像回放
        if (videoParameter != null
                && videoParameter.getProtocol() == 6)
            return false;
        return videoParameter != null
                && (videoParameter.getVideoType() == 0 || videoParameter
                .getVideoType() == 1) && !arg.equals("4");
    }

    public void setStreamCallback(int type) {
        playWindow.setStreamCallback(type);
    }

    // 视频缩放平移时候开启触摸监听
    public void openTouchListener() {
        // The gesture listener receives eventListener's current value, so call this after
        // setWindowListener.
        playWindow.setTouchListener(new GestureListener(eventListener, this));
    }

    public LCOpenSDK_EventListener getWindowListener() {
        return eventListener;
    }

    /**
     * Records the session as protocol 1 and queues PlayRealRunnable. The device lookups happen
     * when the queued task runs, not in this call. isEasy4IPDevice is stored in the autoReconnect
     * slot and becomes the task's isOpt, which only decides whether the status request names the
     * channel and stream.
     */
    public void playRtspReal(String safeKey, String deviceID, String token,
                             int strTypeID, int strSubTypeID, boolean isEasy4IPDevice) {
        videoParameter = new VideoPlayParameter()
                .setProtocol(1)
                .setDeviceId(safeKey).setChannelId(deviceID)
                .setPlayToken(token).setStreamType(strTypeID)
                .setVideoQuality(strSubTypeID).setAutoReconnect(isEasy4IPDevice).setCookie(null);
        customContext = createTimestamp();
        playWindow.showRender();
        RunnableRest.addTask(
                new LCOpenSDK_PlayWindow.PlayRealRunnable(safeKey, deviceID,
                        token, strTypeID, strSubTypeID, isEasy4IPDevice),
                playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * Same as the six-argument form, except that the play token is kept in the cookie slot. A
     * non-null cookie later steers the key-error replay to PlayRealRunnableEx. The token also lets
     * the task decode device status locally instead of calling getDeviceStatus.
     */
    public void playRtspReal(LCOpenSDK_ParamReal realParam) {

        videoParameter = new VideoPlayParameter()
                .setProtocol(1)
                .setDeviceId(realParam.getAccessToken()).setChannelId(realParam.getDeviceID())
                .setPlayToken(realParam.getPsk()).setStreamType(realParam.getChannelId())
                .setVideoQuality(realParam.getBateMode()).setAutoReconnect(realParam.isOpt()).setCookie(realParam.getPlayToken());
        customContext = createTimestamp();
        playWindow.showRender();
        RunnableRest.addTask(
                new LCOpenSDK_PlayWindow.PlayRealRunnableEx(realParam.getAccessToken(),
                        realParam.getDeviceID(), realParam.getPsk(),
                        realParam.getChannelId(), realParam.getBateMode(), realParam.isOpt(), realParam.getPlayToken()),
                playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * The stop is queued with tag 2 on the same key as the play tasks, and stopPlayEx always
     * receives the flag. With isAsyn false the render is hidden at once, before the queued stop
     * has run; with true it stays visible.
     */
    public void stopRtspReal(final boolean isAsyn) {
        // Results reported after this point carry the new timestamp rather than the one from the
        // play call.
        customContext = createTimestamp();
        // The observer registered by an Easy4ip replay is removed here so its disconnect callback
        // stops reporting for this stream.
        if (loginObserver != null) {
            LoginListener.getInstance().removeObserver(loginObserver);
            loginObserver = null;
        }
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long seq) {
                playWindow.stopPlayEx(isAsyn);
            }
        }, playWindow.getHandle() + "PlayWindow", 2, 0);
        if (!isAsyn) {
            playWindow.hideRender();
        }
    }

    /**
     * Starts at once on the calling thread, not through the task queue. rtspUrl is the only input:
     * there is no device lookup, and videoParameter is left as it is.
     */
    public void playFile(String rtspUrl) {
        customContext = createTimestamp();
        playWindow.showRender();
        PlayerParam param = new PlayerParam(rtspUrl);
        param.setContext(customContext);
        playWindow.startPlay(param.toJsonString());
    }

    /**
     * Unlike the other stops, this runs directly and does not refresh customContext. It hides the
     * render only on the synchronous path.
     */
    public void stopFilePlay(boolean isAsyn) {
        if (isAsyn) {
            playWindow.stopPlayEx(isAsyn);
        } else {
            playWindow.stopPlay();
            playWindow.hideRender();
        }
    }

    /**
     * videoParameter keeps offsetSeconds truncated to whole seconds, so 12.7 is stored as 12,
     * while the task receives the exact double. The task gets channel -1 and no play token.
     */
    public void playRtspPlaybackByFileName(String safeKey, String deviceID,
                                           String token, String playUrl, double offsetSeconds) {

        videoParameter = new VideoPlayParameter()
                .setProtocol(2)
                .setDeviceId(safeKey).setChannelId(deviceID).setPlayUrl(playUrl).setStartTime((long) offsetSeconds).setPlayToken(token);
        customContext = createTimestamp();
        playWindow.showRender();
        RunnableRest.addTask(
                new LCOpenSDK_PlayWindow.PlayBackByFileRunnable(safeKey,
                        deviceID, token, -1, playUrl, offsetSeconds, false, null),
                playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * syear and eyear are treated as epoch milliseconds: PlayBackByTimeRunnable wraps them in
     * Date, and RePlayLorrenoRunnable divides them by 1000. type fills the task's channel
     * argument, with stream id 0 and the record path turned off.
     */
    public void playRtspPlaybackByUtcTime(String safeKey, String deviceID,
                                          String token, int type, long syear, long eyear) {

        videoParameter = new VideoPlayParameter()
                .setProtocol(3)
                .setDeviceId(safeKey).setChannelId(deviceID).setPlayToken(token).setStreamType(type).setStartTime(syear).setEndTime(eyear);
        customContext = createTimestamp();
        playWindow.showRender();
        RunnableRest.addTask(
                new LCOpenSDK_PlayWindow.PlayBackByTimeRunnable(safeKey,
                        deviceID, token, type, syear, eyear, 0, false, null),
                playWindow.getHandle() + "PlayWindow", 1, 0);
    }


    /**
     * Records protocol 2 with both a file id and a time range. PlayBackRunnable later decides from
     * the device status whether to play by time or by file. offsetTime and bateMode are kept in
     * the playMode and sessionType slots so the key-error handler can rebuild the same task.
     */
    public void playRtspPlayback(String safeKey, String deviceID, int channelID, String token,
                                 String fileId, long beginTime, long endTime,
                                 int offsetTime, int bateMode, boolean isOpt) {

        Logger.e(LOG_TAG, " playRtspPlayback, startTime=" + beginTime + ", endTime=" + endTime + ", offsetTime = " + offsetTime + ", deviceID = " + deviceID);
        videoParameter = new VideoPlayParameter()
                .setProtocol(2).setDeviceId(safeKey).setChannelId(deviceID)
                .setPlayToken(token).setStreamType(channelID).setPlayUrl(fileId)
                .setStartTime(beginTime).setEndTime(endTime).setPlayMode(offsetTime).setSessionType(bateMode).setAutoReconnect(isOpt).setCookie(null);
        customContext = createTimestamp();
        playWindow.showRender();
        RunnableRest.addTask(
                new LCOpenSDK_PlayWindow.PlayBackRunnable(safeKey, deviceID, channelID,
                        token, fileId, beginTime, endTime, offsetTime,
                        bateMode, isOpt),
                playWindow.getHandle() + "PlayWindow", 1, 0);
    }


    /**
     * Parameter-object form of the call above. The play token goes into the cookie slot, and it
     * lets PlayBackRunnableEx skip the getDeviceStatus request when a decoding key is stored.
     */
    public void playRtspPlayback(LCOpenSDK_ParamDeviceRecord param) {

        videoParameter = new VideoPlayParameter()
                .setProtocol(2).setDeviceId(param.getAccessToken())
                .setChannelId(param.getDeviceID()).setPlayToken(param.getPsk()).setStreamType(param.getChannelId())
                .setPlayUrl(param.getFileId()).setStartTime(param.getStartTime()).setEndTime(param.getEndTime())
                .setPlayMode(param.getOffsetTime()).setSessionType(param.getDefinitionMode())
                .setAutoReconnect(param.isOpt()).setCookie(param.getPlayToken());
        customContext = createTimestamp();
        playWindow.showRender();
        RunnableRest.addTask(
                new LCOpenSDK_PlayWindow.PlayBackRunnableEx(param.getAccessToken(), param.getDeviceID(),
                        param.getChannelId(), param.getPsk(), param.getFileId(),
                        param.getStartTime(), param.getEndTime(), param.getOffsetTime(),
                        param.getDefinitionMode(), param.isOpt(), param.getPlayToken()),
                playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    public void stopRtspPlayback(final boolean isAsyn) {
        customContext = createTimestamp();
        if (loginObserver != null) {
            LoginListener.getInstance().removeObserver(loginObserver);
            loginObserver = null;
        }
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long seq) {
                if (isAsyn) {
                    playWindow.stopPlayEx(isAsyn);
                } else {
                    playWindow.stopPlay();
                }

            }
        }, playWindow.getHandle() + "PlayWindow", 2, 0);
        if (!isAsyn) {
            playWindow.hideRender();
        }
    }

    /**
     * Delegates with DEFAULT_RECORD_TYPE as port, recordType as timeoutSecond and 86400 as
     * dateTime. Through the chain, recordType becomes the offsetTime of PlayCloudRunnable and
     * 86400 becomes its timeout.
     */
    public void playCloud(String safeKey, String deviceID, String channelID,
                          String recomendUrl, int recordType) {
        this.playCloud(safeKey, deviceID, channelID, recomendUrl,
                DEFAULT_RECORD_TYPE, recordType, 86400);
    }

    /**
     * Same chain with the default port and the caller's timeoutSecond and dateTime.
     */
    public void playCloud(String safeKey, String deviceID, String channelID,
                          String recomendUrl, int timeoutSecond, int dateTime) {
        this.playCloud(safeKey, deviceID, channelID, recomendUrl,
                DEFAULT_RECORD_TYPE, timeoutSecond, dateTime);
    }

    /**
     * Passes deviceID a second time as smallId, which becomes the psk of the cloud task.
     */
    public void playCloud(String safeKey, String deviceID, String channelID,
                          String recomendUrl, int port, int timeoutSecond, int dateTime) {
        this.playCloud(safeKey, deviceID, channelID, deviceID, recomendUrl,
                port, timeoutSecond, dateTime);
    }

    /**
     * channelID must be a decimal integer. Integer.parseInt runs here on the caller and throws
     * NumberFormatException before any task is queued; the queued task parses it again. Setting
     * mute to false lets the key-error handler replay this session once.
     */
    public void playCloud(String safeKey, String deviceID, String channelID,
                          String smallId, String recomendUrl, int port, int timeoutSecond,
                          int dateTime) {
        Logger.e(LOG_TAG, " call playCloud...");

        videoParameter = new VideoPlayParameter()
                .setProtocol(6).setDeviceId(safeKey)
                .setChannelId(deviceID).setStreamType(Integer.parseInt(channelID)).setPlayToken(smallId)
                .setServerAddress(recomendUrl).setPort(port).setStartTime(timeoutSecond)
                .setMediaType(dateTime).setMute(false).setCookie(null);

        customContext = createTimestamp();
        playWindow.showRender();
        RunnableRest.addTask(
                new LCOpenSDK_PlayWindow.PlayCloudRunnable(safeKey, deviceID,
                        channelID, smallId, recomendUrl, port, timeoutSecond,
                        dateTime),
                playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * Parameter-object form. recordRegionId, recordType, offsetTime and timeout are kept in the
     * serverAddress, port, startTime and mediaType slots. The play token goes into the cookie
     * slot, which the key-error handler uses to pick PlayCloudRunnableEx1.
     */
    public void playCloud(LCOpenSDK_ParamCloudRecord cloudRecord) {
        Logger.e(LOG_TAG, " call playCloud...");

        videoParameter = new VideoPlayParameter()
                .setProtocol(6).setDeviceId(cloudRecord.getAccessToken())
                .setChannelId(cloudRecord.getDeviceID()).setStreamType(cloudRecord.getChannelId())
                .setPlayToken(cloudRecord.getPsk()).setServerAddress(cloudRecord.getRecordRegionId())
                .setPort(cloudRecord.getRecordType()).setStartTime(cloudRecord.getOffsetTime())
                .setMediaType(cloudRecord.getTimeout()).setMute(false).setCookie(cloudRecord.getPlayToken());

        customContext = createTimestamp();
        playWindow.showRender();
        RunnableRest.addTask(
                new LCOpenSDK_PlayWindow.PlayCloudRunnableEx1(cloudRecord.getAccessToken(), cloudRecord.getDeviceID(),
                        cloudRecord.getChannelId(), cloudRecord.getPsk(),
                        cloudRecord.getRecordRegionId(), cloudRecord.getRecordType(),
                        cloudRecord.getOffsetTime(), cloudRecord.getTimeout(), cloudRecord.getPlayToken()),
                playWindow.getHandle() + "PlayWindow", 1, 0);
    }

    /**
     * Only the ordinal is used: RTSP is passed as 0 and DHHTTP as 1 to the P2P address lookups.
     * Reordering the constants changes what is sent.
     */
    public enum ProtoType {
        RTSP, DHHTTP
    }

    /**
     * Unlike the two RTSP stops, no login observer is removed here. The synchronous path calls
     * stopPlay inside the queued task and hides the render right away.
     */
    public void stopCloud(boolean isAsyn) {
        customContext = createTimestamp();
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long seq) {
                if (isAsyn) {
                    playWindow.stopPlayEx(isAsyn);
                } else {
                    playWindow.stopPlay();
                }

            }
        }, playWindow.getHandle() + "PlayWindow", 2, 0);
        if (!isAsyn) {
            playWindow.hideRender();
        }
    }

    public int playAudio() {
        return playWindow.playAudio();

    }

    public int stopAudio() {
        return playWindow.stopAudio();
    }

    /***************************************************************
     * 播放配置
     **************************************************************/
    public void seek(final long iTime) {
        // Like the other player commands here, the seek is queued on the window key rather than
        // run directly. The tags passed to addTask are 3 for seek, 4 for resume, 5 for pause, 1
        // for play, 2 for stop and 0 for destroy.
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long seq) {
                playWindow.seekTo(iTime);
            }
        }, playWindow.getHandle() + "PlayWindow", 3, 0);
    }

    public void seekAsync(final long iTime) {
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long seq) {
                playWindow.seekToAsync(iTime);
            }
        }, playWindow.getHandle() + "PlayWindow", 3, 0);
    }

    /**
     * Queued rather than direct, so the player pauses when the task runs, not when this method
     * returns.
     */
    public void pause() {
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long seq) {
                playWindow.pausePlay();
            }
        }, playWindow.getHandle() + "PlayWindow", 5, 0);
    }

    public void pauseAsync() {
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long seq) {
                playWindow.pausePlayAsync();
            }
        }, playWindow.getHandle() + "PlayWindow", 5, 0);
    }

    public void resume() {
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long seq) {
                playWindow.resumePlay();
            }
        }, playWindow.getHandle() + "PlayWindow", 4, 0);
    }

    public void resumeAsync() {
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long seq) {
                playWindow.resumePlayAsync();
            }
        }, playWindow.getHandle() + "PlayWindow", 4, 0);
    }

    /**
     * Runs on the calling thread. The int returned is PlayWindow's result unchanged, as for the
     * recording calls below.
     */
    public int snapShot(String filePath) {
        return playWindow.snapPic(filePath);
    }

    public int startRecord(String filePath, int st, long square) {
        return playWindow.startRecord(filePath, st, square);
    }

    public int stopRecord() {
        return playWindow.stopRecord();
    }

    /**
     * Destruction is queued like the other commands and happens when the task runs. playWindow
     * keeps its reference afterwards.
     */
    public void uninitPlayWindow() {
        RunnableRest.addTask(new RunnableRest() {
            @Override
            public void run(long seq) {
                playWindow.destroyPlayer();
            }
        }, playWindow.getHandle() + "PlayWindow", 0, 0);
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // 视频缩放(对视频进行放大/缩小操作)
    public void doScale(float eScale) {
        // Resets to the identity transform when the resulting scale would be at most 1, so the
        // view never drops below its normal size. Example: a current scale of 1.5 with eScale 0.6
        // gives 0.9, which resets; eScale 0.8 gives 1.2, which zooms.
        if (eScale * playWindow.getScale() <= 1f) {
            playWindow.setIdentity();
        } else {
            playWindow.ezoom(eScale);
            playWindow.endTranslate();
        }
    }

    public float getScale() {
        return playWindow.getScale();
    }

    /**
     * Anchor point of the current drag; doTranslate measures each move from it.
     */
    private float lastX;
    private float lastY;
    private long lastTranslateTime = 0;

    // 视频位置平移(对视频进行平移/还原操作)
    public void doTranslate(float currentX, float currentY) {
        long curruntTime = System.currentTimeMillis();
        // A gap of more than 300 ms since the last anchor or move starts a new drag: the point is
        // recorded and nothing moves. lastTranslateTime is updated here and on each move.
        if (curruntTime > lastTranslateTime + 300) {
            lastX = currentX;
            lastY = currentY;
            lastTranslateTime = curruntTime;
        } else {

            // Converts the pixel delta to the renderer's coordinate span, which is 2 units wide.
            // Example: on a 1000-pixel-wide surface, moving from x 100 to x 350 gives 2 * 250 /
            // 1000 = 0.5.
            float xOffset = 2.0f * (currentX - lastX)
                    / playWindow.getSurfaceViewWidth();
            float yOffset = 2.0f * -(currentY - lastY)
                    / playWindow.getSurfaceViewHeight(); // 注意屏幕Y坐标与ogl Y坐标相反
            float current = playWindow.getScale();
            float ex = playWindow.getTranslateX();
            float ey = playWindow.getTranslateY();

            // Translation is kept within plus or minus (scale - 1), so at scale 1 no pan is
            // possible. Example: at scale 2 with a current offset of 0.8, a step of 0.5 would
            // reach 1.3. The step is cut to 2 - 1 - 0.8 = 0.2, so the edge lands exactly on 1.
            if (Math.abs(ex + xOffset) > current - 1) {
                xOffset = ex + xOffset > 0 ? current - 1 - ex : 1 - current - ex;// 边缘判定半径
                // (current_Scal-1)
            }

            // Same clamp for the vertical axis, applied after the sign flip above.
            if (Math.abs(ey + yOffset) > current - 1) {
                yOffset = ey + yOffset > 0 ? current - 1 - ey : 1 - current - ey;// 边缘判定半径
                // (current_Scal-1)
            }

            // Moves by the clamped step, then re-anchors on this point so the next call measures
            // only the new movement.
            playWindow.doTranslate(xOffset, yOffset);
            lastX = currentX;
            lastY = currentY;
            lastTranslateTime = curruntTime;
        }
    }

    /**
     * Wall-clock milliseconds as a decimal string; two calls within the same millisecond produce
     * the same context.
     */
    private String createTimestamp() {
        String tmp = String.valueOf(System.currentTimeMillis());
        return tmp;
    }

    /**
     * Sends the failure through listenerAdapter, the object that also receives the player's
     * callbacks, tagged with the current customContext. Nothing is sent before initPlayWindow has
     * created the adapter.
     */
    private void notifyPlayerResult(String err, int code) {
        if (listenerAdapter != null) {
            listenerAdapter.onPlayerResult(customContext, err, code);
        }
    }


    /**
     * Live-view task. It looks up the device, resolves a play address by P2P first and by server
     * lookup second, derives the stream key from the device platform, and starts playback with
     * audio. Each failure it detects is reported as mErrorCode with source 99. A breakpoint stop
     * ends it silently.
     */
    class PlayRealRunnable extends RunnableRest {
        final String accessToken;
        final String deviceId;
        /**
         * Not final because run replaces it with the key derived for the device platform before
         * building PlayerParam.
         */
        String psk;
        final int channelId;
        final int streamId;
        final boolean isOpt;

        public PlayRealRunnable(String accessToken, String deviceId,
                                String psk, int channelId, int streamId, boolean isOpt) {
            this.accessToken = accessToken;
            this.deviceId = deviceId;
            this.psk = psk;
            this.channelId = channelId;
            this.streamId = streamId;
            this.isOpt = isOpt;
        }

        @Override
        public void run(long seq) {
            // With isOpt set, the status request names the channel and stream, for example
            // "/real/1/0" for channel 1 and stream 0. Otherwise the path is empty.
            String type = "";
            if (isOpt) {
                type = "/real/" + channelId + "/" + streamId;
            }
            // The result is used before mErrorCode is checked, so getDeviceStatus must return an
            // object even when it reports an error.
            Device deviceStatus = getDeviceStatus(accessToken, deviceId, type);
            Logger.d(LOG_TAG, "device.ability: " + deviceStatus.getAbility());
            // Ends quietly when getBreakPoint reports true for this task's sequence number. The
            // same check follows every lookup below.
            if (getBreakPoint(seq))
                return;

            // mErrorCode, inherited from RunnableRest, is "0" on success. Any other value is
            // forwarded with source 99.
            if (!mErrorCode.equals("0")) {
                notifyPlayerResult(mErrorCode, 99);
                return;
            }
            // Encryption mode is 0 by default and 1 when the device reports encryption. It becomes
            // 3 when the ability string contains "TCM", which wins because it is checked last.
            int encryptMode = 0;
            if (deviceStatus.isEncrypt()) {
                encryptMode = 1;
            }

            if (deviceStatus.getAbility().contains("TCM")) {
                encryptMode = 3;
            }

            String userName = deviceStatus.getDevLoginName();
            String pwd = deviceStatus.getDevLoginPassword();
            // Becomes false when P2P gave no address. In the non-RTSV case it then selects the
            // PlayerParam form without credentials.
            boolean hasLoginInfo = true;
            // Records the device platform so the proxy's retry rules know which replay path
            // applies.
            videoParameter.setVideoType(deviceStatus.platForm);
            String playAddress;

            // Easy4ip devices get no play address here: playAddress stays null and the server
            // fallback below is skipped, so the task ends by reporting mErrorCode. A successful
            // P2P lookup only sets p2pPortReady, which RePlayEasy4ipRunnable requires before it
            // replays.
            if (deviceStatus.isEasy4ipDevice()) {
                String result = getEasy4ipP2PPlayAddress(accessToken, deviceId,
                        channelId, streamId, deviceStatus);
                if (result != null)
                    p2pPortReady = true;
                playAddress = null;
            } else {
                // Devices whose ability lists RTSV1 or RTSV2 are asked for the DHHTTP variant
                // (ordinal 1); others get RTSP (ordinal 0).
                int protocolType = ProtoType.RTSP.ordinal();
                if (deviceStatus.getAbility().contains("RTSV1") || deviceStatus.getAbility().contains("RTSV2")) {
                    protocolType = ProtoType.DHHTTP.ordinal();
                }
                playAddress = getP2PPlayAddress(accessToken, deviceId, channelId,
                        encryptMode, streamId, protocolType, deviceStatus);
            }

            if (getBreakPoint(seq))
                return;

            // Fallback when P2P gave no address. If the status response carries stream info, it is
            // turned into a URL for the server it names; otherwise a path is composed for
            // getPlayAddress.
            if (playAddress == null && !deviceStatus.isEasy4ipDevice()) {
                hasLoginInfo = false;

                if (deviceStatus.getStreamInfo() != null) {
                    Logger.d(LOG_TAG, "getDeviceStatus, streamEntryAddr: "
                            + deviceStatus.getStreamInfo().streamEntryAddr
                            + ", platform: " + deviceStatus.platForm
                            + ", channelId: "
                            + deviceStatus.getStreamInfo().channelId);
                    // createServerParam returns null for an empty or malformed streamEntryAddr,
                    // and that null is passed on to getRtspUrl.
                    playAddress = getRtspUrl(deviceStatus.getStreamInfo(), accessToken, deviceId,
                            createServerParam(deviceStatus.getStreamInfo().streamEntryAddr));
                } else {
                    // Clearing the session here turns off the proxy's retries for whatever this
                    // stream reports next.
                    videoParameter = null;

                    // get play address rtsp
                    type = "/real/" + channelId + "/" + streamId;

                    // Suffixes are appended in a fixed order. Example: channel 1 and stream 0 on
                    // an encrypted device with RTSV2 and TCM give "/real/1/0/encrypt/RTSV1/TCM".
                    if (deviceStatus.isEncrypt()) {
                        type += "/encrypt";
                    }

                    if (deviceStatus.getAbility().contains("RTSV1") || deviceStatus.getAbility().contains("RTSV2")) {
                        type += "/RTSV1";
                    }

                    if (deviceStatus.getAbility().contains("TCM")) {
                        type += "/TCM";
                    }
                    playAddress = getPlayAddress(type, accessToken,
                            deviceId);
                }
                if (getBreakPoint(seq))
                    return;
            }


            if (playAddress != null) {
                // Platform 2: the psk is MD5-hashed to lowercase hex and given to
                // Encrypter.computeSecretKey with a 1024-byte buffer. secretKeyLen carries the
                // buffer size in and the key length out. The psk is replaced by those bytes,
                // decoded with the platform default charset. If MD5 is unavailable, the exception
                // is printed and the psk stays as passed.
                if (deviceStatus.platForm == 2) {
                    try {
                        String key1 = MD5Utils.getMD5(psk).toLowerCase(Locale.getDefault());
                        Encrypter encrypter = new Encrypter();
                        encrypter.initEncrypter(0);
                        byte[] secretKey = new byte[1024];
                        int[] secretKeyLen = new int[1];
                        secretKeyLen[0] = 1024;
                        if (!encrypter.computeSecretKey(key1, secretKey,
                                secretKeyLen)) {
                            Logger.e("key", "computeSecretKey failed");
                            encrypter.destroyEncrypter();
                            // When key computation fails the task reports mErrorCode with source
                            // 99 and ends.
                            notifyPlayerResult(mErrorCode, 99);
                            return;
                        }
                        // Released before the copy, which only needs the buffer already filled.
                        encrypter.destroyEncrypter();
                        byte[] genarateKey = new byte[secretKeyLen[0]];
                        System.arraycopy(secretKey, 0, genarateKey, 0,
                                secretKeyLen[0]);
                        key1 = new String(genarateKey);
                        psk = key1;
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                } else if ((deviceStatus.platForm == 3)
                        || (deviceStatus.platForm == 4)) {
                    // Platforms 3 and 4: when the device's encrypt mode is 1, the psk becomes its
                    // lowercase MD5 hex; otherwise the device id itself is used as the key. Other
                    // platforms keep the psk as given.
                    if (deviceStatus.getEncryptMode() == 1) {
                        try {
                            psk = MD5Utils.getMD5(psk).toLowerCase(Locale.getDefault());
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    } else {
                        psk = deviceId;
                    }
                }

                PlayerParam playerparam = null;
                // RTSV devices use the long constructor that also carries the device id. The
                // leading false marks live view; the playback tasks pass true.
                if ((deviceStatus.getAbility().contains("RTSV1") || deviceStatus.getAbility().contains("RTSV2"))) {
                    if (hasLoginInfo) {
                        playerparam = new PlayerParam(false, playAddress,
                                userName, pwd, encryptMode, psk, 0.0, deviceId, "", 0, "", false);
                    } else {
                        playerparam = new PlayerParam(false, playAddress, userName,
                                pwd, encryptMode, psk, 0.0, deviceId, "", 0, "", false);
                    }
                } else {
                    if (hasLoginInfo) {
                        playerparam = new PlayerParam(false, playAddress, userName,
                                pwd, encryptMode, psk, 0.0);
                    } else {
                        playerparam = new PlayerParam(false, playAddress,
                                encryptMode, psk, 0.0);
                    }
                }
                playerparam.setContext(customContext);
                // Starts synchronously and then switches audio on. PlayRealRunnableEx uses
                // startPlayAsync instead.
                playWindow.startPlay(playerparam.toJsonString());
                playWindow.playAudio();
            } else {
                notifyPlayerResult(mErrorCode, 99);
            }

        }
    }

    /**
     * Live-view task for the parameter-object call. When ext, the play token, is present and
     * LCOpenSDK_Strore holds a non-empty key, device status is decoded from the token locally and
     * its stream info is filled with this request. Otherwise it falls back to getDeviceStatus like
     * PlayRealRunnable. It also counts Easy4ip devices as encryptMode 1, appends "/assistStream"
     * to the server path, and starts playback asynchronously.
     */
    class PlayRealRunnableEx extends RunnableRest {
        final String accessToken;
        final String deviceId;
        String psk;
        final int channelId;
        final int streamId;
        final boolean isOpt;
        final String ext;

        public PlayRealRunnableEx(String accessToken, String deviceId, String psk,
                                  int channelId, int streamId, boolean isOpt, String ext) {
            this.accessToken = accessToken;
            this.deviceId = deviceId;
            this.psk = psk;
            this.channelId = channelId;
            this.streamId = streamId;
            this.isOpt = isOpt;
            this.ext = ext;
        }

        @Override
        public void run(long seq) {
            Logger.d(LOG_TAG, "==== optimaze getStream begain time====");
            Device deviceStatus = null;
            // An empty token, an empty key or a null result from PlayTokenToObject all lead to the
            // network lookup in the else branch.
            if (null != ext && ext.length() > 0) {
                String playTokenDesKey = LCOpenSDK_Strore.getInstance().getKey();
                if (null != playTokenDesKey && playTokenDesKey.length() > 0) {
                    deviceStatus = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(ext, deviceId, playTokenDesKey);
                }
            }
            if (null != deviceStatus) {
                Logger.d(LOG_TAG, "playReal routing new optimize...");
                Logger.d(LOG_TAG, "playToken Ability: " + deviceStatus.getAbility());
                // The decoded stream info must be non-null; it is filled with this call's channel
                // and stream. encrypt becomes "1" for HSEncrypt, "2" for RTSV1 or RTSV2, and "3"
                // for TCM, each later rule overwriting the earlier one.
                deviceStatus.getStreamInfo().channelId = channelId + "";
                deviceStatus.getStreamInfo().requestType = "real";
                deviceStatus.getStreamInfo().streamId = streamId + "";
                deviceStatus.setEncrypt(deviceStatus.getAbility().contains("HSEncrypt"));
                if (deviceStatus.getAbility().contains("HSEncrypt")) {
                    deviceStatus.getStreamInfo().encrypt = "1";
                }
                if (deviceStatus.getAbility().contains("RTSV1") || deviceStatus.getAbility().contains("RTSV2")) {
                    deviceStatus.getStreamInfo().type = "RTSV1";
                    deviceStatus.getStreamInfo().encrypt = "2";
                }
                if (deviceStatus.getAbility().contains("TCM")) {
                    deviceStatus.getStreamInfo().encrypt = "3";
                }
            } else {
                String type = "";
                if (isOpt) {
                    type = "/real/" + channelId + "/" + streamId;
                }
                deviceStatus = getDeviceStatus(accessToken, deviceId, type);
                if (getBreakPoint(seq))
                    return;

                if (!mErrorCode.equals("0")) {
                    notifyPlayerResult(mErrorCode, 99);
                    return;
                }
            }
            // Only the network path checks mErrorCode; the decoded path goes straight on.
            Logger.d(LOG_TAG, "device.ability: " + deviceStatus.getAbility());
            int encryptMode = 0;
            if (deviceStatus.isEncrypt()) {
                encryptMode = 1;
            }

            // Unlike PlayRealRunnable, Easy4ip devices count as encrypted here (mode 1) unless TCM
            // raises the mode to 3.
            if (deviceStatus.isEasy4ipDevice()) {
                encryptMode = 1;
            }

            if (deviceStatus.getAbility().contains("TCM")) {
                encryptMode = 3;
            }


            boolean hasLoginInfo = true;
            videoParameter.setVideoType(deviceStatus.platForm);
            String playAddress;

            if (deviceStatus.isEasy4ipDevice()) {
                String result = getEasy4ipP2PPlayAddress(accessToken, deviceId,
                        channelId, streamId, deviceStatus);
                if (result != null)
                    p2pPortReady = true;
                playAddress = null;
            } else {

                int protocolType = ProtoType.RTSP.ordinal();
                if (deviceStatus.getAbility().contains("RTSV1") || deviceStatus.getAbility().contains("RTSV2")) {
                    protocolType = ProtoType.DHHTTP.ordinal();
                }
                playAddress = getP2PPlayAddress(accessToken, deviceId, channelId,
                        encryptMode, streamId, protocolType,
                        deviceStatus);

            }

            if (getBreakPoint(seq))
                return;

            if (playAddress == null && !deviceStatus.isEasy4ipDevice()) {
                hasLoginInfo = false;

                if (deviceStatus.getStreamInfo() != null) {

                    Logger.d(LOG_TAG, "streamInfo = " + deviceStatus.getStreamInfo().toString());
                    Logger.d(LOG_TAG, "getDeviceStatus, streamEntryAddr: "
                            + deviceStatus.getStreamInfo().streamEntryAddr
                            + ", platform: " + deviceStatus.platForm
                            + ", channelId: "
                            + deviceStatus.getStreamInfo().channelId);

                    playAddress = getRtspUrl(deviceStatus.getStreamInfo(),
                            accessToken, deviceId, createServerParam(deviceStatus.getStreamInfo().streamEntryAddr));
                } else {
                    videoParameter = null;

                    // get play address rtsp
                    String type = "/real/" + channelId + "/" + streamId;

                    if (deviceStatus.isEncrypt()) {
                        type += "/encrypt";
                    }

                    if (deviceStatus.getAbility().contains("RTSV1") || deviceStatus.getAbility().contains("RTSV2")) {
                        type += "/RTSV1";
                    }

                    if (deviceStatus.getAbility().contains("TCM")) {
                        type += "/TCM";
                    }

                    // Example: channel 2 and stream 1 without encryption or extra abilities
                    // request "/real/2/1/assistStream".
                    playAddress = getPlayAddress(type + "/assistStream", accessToken,
                            deviceId);
                }
                if (getBreakPoint(seq))
                    return;
            }


            if (playAddress != null) {
                if (deviceStatus.platForm == 2) {
                    try {
                        String key1 = MD5Utils.getMD5(psk).toLowerCase(Locale.getDefault());
                        Encrypter encrypter = new Encrypter();
                        encrypter.initEncrypter(0);
                        byte[] secretKey = new byte[1024];
                        int[] secretKeyLen = new int[1];
                        secretKeyLen[0] = 1024;
                        if (!encrypter.computeSecretKey(key1, secretKey,
                                secretKeyLen)) {
                            Logger.e("key", "computeSecretKey failed");
                            encrypter.destroyEncrypter();
                            notifyPlayerResult(mErrorCode, 99);
                            return;
                        }
                        encrypter.destroyEncrypter();
                        byte[] genarateKey = new byte[secretKeyLen[0]];
                        System.arraycopy(secretKey, 0, genarateKey, 0,
                                secretKeyLen[0]);
                        key1 = new String(genarateKey);
                        psk = key1;
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                } else if ((deviceStatus.platForm == 3)
                        || (deviceStatus.platForm == 4)) {
                    if (deviceStatus.getEncryptMode() == 1) {
                        try {
                            psk = MD5Utils.getMD5(psk).toLowerCase(Locale.getDefault());
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    } else {
                        psk = deviceId;
                    }
                }

                PlayerParam playerparam = null;
                if (deviceStatus.getAbility().contains("RTSV1") || deviceStatus.getAbility().contains("RTSV2")) {
                    if (hasLoginInfo) {
                        playerparam = new PlayerParam(false, playAddress,
                                deviceStatus.getDevLoginName(),
                                deviceStatus.getDevLoginPassword(),
                                encryptMode, psk, 0.0, deviceId, "", 0, "", false);
                    } else {
                        playerparam = new PlayerParam(false, playAddress,
                                deviceStatus.getDevLoginName(),
                                deviceStatus.getDevLoginPassword(),
                                encryptMode, psk, 0.0, deviceId, "", 0, "", false);
                    }
                } else {
                    if (hasLoginInfo) {
                        playerparam = new PlayerParam(false, playAddress,
                                deviceStatus.getDevLoginName(),
                                deviceStatus.getDevLoginPassword(),
                                encryptMode, psk, 0.0);
                    } else {
                        playerparam = new PlayerParam(false, playAddress,
                                encryptMode, psk, 0.0);
                    }
                }
                playerparam.setContext(customContext);

                // Asynchronous start, where PlayRealRunnable calls startPlay.
                playWindow.startPlayAsync(playerparam.toJsonString());
                playWindow.playAudio();
            } else {
                notifyPlayerResult(mErrorCode, 99);
            }

        }
    }

    /**
     * Recording playback by file id. Device status comes from the play token when it can be
     * decoded, otherwise from getDeviceStatus, with the file id in the path only when isOpt is
     * set. There is no Easy4ip branch: the P2P lookup runs for every device, then the stream-info
     * or getPlayAddress fallback. Playback starts asynchronously at offsetSeconds.
     */
    class PlayBackByFileRunnable extends RunnableRest {
        final String accessToken;
        final String deviceId;
        String psk;
        int channelId;
        final String fileId;
        double offsetSeconds;
        final boolean isOpt;
        String ext;

        public PlayBackByFileRunnable(String accessToken, String deviceId,
                                      String psk, int channelId, String fileId,
                                      double offsetTime, boolean isOpt, String ext) {
            this.accessToken = accessToken;
            this.deviceId = deviceId;
            this.psk = psk;
            this.channelId = channelId;
            this.fileId = fileId;
            this.offsetSeconds = offsetTime;
            this.isOpt = isOpt;
            this.ext = ext;
        }

        @Override
        public void run(long seq) {

            String type;
            Device deviceStatus = null;
            if (null != ext && ext.length() > 0) {
                String playTokenDesKey = LCOpenSDK_Strore.getInstance().getKey();
                if (null != playTokenDesKey && playTokenDesKey.length() > 0) {
                    deviceStatus = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(ext, deviceId, playTokenDesKey);
                }
            }
            if (null != deviceStatus) {
                Logger.d(LOG_TAG, "PlayBackByFile routing new optimize...");
                // Token path: the stream info becomes a by-record request carrying this call's
                // record id and channel. encrypt is set in the order HSEncrypt "1", PBSV "2", TCM
                // "3".
                deviceStatus.getStreamInfo().requestType = "playbackByRecordId";
                deviceStatus.getStreamInfo().recordId = fileId;
                deviceStatus.getStreamInfo().channelId = channelId + "";
                deviceStatus.setEncrypt(deviceStatus.getAbility().contains("HSEncrypt"));
                if (deviceStatus.getAbility().contains("HSEncrypt")) {
                    deviceStatus.getStreamInfo().encrypt = "1";
                }
                if (deviceStatus.getAbility().contains("PBSV1") || deviceStatus.getAbility().contains("PBSV2")) {
                    deviceStatus.getStreamInfo().type = "PBSV1";
                    deviceStatus.getStreamInfo().encrypt = "2";
                }
                if (deviceStatus.getAbility().contains("TCM")) {
                    deviceStatus.getStreamInfo().encrypt = "3";
                }
            } else {
                // Example: with isOpt true and file id "abc" the request path is "/playback/abc";
                // with isOpt false it is empty.
                type = isOpt ? ("/playback/" + fileId) : "";
                deviceStatus = getDeviceStatus(accessToken, deviceId, type);
                if (getBreakPoint(seq))
                    return;

                if (!mErrorCode.equals("0")) {
                    notifyPlayerResult(mErrorCode, 99);
                    return;
                }
            }
            int encryptMode = 0;
            if (deviceStatus.isEncrypt()) {
                encryptMode = 1;
            }

            if (deviceStatus.isEasy4ipDevice()) {
                encryptMode = 1;
            }
            if (deviceStatus.getAbility().contains("TCM")) {
                encryptMode = 3;
            }

            boolean hasLoginInfo = true;
            videoParameter.setVideoType(deviceStatus.getPlatForm());
            String playAddress;

            // Playback checks PBSV1 or PBSV2, where live view checks RTSV1 or RTSV2, to choose
            // DHHTTP.
            int protocolType = ProtoType.RTSP.ordinal();
            if (deviceStatus.getAbility().contains("PBSV1") || deviceStatus.getAbility().contains("PBSV2")) {
                protocolType = ProtoType.DHHTTP.ordinal();
            }
            playAddress = getP2PPlayAddress(accessToken, deviceId, encryptMode,
                    fileId, protocolType, deviceStatus);
            if (getBreakPoint(seq))
                return;

            // This fallback runs whenever P2P gave no address, since this task has no Easy4ip
            // exclusion.
            if (playAddress == null) {
                hasLoginInfo = false;
                if (deviceStatus.getStreamInfo() != null) {
                    playAddress = getRtspUrl(deviceStatus.getStreamInfo(),
                            accessToken, deviceId, createServerParam(deviceStatus.getStreamInfo().streamEntryAddr));
                } else {
                    videoParameter = null;

                    // get play address rtsp
                    type = "/playback/" + fileId;

                    if (deviceStatus.isEncrypt()) {
                        type += "/encrypt";
                    }
                    if (deviceStatus.getAbility().contains("PBSV1") || deviceStatus.getAbility().contains("PBSV2")) {
                        type += "/PBSV1";
                    }

                    if (deviceStatus.getAbility().contains("TCM")) {
                        type += "/TCM";
                    }

                    // Example: file "abc" on a PBSV2 device with TCM and no encryption gives
                    // "/playback/abc/PBSV1/TCM".
                    playAddress = getPlayAddress(type, accessToken, deviceId);
                }
            }
            // This check sits after the fallback block, so it also runs when P2P succeeded.
            if (getBreakPoint(seq))
                return;
            if (playAddress != null) {
                if (deviceStatus.platForm == 2) {
                    try {
                        String key1 = MD5Utils.getMD5(psk).toLowerCase(Locale.getDefault());
                        Encrypter encrypter = new Encrypter();
                        encrypter.initEncrypter(0);
                        byte[] secretKey = new byte[1024];
                        int[] secretKeyLen = new int[1];
                        secretKeyLen[0] = 1024;
                        if (!encrypter.computeSecretKey(key1, secretKey,
                                secretKeyLen)) {
                            Logger.e("key", "computeSecretKey failed");
                            encrypter.destroyEncrypter();
                            notifyPlayerResult(mErrorCode, 99);
                            return;
                        }
                        encrypter.destroyEncrypter();

                        byte[] genarateKey = new byte[secretKeyLen[0]];
                        System.arraycopy(secretKey, 0, genarateKey, 0,
                                secretKeyLen[0]);
                        key1 = new String(genarateKey);
                        psk = key1;
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                } else if ((deviceStatus.platForm == 3)
                        || (deviceStatus.platForm == 4)) {
                    if (deviceStatus.getEncryptMode() == 1) {
                        try {
                            psk = MD5Utils.getMD5(psk).toLowerCase(Locale.getDefault());
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    } else {
                        psk = deviceId;
                    }
                }

                PlayerParam playerparam = null;
                if (deviceStatus.getAbility().contains("PBSV1") || deviceStatus.getAbility().contains("PBSV2")) {
                    if (hasLoginInfo) {
                        // true marks playback, and offsetSeconds is the start position within the
                        // file.
                        playerparam = new PlayerParam(true, playAddress,
                                deviceStatus.getDevLoginName(),
                                deviceStatus.getDevLoginPassword(),
                                encryptMode, psk, offsetSeconds, deviceId, "", 0, "", false);
                    } else {
                        playerparam = new PlayerParam(true, playAddress,
                                deviceStatus.getDevLoginName(),
                                deviceStatus.getDevLoginPassword(),
                                encryptMode, psk, offsetSeconds, deviceId, "", 0, "", false);
                    }
                } else {
                    if (hasLoginInfo) {
                        playerparam = new PlayerParam(true, playAddress,
                                deviceStatus.getDevLoginName(),
                                deviceStatus.getDevLoginPassword(),
                                encryptMode, psk, offsetSeconds);
                    } else {
                        playerparam = new PlayerParam(true, playAddress,
                                encryptMode, psk, offsetSeconds);
                    }
                }
                playerparam.setContext(customContext);
                Logger.d(LOG_TAG,
                        "playerparam.toJsonString: " + playerparam.toJsonString());
                playWindow.startPlayAsync(playerparam.toJsonString());
            } else {
                notifyPlayerResult(mErrorCode, 99);
            }
        }
    }

    /**
     * Recording playback by time range. For path-style requests, times in epoch milliseconds are
     * formatted as yyyy_MM_dd_HH_mm_ss. Easy4ip devices only prime the P2P port and leave
     * playAddress null, so the task reports mErrorCode. Other devices go through P2P and then the
     * server fallback, and playback starts synchronously at position 0.
     */
    class PlayBackByTimeRunnable extends RunnableRest {
        final String accessToken;
        final String deviceId;
        String psk;
        final int channelId;
        final long startTime;
        final long endTime;
        final int streamId;
        final String ext;
        final boolean useRecordPath;

        public PlayBackByTimeRunnable(String accessToken, String deviceId,
                                      String psk, int channelId, long startTime, long endTime,
                                      int streamId, boolean useRecordPath, String ext) {
            this.accessToken = accessToken;
            this.deviceId = deviceId;
            this.psk = psk;
            this.channelId = channelId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.streamId = streamId;
            this.useRecordPath = useRecordPath;
            this.ext = ext;
        }

        @Override
        public void run(long seq) {
            // SimpleDateFormat applies the device's default time zone. The same millisecond values
            // therefore give different path strings on devices set to different zones.
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
            String start = sdf.format(new Date(startTime));
            String end = sdf.format(new Date(endTime));

            Device deviceStatus = null;
            if (null != ext && ext.length() > 0) {
                String playTokenDesKey = LCOpenSDK_Strore.getInstance().getKey();
                if (null != playTokenDesKey && playTokenDesKey.length() > 0) {
                    deviceStatus = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(ext, deviceId, playTokenDesKey);
                }
            }
            if (null != deviceStatus) {
                Logger.d(LOG_TAG, "PlayBackByTime routing new optimize...");
                // Token path: the stream info becomes a by-time request with the raw millisecond
                // times and the stream id. Only the HSEncrypt flag is applied here; the PBSV and
                // TCM encrypt values are not set.
                deviceStatus.getStreamInfo().requestType = "playbackByTime";
                deviceStatus.getStreamInfo().startTime = startTime + "";
                deviceStatus.getStreamInfo().endTime = endTime + "";
                deviceStatus.getStreamInfo().streamId = streamId + "";
                deviceStatus.setEncrypt(deviceStatus.getAbility().contains("HSEncrypt"));
            } else {
                String type = "";
                // useRecordPath receives isOpt from the dispatch tasks and false from
                // playRtspPlaybackByUtcTime. Example: channel 0 gives "/playback/0/" followed by
                // the two formatted times joined with '-'.
                if (useRecordPath) {
                    type = "/playback/" + channelId + "/" + start + '-'
                            + end;
                }
                deviceStatus = getDeviceStatus(accessToken, deviceId, type);
                if (getBreakPoint(seq))
                    return;

                if (!mErrorCode.equals("0")) {
                    notifyPlayerResult(mErrorCode, 99);
                    return;
                }
            }

            int encryptMode = 0;
            if (deviceStatus.isEncrypt()) {
                encryptMode = 1;
            }
            if (deviceStatus.isEasy4ipDevice()) {
                encryptMode = 1;
            }

            if (deviceStatus.getAbility().contains("TCM")) {
                encryptMode = 3;
            }

            boolean hasLoginInfo = true;
            videoParameter.setVideoType(deviceStatus.getPlatForm());
            String playAddress = null;

            // For Easy4ip devices the returned URL only sets p2pPortReady. playAddress stays null
            // and the fallback is skipped, so the task ends with notifyPlayerResult.
            if (deviceStatus.isEasy4ipDevice()) {
                String url = getEasy4ipP2pPlayAddress(accessToken, deviceId,
                        channelId, startTime, endTime, deviceStatus);

                if (url != null)
                    p2pPortReady = true;
            } else {

                int protocolType = ProtoType.RTSP.ordinal();
                if (deviceStatus.getAbility().contains("PBSV1") || deviceStatus.getAbility().contains("PBSV2")) {
                    protocolType = ProtoType.DHHTTP.ordinal();
                }

                // This overload takes the encrypt flag and the raw millisecond range.
                playAddress = getP2PPlayAddress(accessToken, deviceId,
                        channelId, deviceStatus.isEncrypt(), startTime,
                        endTime, protocolType, deviceStatus);
            }
            if (getBreakPoint(seq))
                return;

            if (playAddress == null && !deviceStatus.isEasy4ipDevice()) {
                hasLoginInfo = false;

                if (deviceStatus.getStreamInfo() != null) {
                    playAddress = getRtspUrl(deviceStatus.streamInfo,
                            accessToken, deviceId, createServerParam(deviceStatus.getStreamInfo().streamEntryAddr));
                } else {
                    videoParameter = null;

                    // get play address rtsp
                    String type = "/playback/" + channelId + "/" + start + '-'
                            + end;

                    if (deviceStatus.isEncrypt()) {
                        type += "/encrypt";
                    }
                    if (deviceStatus.getAbility().contains("PBSV1") || deviceStatus.getAbility().contains("PBSV2")) {
                        type += "/PBSV1";
                    }

                    if (deviceStatus.getAbility().contains("TCM")) {
                        type += "/TCM";
                    }

                    playAddress = getPlayAddress(type, accessToken, deviceId);
                }
            }
            if (getBreakPoint(seq))
                return;

            if (playAddress != null) {
                if (deviceStatus.platForm == 2) {
                    try {
                        String key1 = MD5Utils.getMD5(psk).toLowerCase(Locale.getDefault());
                        Encrypter encrypter = new Encrypter();
                        encrypter.initEncrypter(0);
                        byte[] secretKey = new byte[1024];
                        int[] secretKeyLen = new int[1];
                        secretKeyLen[0] = 1024;
                        if (!encrypter.computeSecretKey(key1, secretKey,
                                secretKeyLen)) {
                            Logger.e("key", "computeSecretKey failed");
                            encrypter.destroyEncrypter();
                            notifyPlayerResult(mErrorCode, 99);
                            return;
                        }
                        encrypter.destroyEncrypter();

                        byte[] genarateKey = new byte[secretKeyLen[0]];
                        System.arraycopy(secretKey, 0, genarateKey, 0,
                                secretKeyLen[0]);
                        key1 = new String(genarateKey);
                        psk = key1;
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                } else if ((deviceStatus.platForm == 3)
                        || (deviceStatus.platForm == 4)) {
                    if (deviceStatus.getEncryptMode() == 1) {
                        try {
                            psk = MD5Utils.getMD5(psk).toLowerCase(Locale.getDefault());
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    } else {
                        psk = deviceId;
                    }
                }

                PlayerParam playerparam = null;
                if (deviceStatus.getAbility().contains("PBSV1") || deviceStatus.getAbility().contains("PBSV2")) {
                    if (hasLoginInfo) {
                        playerparam = new PlayerParam(true, playAddress,
                                deviceStatus.getDevLoginName(),
                                deviceStatus.getDevLoginPassword(),
                                encryptMode, psk, 0.0, deviceId, "", 0, "", false);
                    } else {
                        // In the PBSV form without login info, the credentials are passed as null.
                        playerparam = new PlayerParam(true, playAddress, null, null,
                                encryptMode, psk, 0.0, deviceId, "", 0, "", false);
                    }
                } else {
                    if (hasLoginInfo) {
                        playerparam = new PlayerParam(true, playAddress,
                                deviceStatus.getDevLoginName(),
                                deviceStatus.getDevLoginPassword(),
                                encryptMode, psk, 0.0);
                    } else {
                        playerparam = new PlayerParam(true, playAddress,
                                encryptMode, psk, 0.0);
                    }
                }
                playerparam.setContext(customContext);
                playWindow.startPlay(playerparam.toJsonString());
            } else {
                notifyPlayerResult(mErrorCode, 99);
            }
        }
    }

    /**
     * Dispatcher for the parameter-object playback call. It determines the device kind, records
     * the protocol (3, by time, for Easy4ip devices; 2, by file, otherwise) and queues the real
     * task. It passes the play token along so that task can decode the status again.
     */
    class PlayBackRunnableEx extends RunnableRest {
        final String accessToken;
        final String deviceId;
        String psk;
        final int channelId;
        final long startTime;
        final long endTime;
        final String fileId;
        final boolean isOpt;
        final int offsetTime;
        final int definitionMode;
        final String playToken;

        public PlayBackRunnableEx(String accessToken, String deviceId,
                                  int channelId, String psk, String fileId,
                                  long startTime, long endTime, int offsetTime,
                                  int definitionMode, boolean isOpt, String playToken) {
            this.accessToken = accessToken;
            this.deviceId = deviceId;
            this.psk = psk;
            this.fileId = fileId;
            this.channelId = channelId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.offsetTime = offsetTime;
            this.definitionMode = definitionMode;
            this.isOpt = isOpt;
            this.playToken = playToken;
        }

        @Override
        public void run(long seq) {

            Device deviceStatus = null;
            if (null != playToken && playToken.length() > 0) {
                String playTokenDesKey = LCOpenSDK_Strore.getInstance().getKey();
                if (null != playTokenDesKey && playTokenDesKey.length() > 0) {
                    deviceStatus = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, playTokenDesKey);
                }
            }
            if (null != deviceStatus) {
                Logger.d(LOG_TAG, "PlayBack routing new optimize...");
                // 请求参数中的channelID、流类别、开始时间与结束时间使用传入的参数
                deviceStatus.getStreamInfo().channelId = channelId + "";
                deviceStatus.getStreamInfo().streamId = definitionMode + "";
                deviceStatus.getStreamInfo().startTime = startTime + "";
                deviceStatus.getStreamInfo().endTime = endTime + "";
            } else {
                // Without a usable token the status is fetched with an empty path.
                deviceStatus = getDeviceStatus(accessToken, deviceId, "");
                if (getBreakPoint(seq))
                    return;

                if (!mErrorCode.equals("0")) {
                    notifyPlayerResult(mErrorCode, 99);
                    return;
                }
            }

            // Set here and again by the queued task, so the type is in place while that task
            // waits.
            videoParameter.setVideoType(deviceStatus.getPlatForm());
            // The protocol switch has to happen before the queued task runs, because the proxy's
            // retry checks and RePlayLorrenoRunnable branch on videoParameter's protocol.
            if (deviceStatus.isEasy4ipDevice()) {
                videoParameter.setProtocol(3);
                RunnableRest.addTask(new PlayBackByTimeRunnable(accessToken,
                        deviceId, psk, channelId, startTime, endTime,
                        definitionMode, isOpt, playToken), playWindow.getHandle() + "PlayWindow", 1, 0);
            } else {
                videoParameter.setProtocol(2);
                // offsetTime widens from int to the double offsetSeconds of the file task.
                RunnableRest.addTask(new PlayBackByFileRunnable(accessToken,
                        deviceId, psk, channelId, fileId, offsetTime, isOpt, playToken),
                        playWindow.getHandle() + "PlayWindow", 1, 0);
            }
        }
    }

    /**
     * Same dispatch as PlayBackRunnableEx, but it always goes through getDeviceStatus. The queued
     * task receives a null token, so it queries the device again.
     */
    class PlayBackRunnable extends RunnableRest {
        final String accessToken;
        final String deviceId;
        String psk;
        final int channelId;
        final long startTime;
        final long endTime;
        final String fileId;
        final boolean isOpt;
        final int offsetTime;
        final int definitionMode;

        public PlayBackRunnable(String accessToken, String deviceId,
                                int channelId, String psk, String fileId,
                                long startTime, long endTime, int offsetTime,
                                int definitionMode, boolean isOpt) {
            this.accessToken = accessToken;
            this.deviceId = deviceId;
            this.psk = psk;
            this.fileId = fileId;
            this.channelId = channelId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.offsetTime = offsetTime;
            this.definitionMode = definitionMode;
            this.isOpt = isOpt;
        }

        @Override
        public void run(long seq) {
            Device deviceStatus = getDeviceStatus(accessToken, deviceId, "");
            if (getBreakPoint(seq))
                return;

            if (!mErrorCode.equals("0")) {
                notifyPlayerResult(mErrorCode, 99);
                return;
            }

            videoParameter.setVideoType(deviceStatus.getPlatForm());
            if (deviceStatus.isEasy4ipDevice()) {
                videoParameter.setProtocol(3);
                RunnableRest.addTask(new PlayBackByTimeRunnable(accessToken,
                        deviceId, psk, channelId, startTime, endTime,
                        definitionMode, isOpt, null), playWindow.getHandle() + "PlayWindow", 1, 0);
            } else {
                videoParameter.setProtocol(2);
                RunnableRest.addTask(new PlayBackByFileRunnable(accessToken,
                        deviceId, psk, channelId, fileId, offsetTime, isOpt, null),
                        playWindow.getHandle() + "PlayWindow", 1, 0);
            }
        }
    }

    /**
     * Cloud-recording task for the string-channel overloads. It checks device status and asks for
     * the cloud play address. It picks the encrypted or plain cloud domain by whether that address
     * starts with "https". Appending a generateDavUrlByPath query with device, channel and token
     * gives the slice prefix handed to the player.
     */
    class PlayCloudRunnable extends RunnableRest {
        final String accessToken;
        final String deviceId;
        final String channelId;
        String psk;
        final String recordRegionId;
        final int recordType;
        final int timeout;
        int offsetTime;

        /**
         * Parameters are renamed on the way in: safeKey becomes accessToken, smallId becomes psk,
         * recomendUrl becomes recordRegionId, port becomes recordType, offsetTimeout becomes
         * offsetTime and datetime becomes timeout.
         */
        public PlayCloudRunnable(String safeKey, String deviceID,
                                 String channelID, String smallId, String recomendUrl,
                                 int port, int offsetTimeout, int datetime) {
            this.accessToken = safeKey;
            this.deviceId = deviceID;
            this.channelId = channelID;
            this.psk = smallId;
            this.recordRegionId = recomendUrl;
            this.recordType = port;
            this.timeout = datetime;
            this.offsetTime = offsetTimeout;
        }

        @Override
        public void run(long seq) {
            Device deviceStatus = getDeviceStatus(accessToken, deviceId, "");
            if (getBreakPoint(seq))
                return;

            if (!mErrorCode.equals("0")) {
                notifyPlayerResult(mErrorCode, 99);
                return;
            }

            // channelId is parsed again here; a non-numeric value throws NumberFormatException
            // inside the task.
            String cloudPlayAddress = getCloudPlayAddress(accessToken, deviceId,
                    Integer.parseInt(channelId), recordRegionId,
                    recordType);

            if (getBreakPoint(seq)) return;

            if (cloudPlayAddress != null) {
                String slicePrefix = "";
                // startsWith is case-sensitive, so only a lowercase "https" prefix selects the
                // encrypted domain.
                if (cloudPlayAddress.startsWith("https")) {
                    slicePrefix = getCloudRecordEncryptDomain(accessToken);
                } else {
                    slicePrefix = getCloudRecordDomain(accessToken);
                }
                slicePrefix += "/openapi/generateDavUrlByPath?deviceId="
                        + deviceId + "&channelId=" + channelId + "&token="
                        + accessToken;
                // The token is masked for the log by replacing "&token=" and its value. The prefix
                // handed to the player still contains it.
                Logger.e(LOG_TAG, " slicePrefix :: " + slicePrefix.replace("&token=" + accessToken, "&token=***"));
                int encryptMode = 0;
                // This task has no Easy4ip rule: the mode is 1 for encrypted devices and 3 with
                // TCM.
                if (deviceStatus.isEncrypt()) {
                    encryptMode = 1;
                }
                if (deviceStatus.getAbility().contains("TCM")) {
                    encryptMode = 3;
                }
                // Argument order: play address, slice prefix, psk, mode, offsetTime, timeout, 0,
                // then login name, password and device id.
                PlayerParam playerparam = new PlayerParam(cloudPlayAddress,
                        slicePrefix, psk, encryptMode, offsetTime, timeout,
                        0, deviceStatus.getDevLoginName(),
                        deviceStatus.getDevLoginPassword(), deviceId);
                playerparam.setContext(customContext);
                playWindow.startPlay(playerparam.toJsonString());
            } else {
                Logger.e(LOG_TAG, " cloudPlayAddress is null...");
                notifyPlayerResult(mErrorCode, 99);
            }
        }
    }

    /**
     * Cloud task with an int channel, queued by the key-error handler for sessions without a play
     * token. Unlike PlayCloudRunnable, it sets encryptMode 1 for Easy4ip devices.
     */
    class PlayCloudRunnableEx extends RunnableRest {
        final String accessToken;
        final String deviceId;
        final int channelId;
        String psk;
        final String recordRegionId;
        final int recordType;
        final int timeout;
        int offsetTime;

        public PlayCloudRunnableEx(String safeKey, String deviceID,
                                   int channelID, String smallId, String recomendUrl, int port,
                                   int offsetTimeout, int datetime) {
            this.accessToken = safeKey;
            this.deviceId = deviceID;
            this.channelId = channelID;
            this.psk = smallId;
            this.recordRegionId = recomendUrl;
            this.recordType = port;
            this.timeout = datetime;
            this.offsetTime = offsetTimeout;
        }

        @Override
        public void run(long seq) {
            Device deviceStatus = getDeviceStatus(accessToken, deviceId, "");
            if (getBreakPoint(seq))
                return;

            if (!mErrorCode.equals("0")) {
                notifyPlayerResult(mErrorCode, 99);
                return;
            }

            String cloudPlayAddress = getCloudPlayAddress(accessToken, deviceId,
                    channelId, recordRegionId, recordType);
            if (getBreakPoint(seq)) return;
            if (cloudPlayAddress != null) {
                String slicePrefix = "";
                if (cloudPlayAddress.startsWith("https")) {
                    slicePrefix = getCloudRecordEncryptDomain(accessToken);
                } else {
                    slicePrefix = getCloudRecordDomain(accessToken);
                }
                slicePrefix += "/openapi/generateDavUrlByPath?deviceId="
                        + deviceId + "&channelId=" + channelId + "&token="
                        + accessToken;

                Logger.e(LOG_TAG, " slicePrefix :: " + slicePrefix.replace("&token=" + accessToken, "&token=***"));
                int encryptMode = 0;
                if (deviceStatus.isEncrypt()) {
                    encryptMode = 1;
                }
                if (deviceStatus.isEasy4ipDevice()) {
                    encryptMode = 1;
                }

                if (deviceStatus.getAbility().contains("TCM")) {
                    encryptMode = 3;
                }
                PlayerParam playerparam = new PlayerParam(cloudPlayAddress,
                        slicePrefix, psk, encryptMode, offsetTime, timeout,
                        0, deviceStatus.getDevLoginName(),
                        psk, deviceId);
                playerparam.setContext(customContext);
                playWindow.startPlay(playerparam.toJsonString());
            } else {
                Logger.e(LOG_TAG, " cloudPlayAddress is null...");
                notifyPlayerResult(mErrorCode, 99);
            }
        }
    }

    /**
     * Cloud task for the parameter-object playCloud and for key-error replays of sessions that
     * have a play token. A decodable token replaces the getDeviceStatus request, but the cloud
     * address is always fetched through getCloudPlayAddress. Unlike the token paths of the other
     * tasks, the stream info is left untouched and only the HSEncrypt flag is applied.
     */
    class PlayCloudRunnableEx1 extends RunnableRest {
        final String accessToken;
        final String deviceId;
        final int channelId;
        String psk;
        final String recordRegionId;
        final int recordType;
        final int timeout;
        int offsetTime;
        String ext;

        public PlayCloudRunnableEx1(String safeKey, String deviceID,
                                    int channelID, String smallId, String recomendUrl, int port,
                                    int offsetTimeout, int datetime, String ext) {
            this.accessToken = safeKey;
            this.deviceId = deviceID;
            this.channelId = channelID;
            this.psk = smallId;
            this.recordRegionId = recomendUrl;
            this.recordType = port;
            this.timeout = datetime;
            this.offsetTime = offsetTimeout;
            this.ext = ext;
        }

        @Override
        public void run(long seq) {
            Device deviceStatus = null;
            if (null != ext && ext.length() > 0) {
                String playTokenDesKey = LCOpenSDK_Strore.getInstance().getKey();
                if (null != playTokenDesKey && playTokenDesKey.length() > 0) {
                    deviceStatus = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(ext, deviceId, playTokenDesKey);
                }
            }
            if (null != deviceStatus) {
                Logger.d(LOG_TAG, "PlayCloud routing new optimize...");
                deviceStatus.setEncrypt(deviceStatus.getAbility().contains("HSEncrypt"));
            } else {
                deviceStatus = getDeviceStatus(accessToken, deviceId, "");
                if (getBreakPoint(seq))
                    return;

                if (!mErrorCode.equals("0")) {
                    notifyPlayerResult(mErrorCode, 99);
                    return;
                }
            }
            String cloudPlayAddress = getCloudPlayAddress(accessToken, deviceId,
                    channelId, recordRegionId, recordType);
            if (getBreakPoint(seq))
                return;
            if (cloudPlayAddress != null) {
                String slicePrefix = "";
                if (cloudPlayAddress.startsWith("https")) {
                    slicePrefix = getCloudRecordEncryptDomain(accessToken);
                } else {
                    slicePrefix = getCloudRecordDomain(accessToken);
                }
                slicePrefix += "/openapi/generateDavUrlByPath?deviceId="
                        + deviceId + "&channelId=" + channelId + "&token="
                        + accessToken;

                Logger.e(LOG_TAG, " slicePrefix :: " + slicePrefix.replace("&token=" + accessToken, "&token=***"));
                int encryptMode = 0;
                if (deviceStatus.isEncrypt()) {
                    encryptMode = 1;
                }
                if (deviceStatus.isEasy4ipDevice()) {
                    encryptMode = 1;
                }

                if (deviceStatus.getAbility().contains("TCM")) {
                    encryptMode = 3;
                }
                PlayerParam playerparam = new PlayerParam(cloudPlayAddress,
                        slicePrefix, psk, encryptMode, offsetTime, timeout,
                        0, deviceStatus.getDevLoginName(),
                        deviceStatus.getDevLoginPassword(), deviceId);
                playerparam.setContext(customContext);
                playWindow.startPlay(playerparam.toJsonString());
            } else {
                Logger.e(LOG_TAG, " cloudPlayAddress is null...");
                notifyPlayerResult(mErrorCode, 99);
            }
        }
    }

    /**
     * Replay after a key error on video types 2 to 4. It fetches device status again, rebuilds the
     * getPlayAddress path from videoParameter (live for protocol 1, time range for 3, file
     * otherwise) and restarts with the device id as the key. Failures go straight to eventListener
     * with this window's index, bypassing the proxy. videoParameter is cleared at the end, so
     * later results of the session are forwarded rather than retried.
     */
    class RePlayLorrenoRunnable extends RunnableRest {

        public RePlayLorrenoRunnable() {
        }

        @Override
        public void run(long seq) {

            // Passes the deviceId and channelId slots, which hold the access key and the device id
            // as the play methods stored them.
            Device deviceStatus = getDeviceStatus(videoParameter.getDeviceId(), videoParameter.getChannelId(), "");
            if (getBreakPoint(seq))
                return;

            if (!mErrorCode.equals("0")) {
                eventListener.onPlayerResult(index, mErrorCode, 99);
                return;
            }

            String type;
            if (videoParameter.getProtocol() == 1) {  // 实时视频
                type = "/real/" + videoParameter.getStreamType() + "/"
                        + videoParameter.getVideoQuality();
                if (deviceStatus.isEncrypt()) {
                    type += "/encrypt";
                }

                if (deviceStatus.getAbility().contains("RTSV1") || deviceStatus.getAbility().contains("RTSV2")) {
                    type += "/RTSV1";
                }

                if (deviceStatus.getAbility().contains("TCM")) {
                    type += "/TCM";
                }


            } else if (videoParameter.getProtocol() == 3) {  // 按时间回放
                // Times enter the path as whole seconds: startTime 3600000 and endTime 7200000
                // give "3600-7200". PlayBackByTimeRunnable uses formatted dates instead.
                String timeCode = String
                        .valueOf(videoParameter.getStartTime() / 1000)
                        + "-"
                        + videoParameter.getEndTime() / 1000;
                type = "/playback/" + videoParameter.getStreamType() + "/"
                        + timeCode;
                if (deviceStatus.isEncrypt()) {
                    type += "/encrypt";
                }

                if (deviceStatus.getAbility().contains("PBSV1") || deviceStatus.getAbility().contains("PBSV2")) {
                    type += "/PBSV1";
                }

                if (deviceStatus.getAbility().contains("TCM")) {
                    type += "/TCM";
                }

            } else {
                // Every protocol other than 1 and 3, including 2, uses the stored play URL or file
                // id.
                type = "/playback/" + videoParameter.getPlayUrl();
                if (deviceStatus.isEncrypt()) {
                    type += "/encrypt";
                }

                if (deviceStatus.getAbility().contains("PBSV1") || deviceStatus.getAbility().contains("PBSV2")) {
                    type += "/PBSV1";
                }

                if (deviceStatus.getAbility().contains("TCM")) {
                    type += "/TCM";
                }

            }


            String playAddress = getPlayAddress(type, videoParameter.getDeviceId(), videoParameter.getChannelId());
            if (getBreakPoint(seq)) return;

            if (playAddress != null) {
                PlayerParam playerparam = null;
                int encryptMode = 0;
                if (deviceStatus.isEncrypt()) {
                    encryptMode = 1;
                }
                if (deviceStatus.getAbility().contains("TCM")) {
                    encryptMode = 3;
                }

                // Any of the four version abilities selects the long PlayerParam form with empty
                // credentials. Playback is flagged whenever the protocol is not 1.
                if ((deviceStatus.getAbility().contains("PBSV1") || deviceStatus.getAbility().contains("RTSV1")) ||
                        (deviceStatus.getAbility().contains("PBSV2") || deviceStatus.getAbility().contains("RTSV2"))) {
                    // The channelId slot, which holds the device id, is passed as both the key and
                    // the device id.
                    playerparam = new PlayerParam(
                            videoParameter.getProtocol() != 1,
                            playAddress, "", "", encryptMode, videoParameter.getChannelId(), 0.0, videoParameter.getChannelId(), "", 0, "", false);
                } else {
                    playerparam = new PlayerParam(
                            videoParameter.getProtocol() != 1,
                            playAddress, encryptMode, videoParameter.getChannelId(), 0.0);
                }

                playerparam.setContext(customContext);

                playWindow.startPlay(playerparam.toJsonString());
            } else {
                eventListener.onPlayerResult(index, mErrorCode, 99);
            }
            videoParameter = null;
        }
    }

    /**
     * Replay for sessions on video types 0 and 1. It requires a tracked session and a primed P2P
     * port and checks the device again. It then asks getNetsdk for a handle and starts playback
     * from it, for live view (protocol 1) or time-range playback (protocol 3). Its own failures go
     * through notifyPlayerResult as "3" when no handle was returned and "4" otherwise; a
     * device-status error goes straight to eventListener.
     */
    class RePlayEasy4ipRunnable extends RunnableRest {

        public RePlayEasy4ipRunnable() {
        }

        @Override
        public void run(long seq) {
            // The session can already have been cleared, by onPlayBegan or by a fallback, between
            // the failure and this run.
            if (videoParameter == null) {
                Logger.e(LOG_TAG, " RePlayEasy4ipRunnable, Replay failed:[The videoParameter is null]");
                notifyPlayerResult("4", 99);
                return;
            }

            if (!p2pPortReady) {
                Logger.e(LOG_TAG, " RePlayEasy4ipRunnable, Replay failed:[Get p2p Port failed]");
                notifyPlayerResult("4", 99);
                return;
            }

            // Only mErrorCode matters here; the status object is discarded.
            getDeviceStatus(videoParameter.getDeviceId(), videoParameter.getChannelId(), "");
            if (getBreakPoint(seq))
                return;

            if (!mErrorCode.equals("0")) {
                eventListener.onPlayerResult(index, mErrorCode, 99);
                return;
            }

            if (videoParameter.getProtocol() == 1) {  // 实时视频
                // r is the handle from getNetsdk, and 0 means none. p2pPortReady is reset whatever
                // the outcome, so another replay needs a fresh P2P lookup by a play task.
                long r = getNetsdk(videoParameter.getDeviceId(), videoParameter.getChannelId(), 0);
                p2pPortReady = false;

                if (r != 0) {
                    // Built from the channel slot, the stream slot and the handle.
                    PlayerParam playerparam = new PlayerParam(videoParameter.getStreamType(), videoParameter.getVideoQuality(), r);
                    playerparam.setContext(customContext);
                    // p2p
                    int sRet2 = playWindow.startPlay(playerparam.toJsonString());
                    // A nonzero return from startPlay reports "4". The observer below is
                    // registered in both cases.
                    if (sRet2 != 0) {
                        Logger.e(LOG_TAG, "RePlayEasy4ipRunnable, real rePlay failed");
                        notifyPlayerResult("4", 99);
                    }

                    // Turns a device disconnect into a "4" result and ignores onLoginResult. It is
                    // stored in the field so the RTSP stop methods can unregister it.
                    loginObserver = new LoginListener.ILoginObserver() {

                        @Override
                        public void onNetSDKDisconnect(String mDeviceId) {
                            notifyPlayerResult("4", 99);
                        }

                        @Override
                        public void onLoginResult(int errorCode, String errorMsg, int exceptionType) {
                        }

                    };
                    // Registered under the channelId slot, that is, the device id.
                    LoginListener.getInstance().addObserver(loginObserver, videoParameter.getChannelId());
                } else {
                    notifyPlayerResult("3", 99);
                }
            } else if (videoParameter.getProtocol() == 3) {  // 按时间回放
                long r = getNetsdk(videoParameter.getDeviceId(), videoParameter.getChannelId(), 0);
                p2pPortReady = false;

                if (r != 0) {
                    // Time-range form: channel slot, 1, the handle, start and end converted from
                    // milliseconds to seconds, then 0.
                    PlayerParam playerparam = new PlayerParam(videoParameter.getStreamType(), 1, r, videoParameter.getStartTime() / 1000, videoParameter.getEndTime() / 1000, 0);
                    playerparam.setContext(customContext);
                    // p2p
                    playWindow.startPlay(playerparam.toJsonString());

                    loginObserver = new LoginListener.ILoginObserver() {
                        @Override
                        public void onNetSDKDisconnect(String mDeviceId) {
                            notifyPlayerResult("4", 99);
                        }

                        @Override
                        public void onLoginResult(int errorCode, String errorMsg, int exceptionType) {

                        }

                    };
                    LoginListener.getInstance().addObserver(loginObserver, videoParameter.getChannelId());
                } else {
                    notifyPlayerResult("3", 99);
                }
            } else {
                // Other protocols are not replayed here and are reported as "4".
                notifyPlayerResult("4", 99);
            }
        }
    }

    /**
     * Recovery after a key or password error, chosen by the session protocol. For live view and
     * file playback (1 and 2) it checks the device password on a new thread and lets
     * messageHandler decide what to do. For cloud playback (6) it replays once, marking the
     * session mute so a second error is forwarded. Any other protocol does nothing, and
     * videoParameter must be non-null on entry.
     */
    protected void handleKeyError(final String err, final int code) {
        Logger.d(LOG_TAG, "LCOpenSDK_PlayWindow onPlayerResult: code = "
                + err + ", resultSource = " + code);

        if (videoParameter.getProtocol() == 1
                || videoParameter.getProtocol() == 2) {  // 实时视频或者录像回放
            Logger.e(LOG_TAG, " onPlayerResultForKeyError::"
                    + "mVideoParameter.getPlayType() == VideoPlayParameter.RTSP_REAL");

            // One-element array so the anonymous Runnable can store its result. The Bundle then
            // carries that result, the original code and the source to the handler.
            final String[] isModified = {""};
            // 检查是否修改了设备密码
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the new thread and reads videoParameter when the thread runs, not
                    // when handleKeyError was called.
                    isModified[0] = PlayRealRunnable.verifyDevicePassword(
                            videoParameter.getDeviceId(),
                            videoParameter.getChannelId(),
                            videoParameter.getPlayToken());
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("isModified", isModified[0]);
                    bundle.putString("code", err);
                    bundle.putInt("resultSource", code);
                    message.setData(bundle);
                    messageHandler.sendMessage(message);
                }
            });
            thread.start();

        } else if (videoParameter.getProtocol() == 6) {  // 云录像回放
            Logger.e(LOG_TAG, " onPlayerResultForKeyError::"
                    + "mVideoParameter.getPlayType() == VideoPlayParameter.CLOUD_PLAYBACK");

            // mute works as a once-only flag: playCloud sets it false, the first error sets it
            // true and replays, and the second error is forwarded with index 0.
            if (videoParameter.isMute()) {
                Logger.d(LOG_TAG, "cloud replay, callback out!!!");
                eventListener.onPlayerResult(0, err, code);
                return;
            }

            videoParameter.setMute(true);
            // A session without a play token is replayed through PlayCloudRunnableEx, one with a
            // token through PlayCloudRunnableEx1. The slots give back region, record type, offset
            // (narrowed from long) and timeout in constructor order.
            if (null == videoParameter.getCookie()) {
                Logger.d(LOG_TAG, "cloud replay routing old[PlayCloudRunnableEx] when pwd error!");

                RunnableRest.addTask(
                        new PlayCloudRunnableEx(videoParameter
                                .getDeviceId(), videoParameter
                                .getChannelId(), videoParameter
                                .getStreamType(), videoParameter
                                .getPlayToken(), videoParameter
                                .getServerAddress(), videoParameter
                                .getPort(), (int) videoParameter
                                .getStartTime(), videoParameter
                                .getMediaType()), playWindow.getHandle()
                                + "PlayWindow", 1,
                        0);
            } else {
                Logger.d(LOG_TAG, "cloud replay routing new[PlayCloudRunnableEx1] when pwd error!");
                RunnableRest.addTask(
                        new PlayCloudRunnableEx1(videoParameter
                                .getDeviceId(), videoParameter
                                .getChannelId(), videoParameter
                                .getStreamType(), videoParameter
                                .getPlayToken(), videoParameter
                                .getServerAddress(), videoParameter
                                .getPort(), (int) videoParameter
                                .getStartTime(), videoParameter
                                .getMediaType(), videoParameter
                                .getCookie()), playWindow.getHandle()
                                + "PlayWindow", 1,
                        0);
            }
        }
    }

    /**
     * Set by RePlayEasy4ipRunnable after a handle lookup succeeds. stopRtspReal and
     * stopRtspPlayback unregister and clear it; stopCloud does not.
     */
    private LoginListener.ILoginObserver loginObserver;

    /**
     * Built with the no-argument Handler constructor, which binds to the Looper of the thread
     * constructing this LCOpenSDK_PlayWindow. That thread must have a Looper, or construction
     * throws. Its only messages come from handleKeyError's password check.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String isModified = data.getString("isModified");
            // A result of "0" leads to a replay with the stored parameters. The result must be
            // non-null, since equals is called on it.
            if (isModified.equals("0")) {
                if (videoParameter.getProtocol() == 1) {  // 实时视频
                    Logger.e(LOG_TAG, "handler:: mVideoParameter.getPlayType() == VideoPlayParameter.RTSP_REAL");

                    // The cookie slot chooses the task: null, from the six-argument playRtspReal,
                    // rebuilds PlayRealRunnable; otherwise PlayRealRunnableEx is queued with the
                    // token.
                    if (null == videoParameter.getCookie()) {
                        Logger.d(LOG_TAG, "real replay routing old[PlayRealRunnable] when pwd error!");
                        RunnableRest.addTask(
                                new PlayRealRunnable(videoParameter.getDeviceId(),
                                        videoParameter.getChannelId(), videoParameter.getPlayToken(),
                                        videoParameter.getStreamType(), videoParameter.getVideoQuality(),
                                        videoParameter.isAutoReconnect()),
                                playWindow.getHandle() + "PlayWindow", 1, 0);
                    } else {
                        Logger.d(LOG_TAG, "real replay routing new[PlayRealRunnableEx] when pwd error!");
                        RunnableRest.addTask(
                                new PlayRealRunnableEx(videoParameter.getDeviceId(),
                                        videoParameter.getChannelId(), videoParameter.getPlayToken(),
                                        videoParameter.getStreamType(), videoParameter.getVideoQuality(),
                                        videoParameter.isAutoReconnect(), videoParameter.getCookie()),
                                playWindow.getHandle() + "PlayWindow", 1, 0);
                    }

                } else if (videoParameter.getProtocol() == 2) {  // 录像回放
                    Logger.e(LOG_TAG, "handler:: mVideoParameter.getPlayType() == VideoPlayParameter.RTSP_PLAYBACK_FILENAME");

                    // Same choice for playback: PlayBackRunnable without a token,
                    // PlayBackRunnableEx with one, both rebuilt from the stored slots.
                    if (null == videoParameter.getCookie()) {
                        Logger.d(LOG_TAG, "playBack replay routing old[PlayBackRunnable] when pwd error!");
                        RunnableRest.addTask(
                                new PlayBackRunnable(videoParameter.getDeviceId(),
                                        videoParameter.getChannelId(), videoParameter.getStreamType(),
                                        videoParameter.getPlayToken(), videoParameter.getPlayUrl(),
                                        videoParameter.getStartTime(), videoParameter.getEndTime(),
                                        videoParameter.getPlayMode(), videoParameter.getSessionType(),
                                        videoParameter.isAutoReconnect()),
                                playWindow.getHandle() + "PlayWindow", 1, 0);
                    } else {
                        Logger.d(LOG_TAG, "playBack replay routing new[PlayBackRunnableEx] when pwd error!");
                        RunnableRest.addTask(
                                new PlayBackRunnableEx(videoParameter.getDeviceId(),
                                        videoParameter.getChannelId(), videoParameter.getStreamType(),
                                        videoParameter.getPlayToken(), videoParameter.getPlayUrl(),
                                        videoParameter.getStartTime(), videoParameter.getEndTime(),
                                        videoParameter.getPlayMode(), videoParameter.getSessionType(),
                                        videoParameter.isAutoReconnect(), videoParameter.getCookie()),
                                playWindow.getHandle() + "PlayWindow", 1, 0);
                    }
                }
            } else {
                Logger.e(LOG_TAG, "onPlayerResultForKeyError: verifyDevicePassword failed");
                if (eventListener != null) {
                    // "DV1042" is reported as the code itself with source 99. Any other non-"0"
                    // result reports the original code and source. Both use index 0, and nothing
                    // is sent while no listener is set.
                    if (isModified.equals("DV1042")) {
                        eventListener.onPlayerResult(0, isModified, 99);
                    } else {
                        eventListener.onPlayerResult(0, data.getString("code"),
                                data.getInt("resultSource"));
                    }
                }
            }
        }
    };

    /**
     * Set by the play tasks when an Easy4ip P2P lookup returns an address, and reset by
     * RePlayEasy4ipRunnable once it has asked for a handle. That replay does not start while the
     * flag is false.
     */
    private boolean p2pPortReady = false;

    private ServerParameter createServerParam(String streamEntryAddr) {
        if (TextUtils.isEmpty(streamEntryAddr))
            return null;

        String[] address = streamEntryAddr.split(":");
        ServerParameter serverParameter = new ServerParameter();
        if (address.length == 1) {
            serverParameter.setHost(address[0]);
            serverParameter.setPort(80);
            serverParameter.setProtocol("http");
            Logger.d(LOG_TAG, "createServerParam length == 1, parameter: " + serverParameter.describe());

        } else if (address.length == 2) {
            if (address[0].startsWith("http")) {
                if (address[1].startsWith("//")) {
                    address[1] = address[1].substring(2);
                }
                serverParameter.setHost(address[1]);
                serverParameter.setProtocol(address[0]);

                if (address[0].equalsIgnoreCase("http")) {
                    serverParameter.setPort(80);
                } else if (address[0].equalsIgnoreCase("https")) {
                    serverParameter.setPort(443);
                } else {
                    Logger.e(LOG_TAG, "invalid proto type");
                    return null;
                }
            } else {
                serverParameter.setHost(address[0]);
                serverParameter.setPort(Integer.valueOf(address[1]));
                // Only the ending is checked, so "host:1443" and "host:8443" are both treated as
                // https.
                serverParameter.setProtocol(streamEntryAddr.endsWith("443")
                        ? "https" : "http");
            }
            Logger.d(LOG_TAG, "createServerParam length == 2, parameter: " + serverParameter.describe());

        } else if (address.length == 3) {
            if (address[1].startsWith("//")) {
                address[1] = address[1].substring(2);
            }
            serverParameter.setHost(address[1]);
            serverParameter.setPort(Integer.valueOf(address[2]));
            serverParameter.setProtocol(address[0]);
            Logger.d(LOG_TAG, "createServerParam length == 3, parameter: " + serverParameter.describe());
        } else {
            Logger.e(LOG_TAG, "the format of streamEntryAddr returned by pass-server is invalid");
            return null;
        }
        return serverParameter;
    }

    /**
     * [清屏操作]
     */
    public void setCleanScreenColor(int rRGB, int gRGB, int bRGB, int aRGB) {
        // Applies the color to this window's handle and shows the render, so the color is visible
        // even after a stop hid the surface.
        if (null != playWindow) {
            playWindow.setCleanScreenColor(rRGB, gRGB, bRGB, aRGB, playWindow.getHandle());
            playWindow.showRender();
        } else {
            Logger.e(LOG_TAG, "PlayWindow 对象为null");
        }
    }

    /**
     * [是否录像]
     */
    public boolean isRecording() {
        if (null != playWindow) {
            return playWindow.isRecording();
        } else {
            Logger.e(LOG_TAG, "PlayWindow 对象为null");
            return false;
        }
    }

    /**
     * Direct gesture calls for begin, step and end. Unlike doScale, doEZooming applies the factor
     * with no reset at scale 1.
     */
    public void doEZoomBegin() {
        if (null != playWindow) {
            playWindow.beginEZoom();
        } else {
            Logger.e(LOG_TAG, "PlayWindow 对象为null");
        }
    }

    public void doEZooming(float eScale) {
        if (null != playWindow) {
            playWindow.ezoom(eScale);
        } else {
            Logger.e(LOG_TAG, "PlayWindow 对象为null");
        }
    }

    public void doEZoomEnd() {
        if (null != playWindow) {
            playWindow.endEZoom();
        } else {
            Logger.e(LOG_TAG, "PlayWindow 对象为null");
        }
    }

    public boolean doTranslateBegin() {
        if (null != playWindow) {
            return playWindow.beginTranslate();
        } else {
            Logger.e(LOG_TAG, "PlayWindow 对象为null");
            return false;
        }
    }

    /**
     * Offsets go to PlayWindow unchanged, without the pixel conversion and clamping that
     * doTranslate applies.
     */
    public void doTranslating(float currentX, float currentY) {
        if (null != playWindow) {
            playWindow.doTranslate(currentX, currentY);
        } else {
            Logger.e(LOG_TAG, "PlayWindow 对象为null");
        }
    }

    public boolean doTranslateEnd() {
        if (null != playWindow) {
            return playWindow.endTranslate();
        } else {
            Logger.e(LOG_TAG, "PlayWindow 对象为null");
            return false;
        }
    }

    public void showPlayRander() {
        if (null != playWindow) {
            playWindow.showRender();
        } else {
            Logger.e(LOG_TAG, "PlayWindow 对象为null");
        }
    }

    public void hidePlayRander() {
        if (null != playWindow) {
            playWindow.hideRender();
        } else {
            Logger.e(LOG_TAG, "PlayWindow 对象为null");
        }
    }

    /**
     * [倍速操作]
     */
    public void setPlaySpeed(int PlaySpeed) {
        // The speed value is passed through unchanged; PlayWindow interprets it.
        if (null != playWindow) {
            playWindow.setPlaySpeed(PlaySpeed);
        } else {
            Logger.e(LOG_TAG, "PlayWindow 对象为null");
        }
    }
}
