/*
 * Wraps a PlayWindow renderer drawn on a new SurfaceView and starts live, file, time-range and
 * cloud playback by queuing RunnableRest tasks under the key of the window handle plus
 * "PlayWindow". Each play task asks for the device status, picks a P2P or plain play address,
 * derives the stream key from the device status and encrypt mode, builds a CameraSource and passes
 * its JSON to play. setWindowListener puts a dynamic proxy in front of the caller's listener: a
 * matching onPlayerResult stops the stream and queues a replay built from the stored
 * playParameter, and onPlayBegan clears that parameter. initPlayWindow must run before any other
 * method.
 */
package com.lorreno.opensdk.media;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorreno.common.crypt.Encrypter;
import com.lorreno.common.log.Logger;
import com.lorreno.common.play.CameraSource;
import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.LCOpenSDKLoader;
import com.lorreno.opensdk.api.client.SdkConfig;
import com.lorreno.opensdk.listener.LCOpenSDK_EventListener;
import com.lorreno.opensdk.utils.MD5Utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Every field except TAG and DEFAULT_RECORD_TYPE is per instance, so each window keeps its own
 * PlayWindow, listener chain, play parameters, P2P flag, login observer and drag state.
 */
public class LCOpenSDK_PlayWindow
{
    private static final String TAG = "LCOpenSDK_PlayWindow";
    
    /**
     * Record type used by the playCloud overloads that take no recordType argument.
     */
    private static final int DEFAULT_RECORD_TYPE = 1000;
    
    /**
     * Created by initPlayWindow; most methods dereference it without a null check, and its handle
     * forms the key of every task this class queues.
     */
    private PlayWindow playWindow;
    
    /**
     * The caller's listener. setWindowListener hands the adapter a proxy that forwards to it,
     * while RePlayLorrenoRunnable and RePlayEasy4ipRunnable call it directly when their status
     * request fails.
     */
    private LCOpenSDK_EventListener eventListener;
    
    /**
     * Millisecond timestamp string replaced by every play and stop call; tasks attach it to each
     * CameraSource and notifyError sends it with each error. Two calls in the same millisecond
     * produce the same tag.
     */
    private String customContext = null;
    
    /**
     * Returns the tag of the latest play or stop call, or null before the first one.
     */
    public String getCustomContext()
    {
        return customContext;
    }
    
    /**
     * Window index given to initPlayWindow; it goes to the adapter and is the first argument of
     * the direct eventListener.onPlayerResult calls made by the replay tasks.
     */
    private int index;
    
    public int getIndex()
    {
        return index;
    }
    
    /**
     * Receives PlayWindow callbacks; setWindowListener installs the forwarding proxy in it, and
     * notifyError reports errors through it.
     */
    private PlayerListenerAdapter playerListener;
    
    // parameters of the current play request, kept for a replay after a failed start
    private VideoPlayParameter playParameter;
    
    /**
     * Set to true when an isEasy4ip() device's P2P address request returns non-null in
     * PlayRealRunnable or PlayBackByTimeRunnable. RePlayEasy4ipRunnable refuses to run while it is
     * false and resets it to false once it has asked getNetsdk.
     */
    private boolean p2pReady = false;
    
    /**
     * Registered by RePlayEasy4ipRunnable after it starts a stream; stopRtspReal and
     * stopRtspPlayback remove it from LoginListener and set it to null.
     */
    private LoginListener.ILoginObserver loginObserver;
    
    static
    {
        // This runs once, when the class is loaded. The log file is set only if SdkConfig already
        // has a context with an external cache dir at that moment. The size argument is
        // 1024 * 1024 * 10 = 10485760.
        LCOpenSDKLoader.init();
        if (SdkConfig.getContext() != null && SdkConfig.getContext().getExternalCacheDir() != null)
        {
            Logger.setLogFile(SdkConfig.getContext().getExternalCacheDir().getPath() + "/Logs/LCOpenSDK.log", 1024 * 1024 * 10, 1);
        }
    }
    
    /**
     * Creates a SurfaceView that fills the parent, wraps it in a PlayWindow, adds it to the parent
     * and connects a new adapter carrying the index. A second call adds another view and replaces
     * playWindow and playerListener, leaving the old objects in place.
     */
    public void initPlayWindow(final Context context, final ViewGroup parent, int index)
    {
        final SurfaceView surfaceView = new SurfaceView(context);
        
        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        
        this.index = index;
        
        playWindow = new PlayWindow(surfaceView);
        
        parent.addView(surfaceView);
        
        // The adapter is created after the PlayWindow so setPlayerListener below can attach it;
        // setWindowListener later needs this adapter to exist.
        playerListener = new PlayerListenerAdapter(this);
        
        playerListener.setIndex(this.index);
        
        playWindow.setPlayerListener(playerListener);
    }
    
    /**
     * 设置windowListener
     */
    public void setWindowListener(LCOpenSDK_EventListener eventListener)
    {
        // Needs initPlayWindow first, since playerListener is used below, and a non-null listener,
        // since its class is read.
        this.eventListener = eventListener;
        
        // The proxy implements only the interfaces of the listener class's direct superclass, so
        // the cast to IPlayerListener succeeds only when that superclass implements it; otherwise
        // Proxy returns an object the cast rejects with ClassCastException.
        playerListener.setEventListener((IPlayerListener)Proxy.newProxyInstance(this.eventListener.getClass().getClassLoader(),
                this.eventListener.getClass().getSuperclass().getInterfaces(),
                
                new InvocationHandler()
                {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
                    {
                        
                        // args[1] holds the result code. On a match the stream is stopped (new
                        // tag, observer removed, stop queued, view hidden), shown again because
                        // stop hid it, and a replay is queued; returning null keeps this result
                        // from the caller's listener. Example: stored quality 3 with code "99"
                        // takes the first branch, quality 0 with code "3" the second, and quality
                        // 0 with code "4" is forwarded.
                        if (method.getName().equals("onPlayerResult"))
                        {
                            if (shouldReplayLorreno(args[1]))
                            {
                                // stopRtspReal leaves playParameter as it is, so the replay task
                                // queued next can still read it.
                                stopRtspReal();
                                playWindow.show();
                                RunnableRest.addTask(new RePlayLorrenoRunnable(), playWindow.getHandle() + "PlayWindow",
                                        1,
                                        0);
                                return null;
                            }
                            else if (shouldReplayEasy4ip(args[1]))
                            {
                                stopRtspReal();
                                playWindow.show();
                                RunnableRest.addTask(new RePlayEasy4ipRunnable(), playWindow.getHandle() + "PlayWindow",
                                        1,
                                        0);
                                return null;
                            }
                        }
                        
                        // Clearing playParameter here makes both replay rules return false for
                        // later results of this stream, so they reach the caller's listener; the
                        // onPlayBegan call itself is still forwarded below.
                        if (method.getName().equals("onPlayBegan"))
                        {
                            playParameter = null;
                        }
                        
                        // Method.invoke wraps any exception thrown by the listener in
                        // InvocationTargetException; a proxy that throws that undeclared checked
                        // exception makes the calling code receive UndeclaredThrowableException.
                        return method.invoke(LCOpenSDK_PlayWindow.this.eventListener, args);
                    }
                }));
    }
    
    /**
     * True only while playParameter is set, its quality (the device status written by the play
     * task) is 2, 3 or 4, and the code is "3" or "99". Example: quality 4 with code "3" is true;
     * quality 4 with code "5" or quality 1 with code "99" is false.
     */
    private boolean shouldReplayLorreno(Object obj)
    {
        if (playParameter != null)
        {
            if ((playParameter.getQuality() == 2 || playParameter.getQuality() == 3 || playParameter.getQuality() == 4)
                    && (obj.equals("3") || obj.equals("99")))
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * True only while playParameter is set, its quality is 0 or 1, and the code is anything other
     * than "4". Code "4", which RePlayEasy4ipRunnable uses for most of its own failures, is never
     * replayed.
     */
    private boolean shouldReplayEasy4ip(Object obj)
    {
        if (playParameter != null)
        {
            if ((playParameter.getQuality() == 0 || playParameter.getQuality() == 1)
                    && !obj.equals("4"))
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Passed straight to PlayWindow on the caller's thread.
     */
    public void setStreamCallback(int type)
    {
        playWindow.setStreamCallback(type);
    }
    
    /**
     * The GestureListener gets the current raw eventListener, not the proxy, so this has to be
     * called after setWindowListener for the gesture code to receive a listener.
     */
    public void openTouchListener()
    {
        playWindow.setTouchListener(new GestureListener(eventListener, this));
    }
    
    /**
     * 取得EventListener
     */
    public LCOpenSDK_EventListener getWindowListener()
    {
        return eventListener;
    }
    
    /**
     * Uses deviceId as the encryption key.
     */
    public void playRtspReal(final String token, final String deviceId, final int channel, final int quality)
    {
        playRtspReal(token, deviceId, deviceId, channel, quality);
    }
    
    public void playRtspReal(final String token,
            final String deviceId,
            String key,
            final int channel,
            final int quality)
    {
        // Speed 1 marks a live request for the replay code; channel becomes the stream type and
        // the quality argument the play mode, which RePlayLorrenoRunnable turns into
        // "/real/<streamType>/<playMode>". The quality the replay rules test is written later from
        // the device status.
        playParameter = new VideoPlayParameter().setSpeed(1)
                .setToken(token)
                .setDeviceId(deviceId)
                .setEncryptKey(key)
                .setStreamType(channel)
                .setPlayMode(quality);
        
        // The task reads customContext when it runs, not when it is queued, so a later play or
        // stop call before it runs changes the tag its CameraSource carries.
        customContext = generateTimeTag();
        
        playWindow.show();
        
        // All tasks of this window share the key handle + "PlayWindow"; the third argument differs
        // between play (1), stop (2), seek (3), resume (4), pause (5) and release (0).
        RunnableRest.addTask(
                new PlayRealRunnable(token, deviceId, key, channel, quality),
                playWindow.getHandle() + "PlayWindow", 1, 0);
    }
    
    public void stopRtspReal()
    {
        // Same steps as stopRtspPlayback: a new tag, the observer removed, the stop queued on the
        // task key, and the view hidden at once on the caller's thread without waiting for the
        // stop to run.
        customContext = generateTimeTag();
        
        if (loginObserver != null)
        {
            LoginListener.getInstance().removeObserver(loginObserver);
            loginObserver = null;
        }
        
        RunnableRest.addTask(new RunnableRest()
        {
            @Override
            public void run(long breakpoint)
            {
                playWindow.stop();
            }
        }, playWindow.getHandle() + "PlayWindow", 2, 0);
        
        playWindow.hide();
    }
    
    public void playRtspPlaybackByFileName(final String token,
            final String deviceId,
            final String fileName,
            final double start)
    {
        // Uses deviceId as the encryption key.
        playRtspPlaybackByFileName(token, deviceId, deviceId, fileName, start);
    }
    
    public void playRtspPlaybackByFileName(final String token,
            final String deviceId,
            String key,
            final String fileName,
            final double start)
    {
        // Speed 2 marks file playback; the (long) cast drops the fraction of start, so 12.7 is
        // stored as 12, while the task itself still receives the full double.
        playParameter = new VideoPlayParameter().setSpeed(2)
                .setToken(token)
                .setDeviceId(deviceId)
                .setFileName(fileName)
                .setBeginTime((long)start)
                .setEncryptKey(key);
        
        customContext = generateTimeTag();
        
        playWindow.show();
        
        RunnableRest.addTask(
                new PlayBackByFileRunnable(token, deviceId, key, fileName, start),
                playWindow.getHandle() + "PlayWindow", 1, 0);
    }
    
    public void playRtspPlaybackByUtcTime(final String token,
            final String deviceId,
            final int stype,
            final long start,
            final long end)
    {
        // Uses deviceId as the encryption key.
        playRtspPlaybackByUtcTime(token, deviceId, deviceId, stype, start, end);
    }
    
    public void playRtspPlaybackByUtcTime(final String token,
            final String deviceId,
            String key,
            final int stype,
            final long start,
            final long end)
    {
        // Speed 3 marks time-range playback. PlayBackByTimeRunnable formats begin and end as Date
        // milliseconds, while RePlayLorrenoRunnable and RePlayEasy4ipRunnable divide them by 1000.
        playParameter = new VideoPlayParameter().setSpeed(3)
                .setToken(token)
                .setDeviceId(deviceId)
                .setEncryptKey(key)
                .setStreamType(stype)
                .setBeginTime(start)
                .setEndTime(end);
        
        customContext = generateTimeTag();
        
        playWindow.show();
        
        RunnableRest.addTask(
                new PlayBackByTimeRunnable(token, deviceId, key, stype, start, end),
                playWindow.getHandle() + "PlayWindow", 1, 0);
    }
    
    public void playRtspPlayback(final String token,
            final String deviceId,
            int stype,
            String key,
            final String fileName,
            final long start,
            final long end,
            int offset)
    {
        // No speed is set here; PlayBackRunnable sets 3 or 2 once the device status shows which
        // path it takes. offset is stored as the channel number and also becomes the file start
        // time.
        playParameter = new VideoPlayParameter().setToken(token)
                .setDeviceId(deviceId)
                .setEncryptKey(key)
                .setStreamType(stype)
                .setFileName(fileName)
                .setBeginTime(start)
                .setEndTime(end)
                .setChannelNo(offset);
        
        customContext = generateTimeTag();
        
        playWindow.show();
        
        RunnableRest.addTask(
                new PlayBackRunnable(token, deviceId, stype, key, fileName, start, end, offset),
                playWindow.getHandle() + "PlayWindow", 1, 0);
    }
    
    public void stopRtspPlayback()
    {
        // Identical to stopRtspReal, including removal of the login observer.
        customContext = generateTimeTag();
        
        if (loginObserver != null)
        {
            LoginListener.getInstance().removeObserver(loginObserver);
            loginObserver = null;
        }
        
        RunnableRest.addTask(new RunnableRest()
        {
            @Override
            public void run(long breakpoint)
            {
                playWindow.stop();
            }
        }, playWindow.getHandle() + "PlayWindow", 2, 0);
        
        playWindow.hide();
    }
    
    public void playCloud(final String token,
            final String deviceId,
            final String channelId,
            final String planId,
            final int timeOffset)
    {
        // Defaults: record type 1000 and a duration of 24 * 60 * 60 = 86400.
        playCloud(token, deviceId, channelId, planId, DEFAULT_RECORD_TYPE, timeOffset, 24 * 60 * 60);
    }
    
    public void playCloud(final String token,
            final String deviceId,
            final String channelId,
            final String planId,
            final int timeOffset,
            final int duration)
    {
        // Same default record type, with the caller's duration.
        playCloud(token, deviceId, channelId, planId, DEFAULT_RECORD_TYPE, timeOffset, duration);
    }
    
    public void playCloud(String token,
            String deviceId,
            String channelId,
            String planId,
            int recordType,
            int timeOffset,
            int duration)
    {
        // deviceId is passed as the encryption key.
        playCloud(token, deviceId, channelId, deviceId, planId, recordType, timeOffset, duration);
    }
    
    public void playCloud(final String token,
            final String deviceId,
            final String channelId,
            String key,
            final String planId,
            final int recordType,
            final int timeOffset,
            final int duration)
    {
        // Unlike the other play methods, this one neither reads nor writes playParameter.
        customContext = generateTimeTag();
        
        playWindow.show();
        
        RunnableRest.addTask(
                new PlayCloudRunnable(token, deviceId, channelId, key, planId, recordType, timeOffset, duration),
                playWindow.getHandle() + "PlayWindow",
                1,
                0);
    }
    
    public void stopCloud()
    {
        // Unlike stopRtspReal and stopRtspPlayback, this leaves loginObserver registered.
        customContext = generateTimeTag();
        
        RunnableRest.addTask(new RunnableRest()
        {
            @Override
            public void run(long breakpoint)
            {
                playWindow.stop();
            }
        }, playWindow.getHandle() + "PlayWindow", 2, 0);
        
        playWindow.hide();
    }
    
    /**
     * Runs on the caller's thread, not through the task queue, and returns PlayWindow's code
     * unchanged.
     */
    public int playAudio()
    {
        return playWindow.playAudio();
    }
    
    public int stopAudio()
    {
        return playWindow.stopAudio();
    }
    
    public void seek(final long time)
    {
        // Queued on the window's task key, so it reaches PlayWindow only when the task runs; time
        // is passed unchanged.
        RunnableRest.addTask(new RunnableRest()
        {
            @Override
            public void run(long breakpoint)
            {
                playWindow.seek(time);
            }
        }, playWindow.getHandle() + "PlayWindow", 3, 0);
    }
    
    public void seekAsync(final long time)
    {
        // Queued with the same third argument as seek; only the PlayWindow method differs.
        RunnableRest.addTask(new RunnableRest()
        {
            @Override
            public void run(long breakpoint)
            {
                playWindow.seekAsync(time);
            }
        }, playWindow.getHandle() + "PlayWindow", 3, 0);
    }
    
    public void pause()
    {
        // Queued on the window's task key with third argument 5.
        RunnableRest.addTask(new RunnableRest()
        {
            @Override
            public void run(long breakpoint)
            {
                playWindow.pause();
            }
        }, playWindow.getHandle() + "PlayWindow", 5, 0);
    }
    
    public void pauseAsync()
    {
        // Queued like pause, calling the async variant.
        RunnableRest.addTask(new RunnableRest()
        {
            @Override
            public void run(long breakpoint)
            {
                playWindow.pauseAsync();
            }
        }, playWindow.getHandle() + "PlayWindow", 5, 0);
    }
    
    public void resume()
    {
        // Queued on the window's task key with third argument 4.
        RunnableRest.addTask(new RunnableRest()
        {
            @Override
            public void run(long breakpoint)
            {
                playWindow.resume();
            }
        }, playWindow.getHandle() + "PlayWindow", 4, 0);
    }
    
    public void resumeAsync()
    {
        // Queued like resume, calling the async variant.
        RunnableRest.addTask(new RunnableRest()
        {
            @Override
            public void run(long breakpoint)
            {
                playWindow.resumeAsync();
            }
        }, playWindow.getHandle() + "PlayWindow", 4, 0);
    }
    
    public int snapShot(String path)
    {
        // Runs directly on the caller's thread and returns PlayWindow's result.
        return playWindow.snapPic(path);
    }
    
    public int startRecord(String path, int streamType, long recordTime)
    {
        // Runs directly on the caller's thread; all three arguments go to PlayWindow unchanged.
        return playWindow.startRecord(path, streamType, recordTime);
    }
    
    public int stopRecord()
    {
        return playWindow.stopRecord();
    }
    
    public void uninitPlayWindow()
    {
        // Release is queued rather than run at once; the playWindow field keeps its value
        // afterwards.
        RunnableRest.addTask(new RunnableRest()
        {
            @Override
            public void run(long breakpoint)
            {
                playWindow.release();
            }
        }, playWindow.getHandle() + "PlayWindow", 0, 0);
    }
    
    /**
     * The scale the step would reach decides the action. Example: current scale 1.5 with
     * deltaScale 0.6 gives 0.9, so the view resets to identity; with deltaScale 2 it gives 3.0, so
     * eZooming(2) runs and endTranslate follows.
     */
    public void doScale(float deltaScale)
    {
        float zoom = playWindow.getScale() * deltaScale;
        if (zoom <= 1.0F)
        {
            playWindow.setIdentity();
        }
        else
        {
            playWindow.eZooming(deltaScale);
            playWindow.endTranslate();
        }
    }
    
    public float getScale()
    {
        return playWindow.getScale();
    }
    
    /**
     * Time of the last doTranslate event, in milliseconds; 0 makes the first call start a drag.
     */
    private long lastTranslateTime = 0;
    
    /**
     * Last x and y received by doTranslate, used to turn positions into per-event movement.
     */
    private float lastX;
    
    private float lastY;
    
    /**
     * deltaX and deltaY are treated as positions: the movement is their difference from the
     * previous event. The first event of a drag only stores them.
     */
    public void doTranslate(float deltaX, float deltaY)
    {
        long time = System.currentTimeMillis();
        // lastTranslateTime is set on every event. A gap of more than 300 ms starts a new drag:
        // the position is stored and nothing moves.
        if (time > lastTranslateTime + 300)
        {
            lastX = deltaX;
            lastY = deltaY;
            lastTranslateTime = time;
            return;
        }
        
        // Pixel movement becomes view-relative units where the full width or height is 2. Example:
        // a 54 px move on a 1080 px wide view gives 54 * 2 / 1080 = 0.1. The minus sign on y makes
        // a downward screen move negative.
        float coorX = (deltaX - lastX) * 2 / playWindow.getViewWidth();
        float coorY = -(deltaY - lastY) * 2 / playWindow.getViewHeight();
        
        float zoom = playWindow.getScale();
        float offsetX = playWindow.getTranslateX();
        float offsetY = playWindow.getTranslateY();
        
        // The new offset must stay within ±(zoom - 1). Example: zoom 2, offsetX 0.9, coorX 0.2
        // gives 1.1 > 1, so coorX becomes 1 - 0.9 = 0.1; at zoom 1 the limit is 0 and any move
        // becomes -offsetX, pulling the view back to 0.
        if (Math.abs(offsetX + coorX) > zoom - 1)
        {
            coorX = offsetX + coorX > 0 ? zoom - 1 - offsetX : 1 - zoom - offsetX;
        }
        
        if (Math.abs(offsetY + coorY) > zoom - 1)
        {
            coorY = offsetY + coorY > 0 ? zoom - 1 - offsetY : 1 - zoom - offsetY;
        }
        
        playWindow.translating(coorX, coorY);
        
        // Stored after the move so the next event measures from this position.
        lastX = deltaX;
        lastY = deltaY;
        lastTranslateTime = time;
    }
    
    private String generateTimeTag()
    {
        // Millisecond resolution, so only calls in different milliseconds get distinct tags.
        return String.valueOf(System.currentTimeMillis());
    }
    
    /**
     * Reports through the adapter with the current customContext as the first argument and the int
     * as the third; every caller in this class passes 99. Does nothing before initPlayWindow.
     */
    private void notifyError(String code, int index)
    {
        if (playerListener != null)
        {
            playerListener.onPlayerResult(customContext, code, index);
        }
    }
    
    /**
     * Live-play task. Its fields are fixed when it is queued, while playParameter, customContext
     * and p2pReady are read from the window when it runs. getBreakPoint is checked after each
     * network step; when true the run returns without reporting anything.
     */
    class PlayRealRunnable extends RunnableRest
    {
        
        final String   token;
        
        final String   deviceId;
        
        String   encryptKey;
        
        final int      channelId;
        
        /**
         * Holds the quality argument of playRtspReal, used as the mode segment of the address.
         */
        final int      bateMode;
        
        public PlayRealRunnable(String token, String deviceId, String encryptKey, int channelId, int bateMode)
        {
            super();
            this.token = token;
            this.deviceId = deviceId;
            this.encryptKey = encryptKey;
            this.channelId = channelId;
            this.bateMode = bateMode;
        }
        
        @Override
        public void run(long breakpoint)
        {
            // A cancelled run returns before the error check, so nothing is reported; any
            // mErrorCode other than "0" after the status request ends the run through notifyError.
            Device device = getDeviceStatus(token, deviceId);
            if (getBreakPoint(breakpoint))
            {
                return;
            }
            
            if (!mErrorCode.equals("0"))
            {
                notifyError(mErrorCode, 99);
                return;
            }
            
            // If either value is empty, both are replaced by the fixed pair below, so a type is
            // never paired with a fallback version.
            String deviceType = device.getDeviceType();
            String deviceVesion = device.getDeviceVersion();
            
            if (deviceType.isEmpty() || deviceVesion.isEmpty())
            {
                deviceType = "lorreno";
                deviceVesion = "lc2014";
            }
            
            // The device status becomes the quality that shouldReplayLorreno and
            // shouldReplayEasy4ip test.
            playParameter.setQuality(device.status);
            
            String rtspURL = null;
            // Stays true only while the P2P address is used; the fallback path switches it off.
            boolean withVersion = true;
            
            // For an isEasy4ip() device rtspURL stays null and the fallback below is skipped, so
            // the run ends in the notifyError branch at the end; only p2pReady records whether the
            // P2P request returned something, for RePlayEasy4ipRunnable.
            if (device.isEasy4ip())
            {
                // get easy4ip p2p port
                if (getEasy4ipP2PPlayAddress(token, deviceId, channelId, bateMode, device) != null)
                {
                    p2pReady = true;
                }
            }
            else
            {
                rtspURL = getP2PPlayAddress(token, deviceId, channelId, device.isEncrypt(), bateMode);
            }
            
            if (getBreakPoint(breakpoint))
            {
                return;
            }

            // When a non-Easy4ip device has no P2P URL, the task falls back to the plain play
            // address. For example, channel 0 with mode 1 gives "/real/0/1", with "/encrypt"
            // appended for encrypted devices. Clearing playParameter turns off replay, because
            // RePlayLorrenoRunnable would request this same address again. withVersion false
            // selects the CameraSource constructor without device type and version.
            if (rtspURL == null && !device.isEasy4ip())
            {
                withVersion = false;
                playParameter = null;
                
                String requestURI = "/real/" + channelId + "/" + bateMode;
                if (device.isEncrypt())
                {
                    requestURI += "/encrypt";
                }
                
                rtspURL = getPlayAddress(requestURI, token, deviceId);
            }
            
            if (getBreakPoint(breakpoint))
            {
                return;
            }
            
            if (rtspURL != null)
            {
                // The raw encryptKey is the key for any status other than 2, 3 and 4.
                String key = encryptKey;
                
                // For status 2 the lowercase MD5 string of encryptKey is passed to Encrypter. If
                // MD5 throws NoSuchAlgorithmException, no Encrypter is made and the key stays the
                // raw encryptKey.
                if (device.status == 2)
                {
                    try
                    {
                        String displayKey = MD5Utils.getMD5(encryptKey).toLowerCase(Locale.getDefault());
                        
                        Encrypter encrypter = new Encrypter();
                        encrypter.initEncrypter(0);
                        byte[] keybyte = new byte[1024];
                        // length is in and out: it starts as the buffer size 1024 and
                        // computeSecretKey replaces it with the number of bytes written.
                        int[] length = new int[1];
                        length[0] = 1024;
                        if (!encrypter.computeSecretKey(displayKey, keybyte, length))
                        {
                            Logger.e("key", "computeSecretKey failed");
                            // A failed key computation is reported with index 99 and ends the task.
                            encrypter.destroyEncrypter();
                            notifyError(mErrorCode, 99);
                            return;
                        }
                        
                        encrypter.destroyEncrypter();
                        // Copying only length[0] bytes drops the unused tail of the 1024-byte
                        // buffer; the bytes become a String in the platform default charset.
                        byte[] keydata = new byte[length[0]];
                        System.arraycopy(keybyte, 0, keydata, 0, length[0]);
                        key = new String(keydata);
                    }
                    catch (NoSuchAlgorithmException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                    if (device.status == 3 || device.status == 4)
                    {
                        // For status 3 or 4, encrypt mode 1 uses the lowercase MD5 string of
                        // encryptKey; any other mode uses deviceId itself.
                        if (device.getEncryptMode() == 1)
                        {
                            try
                            {
                                key = MD5Utils.getMD5(encryptKey).toLowerCase(Locale.getDefault());
                            }
                            catch (NoSuchAlgorithmException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            key = deviceId;
                        }
                    }
                
                CameraSource source;
                
                if (withVersion)
                {
                    // false marks live play, and 0 is the start time.
                    source = new CameraSource(false,
                            rtspURL,
                            deviceType,
                            deviceVesion,
                            device.isEncrypt(),
                            key,
                            0);
                }
                else
                    source = new CameraSource(false, rtspURL, device.isEncrypt(), key, 0);
                
                // Attaches the tag current at this moment, which may be newer than the one set by
                // the play call.
                source.setContext(customContext);
                
                // The return value of play is not checked here.
                playWindow.play(source.toJson());
            }
            else
            {
                // Reached when neither the P2P nor the plain address request returned a URL, and
                // for every isEasy4ip() device.
                notifyError(mErrorCode, 99);
            }
        }
    }
    
    /**
     * File-playback task. It follows PlayRealRunnable's steps without the isEasy4ip() branch: P2P
     * by file name first, then the plain "/playback/" address, then the same status-based key
     * derivation.
     */
    class PlayBackByFileRunnable extends RunnableRest
    {
        
        final String token;
        
        final String deviceId;
        
        String encryptKey;
        
        final String fileName;
        
        /**
         * Passed to CameraSource as a double, so the fraction the stored playParameter drops is
         * kept here.
         */
        double       startTime;
        
        public PlayBackByFileRunnable(String token, String deviceId, String encryptKey, String fileName, double startTime)
        {
            super();
            this.token = token;
            this.deviceId = deviceId;
            this.encryptKey = encryptKey;
            this.fileName = fileName;
            this.startTime = startTime;
        }
        
        @Override
        public void run(long breakpoint)
        {
            Device device = getDeviceStatus(token, deviceId);
            if (getBreakPoint(breakpoint))
            {
                return;
            }
            
            if (!mErrorCode.equals("0"))
            {
                notifyError(mErrorCode, 99);
                return;
            }
            
            String deviceType = device.getDeviceType();
            String deviceVesion = device.getDeviceVersion();
            
            if (deviceType.isEmpty() || deviceVesion.isEmpty())
            {
                deviceType = "lorreno";
                deviceVesion = "lc2014";
            }
            
            // Feeds the replay rules the same way PlayRealRunnable does.
            playParameter.setQuality(device.getStatus());
            
            String rtspURL = null;
            boolean withVersion = true;
            
            rtspURL = getP2PPlayAddress(token, deviceId, device.isEncrypt(), fileName);
            if (getBreakPoint(breakpoint))
            {
                return;
            }
            
            // Fallback address: file "f1" on an encrypted device gives "/playback/f1/encrypt".
            // Clearing playParameter turns replay off for this request.
            if (rtspURL == null)
            {
                withVersion = false;
                playParameter = null;
                
                String requestURI = "/playback/" + fileName;
                if (device.isEncrypt())
                {
                    requestURI += "/encrypt";
                }
                
                rtspURL = getPlayAddress(requestURI, token, deviceId);
            }
            
            if (getBreakPoint(breakpoint))
            {
                return;
            }
            
            if (rtspURL != null)
            {
                String key = encryptKey;
                
                // Same key derivation as PlayRealRunnable: status 2 through Encrypter, status 3 or
                // 4 by encrypt mode, otherwise the raw encryptKey.
                if (device.status == 2)
                {
                    try
                    {
                        String displayKey = MD5Utils.getMD5(encryptKey).toLowerCase(Locale.getDefault());
                        
                        Encrypter encrypter = new Encrypter();
                        encrypter.initEncrypter(0);
                        byte[] keybyte = new byte[1024];
                        int[] length = new int[1];
                        length[0] = 1024;
                        if (!encrypter.computeSecretKey(displayKey, keybyte, length))
                        {
                            Logger.e("key", "computeSecretKey failed");
                            encrypter.destroyEncrypter();
                            notifyError(mErrorCode, 99);
                            return;
                        }
                        
                        encrypter.destroyEncrypter();
                        byte[] keydata = new byte[length[0]];
                        System.arraycopy(keybyte, 0, keydata, 0, length[0]);
                        key = new String(keydata);
                    }
                    catch (NoSuchAlgorithmException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                    if (device.status == 3 || device.status == 4)
                    {
                        if (device.getEncryptMode() == 1)
                        {
                            try
                            {
                                key = MD5Utils.getMD5(encryptKey).toLowerCase(Locale.getDefault());
                            }
                            catch (NoSuchAlgorithmException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            key = deviceId;
                        }
                    }
                
                CameraSource source;
                
                if (withVersion)
                {
                    // true marks playback, and the requested start time goes to the source.
                    source = new CameraSource(true,
                            rtspURL,
                            deviceType,
                            deviceVesion,
                            device.isEncrypt(),
                            key,
                            startTime);
                }
                else
                    source = new CameraSource(true, rtspURL, device.isEncrypt(), key, startTime);
                
                source.setContext(customContext);
                
                playWindow.play(source.toJson());
            }
            else
            {
                notifyError(mErrorCode, 99);
            }
        }
    }
    
    /**
     * Time-range task. It follows PlayRealRunnable's steps, including the isEasy4ip() branch that
     * only sets p2pReady and leaves rtspURL null.
     */
    class PlayBackByTimeRunnable extends RunnableRest
    {
        
        final String token;
        
        final String deviceId;
        
        String encryptKey;
        
        final int      channelId;
        
        final long     startTime;
        
        final long     endTime;
        
        public PlayBackByTimeRunnable(String token, String deviceId, String encryptKey, int channelId, long startTime, long endTime)
        {
            super();
            this.token = token;
            this.deviceId = deviceId;
            this.encryptKey = encryptKey;
            this.channelId = channelId;
            this.startTime = startTime;
            this.endTime = endTime;
        }
        
        @Override
        public void run(long breakpoint)
        {
            Device device = getDeviceStatus(token, deviceId);
            if (getBreakPoint(breakpoint))
            {
                return;
            }
            
            if (!mErrorCode.equals("0"))
            {
                notifyError(mErrorCode, 99);
                return;
            }
            
            String deviceType = device.getDeviceType();
            String deviceVesion = device.getDeviceVersion();
            
            if (deviceType.isEmpty() || deviceVesion.isEmpty())
            {
                deviceType = "lorreno";
                deviceVesion = "lc2014";
            }
            
            playParameter.setQuality(device.getStatus());
            
            String rtspURL = null;
            boolean withVersion = true;
            
            if (device.isEasy4ip())
            {
                // get easy4ip p2p port
                if (getEasy4ipP2pPlayAddress(token, deviceId, channelId, startTime, endTime, device) != null)
                {
                    p2pReady = true;
                }
            }
            else
            {
                rtspURL = getP2PPlayAddress(token, deviceId, channelId, device.isEncrypt(), startTime, endTime);
            }

            
            if (getBreakPoint(breakpoint))
            {
                return;
            }
            
            if (rtspURL == null && !device.isEasy4ip())
            {
                withVersion = false;
                playParameter = null;
                
                // Each time becomes year_month_day_hour_minute_second, joined by underscores, in
                // the default time zone; the two are joined by '-' after "/playback/<channelId>/".
                // RePlayLorrenoRunnable instead uses seconds since the epoch.
                SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
                
                String start = format.format(new Date(startTime));
                String end = format.format(new Date(endTime));
                
                String requestURI = "/playback/" + channelId + "/" + start + '-' + end;
                if (device.isEncrypt())
                {
                    requestURI += "/encrypt";
                }
                
                rtspURL = getPlayAddress(requestURI, token, deviceId);
            }
            
            if (getBreakPoint(breakpoint))
            {
                return;
            }
            
            if (rtspURL != null)
            {
                String key = encryptKey;
                
                if (device.status == 2)
                {
                    try
                    {
                        String displayKey = MD5Utils.getMD5(encryptKey).toLowerCase(Locale.getDefault());
                        
                        Encrypter encrypter = new Encrypter();
                        encrypter.initEncrypter(0);
                        byte[] keybyte = new byte[1024];
                        int[] length = new int[1];
                        length[0] = 1024;
                        if (!encrypter.computeSecretKey(displayKey, keybyte, length))
                        {
                            Logger.e("key", "computeSecretKey failed");
                            encrypter.destroyEncrypter();
                            notifyError(mErrorCode, 99);
                            return;
                        }
                        
                        encrypter.destroyEncrypter();
                        byte[] keydata = new byte[length[0]];
                        System.arraycopy(keybyte, 0, keydata, 0, length[0]);
                        key = new String(keydata);
                    }
                    catch (NoSuchAlgorithmException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                    if (device.status == 3 || device.status == 4)
                    {
                        if (device.getEncryptMode() == 1)
                        {
                            try
                            {
                                key = MD5Utils.getMD5(encryptKey).toLowerCase(Locale.getDefault());
                            }
                            catch (NoSuchAlgorithmException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            key = deviceId;
                        }
                    }
                
                CameraSource source;
                
                if (withVersion)
                {
                    // The start time is 0 because the range is already in the address.
                    source = new CameraSource(true,
                            rtspURL,
                            deviceType,
                            deviceVesion,
                            device.isEncrypt(),
                            key,
                            0);
                }
                else
                    source = new CameraSource(true, rtspURL, device.isEncrypt(), key, 0);
                
                source.setContext(customContext);
                
                playWindow.play(source.toJson());
            }
            else
            {
                notifyError(mErrorCode, 99);
            }
        }
    }
    
    /**
     * Cloud-record task: after the status check it asks for a cloud address and builds the source
     * from that URL, a domain-based string and the raw encryptKey, with no P2P step and no key
     * derivation.
     */
    class PlayCloudRunnable extends RunnableRest
    {
        
        final String token;
        
        final String deviceId;
        
        final String   channelId;
        
        String   encryptKey;
        
        final String planId;
        
        final int    recordType;
        
        final int    duration;
        
        /**
         * Start offset passed to CameraSource as given to playCloud.
         */
        int          offsetTime;
        
        public PlayCloudRunnable(String token,
                String deviceId,
                String channelId,
                String encryptKey,
                String planId,
                int recordType,
                int offsetTime,
                int duration)
        {
            super();
            this.token = token;
            this.deviceId = deviceId;
            this.channelId = channelId;
            this.encryptKey = encryptKey;
            this.planId = planId;
            this.recordType = recordType;
            this.duration = duration;
            this.offsetTime = offsetTime;
        }
        
        @Override
        public void run(long breakpoint)
        {
            Device device = getDeviceStatus(token, deviceId);
            if (getBreakPoint(breakpoint))
            {
                return;
            }
            
            if (!mErrorCode.equals("0"))
            {
                notifyError(mErrorCode, 99);
                return;
            }
            
            String result = getCloudPlayAddress(token, deviceId, channelId, planId, recordType);
            
            if (getBreakPoint(breakpoint))
            {
                return;
            }
            
            if (result != null)
            {
                String key = null;
                
                // The prefix of the returned address selects the domain: "https" addresses use the
                // encrypt domain, anything else uses the plain one.
                if (result.startsWith("https"))
                {
                    key = getCloudRecordEncryptDomain(token);
                }
                else
                {
                    key = getCloudRecordDomain(token);
                }
                
                // For status 0, 1 or 2 a request path is added to the domain. Example: deviceId
                // "D", channelId "2", token "T" append
                // "/openapi/generateDavUrlByPath?deviceId=D&channelId=2&token=T".
                if (device.getStatus() == 0 || device.getStatus() == 1 || device.status == 2)
                {
                    key += "/openapi/generateDavUrlByPath?deviceId=" + deviceId + "&channelId=" + channelId + "&token=" + token;
                }
                
                // Arguments: the cloud URL, the domain string, the raw encryptKey, true, the
                // offset, the duration and 0.
                CameraSource source = new CameraSource(result, key, encryptKey, true, offsetTime, duration, 0);
                
                source.setContext(customContext);
                
                playWindow.play(source.toJson());
            }
            else
            {
                notifyError(mErrorCode, 99);
            }
        }
    }
    
    /**
     * Dispatch task for playRtspPlayback: it reads the device status, records the quality and
     * speed, then queues the time task for an isEasy4ip() device or the file task otherwise.
     */
    class PlayBackRunnable extends RunnableRest
    {
        
        final String token;
        
        final String deviceId;
        
        String encryptKey;
        
        final String fileName;
        
        final int      channelId;
        
        final long     startTime;
        
        final long     endTime;
        
        final int      offsetTime;
        
        public PlayBackRunnable(String token,
                String deviceId,
                int channelId,
                String encryptKey,
                String fileName,
                long startTime,
                long endTime,
                int offsetTime)
        {
            super();
            this.token = token;
            this.deviceId = deviceId;
            this.encryptKey = encryptKey;
            this.fileName = fileName;
            this.channelId = channelId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.offsetTime = offsetTime;
        }
        
        @Override
        public void run(long breakpoint)
        {
            Device device = getDeviceStatus(token, deviceId);
            if (getBreakPoint(breakpoint))
            {
                return;
            }
            
            if (!mErrorCode.equals("0"))
            {
                notifyError(mErrorCode, 99);
                return;
            }
            
            // Quality and speed are set before the next task is queued, so the replay rules and
            // RePlayLorrenoRunnable's path choice see the matching mode.
            playParameter.setQuality(device.getStatus());
            
            if (device.isEasy4ip())
            {
                playParameter.setSpeed(3);
                // The chosen task is queued on the same key rather than run inline, and it repeats
                // the status request itself.
                RunnableRest.addTask(
                        new PlayBackByTimeRunnable(token, deviceId, encryptKey, channelId, startTime, endTime),
                        playWindow.getHandle() + "PlayWindow",
                        1, 0);
            }
            else
            {
                playParameter.setSpeed(2);
                // offsetTime, an int, becomes the double start time of the file task.
                RunnableRest.addTask(
                        new PlayBackByFileRunnable(token, deviceId, encryptKey, fileName, offsetTime),
                        playWindow.getHandle() + "PlayWindow",
                        1, 0);
            }
        }
    }
    
    /**
     * Replay for the rule in shouldReplayLorreno: it requests the plain address again from the
     * stored playParameter, keys the stream with deviceId and starts it without device type or
     * version.
     */
    class RePlayLorrenoRunnable extends RunnableRest
    {
        @Override
        public void run(long breakpoint)
        {
            // Reads playParameter without a null check; it is queued only after
            // shouldReplayLorreno found it set.
            Device deviceInfo = getDeviceStatus(playParameter.getToken(), playParameter.getDeviceId());
            if (getBreakPoint(breakpoint))
            {
                return;
            }
            
            if (!mErrorCode.equals("0"))
            {
                // Goes straight to the caller's listener, bypassing the adapter and proxy, so this
                // result is never replayed.
                eventListener.onPlayerResult(index, mErrorCode, 99);
                return;
            }
            
            String rtspURL = null;
            
            String requestURI;
            // Speed 1 rebuilds the live path; speed 3 the time path; 2 and any other value the
            // file path.
            if (playParameter.getSpeed() == 1)
            {
                requestURI = "/real/" + playParameter.getStreamType() + "/" + playParameter.getPlayMode();
            }
            else
            {
                if (playParameter.getSpeed() == 3)
                {
                    // Times are converted to seconds by integer division. Example: 3000 and 9000
                    // with stream type 1 give "/playback/1/3-9".
                    Long start = playParameter.getBeginTime() / 1000;
                    Long end = playParameter.getEndTime() / 1000;
                    String timePeriod = start.toString() + '-' + end.toString();
                    requestURI = "/playback/" + playParameter.getStreamType() + "/" + timePeriod;
                }
                else
                {
                    requestURI = "/playback/" + playParameter.getFileName();
                }
            }
            
            if (deviceInfo.isEncrypt())
            {
                requestURI += "/encrypt";
            }
            
            rtspURL = getPlayAddress(requestURI, playParameter.getToken(), playParameter.getDeviceId());
            if (getBreakPoint(breakpoint))
            {
                return;
            }
            
            if (rtspURL != null)
            {
                // Any speed other than 1 is treated as playback, and deviceId is the key.
                CameraSource source = new CameraSource(playParameter.getSpeed() != 1 ? true : false,
                        rtspURL,
                        deviceInfo.isEncrypt(),
                        playParameter.getDeviceId(), 0);
                source.setContext(customContext);
                playWindow.play(source.toJson());
            }
            else
            {
                eventListener.onPlayerResult(index, mErrorCode, 99);
            }
            
            // Cleared after the address step whether or not play started, so this request cannot
            // trigger another replay; the early returns above leave it set.
            playParameter = null;
        }
    }
    
    /**
     * Replay for the rule in shouldReplayEasy4ip: it needs the stored parameters and a successful
     * P2P request, obtains a netsdk handle, starts the stream with it and watches for disconnects.
     * Failures are reported with code "4", except "3" when getNetsdk returns 0.
     */
    class RePlayEasy4ipRunnable extends RunnableRest
    {
        
        @Override
        public void run(long breakpoint)
        {
            if (playParameter == null)
            {
                Logger.e("RePlayEasy4ipRunnable", "Replay failed:[The videoParameter is null]");
                notifyError("4", 99);
                return;
            }
            
            if (!p2pReady)
            {
                Logger.e("RePlayEasy4ipRunnable", "Get p2p Port failed");
                notifyError("4", 99);
                return;
            }
            
            // The returned Device is not used; only mErrorCode and the breakpoint are checked.
            getDeviceStatus(playParameter.getToken(), playParameter.getDeviceId());
            if (getBreakPoint(breakpoint))
            {
                return;
            }
            
            if (!mErrorCode.equals("0"))
            {
                eventListener.onPlayerResult(index, mErrorCode, 99);
                return;
            }
            
            // Only speed 1 (live) and speed 3 (by time) are replayed. For any other speed the run
            // reports "4" after the status check.
            if (playParameter.getSpeed() == 1)
            {
                // A handle of 0 means none was obtained and is reported as "3"; p2pReady is reset
                // first either way, so a later replay fails the check above until a play task sets
                // it again.
                long netsdk = getNetsdk(playParameter.getToken(), playParameter.getDeviceId(), 0);
                
                p2pReady = false;
                if (netsdk != 0)
                {
                    CameraSource source = new CameraSource(playParameter.getStreamType(),
                            playParameter.getPlayMode(),
                            netsdk);
                    source.setContext(customContext);
                    int retCode = playWindow.play(source.toJson());
                    // A non-zero play code is reported as "4", but the observer below is still
                    // registered.
                    if (retCode != 0)
                    {
                        Logger.e("RePlayEasy4ipRunnable", "play failed");
                        notifyError("4", 99);
                    }

                    // Reports "4" when the device's connection drops and ignores login results; it
                    // is added for the stored deviceId and stays registered until stopRtspReal or
                    // stopRtspPlayback removes it.
                    loginObserver = new LoginListener.ILoginObserver()
                    {

                        @Override
                        public void onNetSDKDisconnect(String deviceSn)
                        {
                            notifyError("4", 99);
                        }

                        @Override
                        public void onLoginResult(int type, String deviceSn, int code)
                        {
                        }
                    };
                    LoginListener.getInstance().addObserver(loginObserver, playParameter.getDeviceId());
                }
                else
                {
                    notifyError("3", 99);
                }
            }
            else
                if (playParameter.getSpeed() == 3)
                {
                    // Same handle request as the live branch; the play mode passed below is fixed
                    // at 1 instead of the stored one.
                    long netsdk = getNetsdk(playParameter.getToken(), playParameter.getDeviceId(), 0);
                    
                    p2pReady = false;
                    if (netsdk != 0)
                    {
                        // Begin and end times are divided by 1000, as in RePlayLorrenoRunnable:
                        // 1500000 and 1600000 become 1500 and 1600.
                        CameraSource source = new CameraSource(playParameter.getStreamType(), 1, netsdk,
                                playParameter.getBeginTime() / 1000,
                                playParameter.getEndTime() / 1000,
                                0);
                        source.setContext(customContext);
                        // Unlike the live branch, the return code of play is not checked.
                        playWindow.play(source.toJson());
                        loginObserver = new LoginListener.ILoginObserver()
                        {

                            @Override
                            public void onNetSDKDisconnect(String deviceSn)
                            {
                                notifyError("4", 99);
                                
                            }

                            @Override
                            public void onLoginResult(int type, String deviceSn, int code)
                            {
                            }
                        };
                        LoginListener.getInstance().addObserver(loginObserver, playParameter.getDeviceId());
                    }
                    else
                    {
                        notifyError("3", 99);
                    }
                }
                else
                {
                    // Any speed other than 1 or 3, including file playback at 2, ends here.
                    notifyError("4", 99);
                }
        }
        
    }
    
    /**
     * 设置背景颜色
     * @param red 红色对应的整型值
     * @param green 绿色对应的整型值
     * @param blue 蓝色对应的整型值
     * @param alpha 透明度对应的值
     */
    public void setCleanScreenColor(int red, int green, int blue, int alpha) {
    	// The window handle is passed along with the colour, and show follows so the colour is
    	// drawn; without initPlayWindow this only logs.
    	if(null != playWindow){
    		playWindow.setCleanScreenColor(red, green, blue, alpha, playWindow.getHandle());
    		playWindow.show();
    	}else{
    		Logger.e(TAG, "PlayWindow 对象为null");
    	}
    }
    
    /**
     * 返回是否在录播放过程中录像
     */
    public boolean isRecording() {
    	// Returns false, after logging, when initPlayWindow has not run.
    	if(null != playWindow){
    		return playWindow.isRecording();
    	}else{
    		Logger.e(TAG, "PlayWindow 对象为null");
    	}
    	return false;
    }
    /**
     * 通知开始电子缩放
     */
    public void doEZoomBegin() {
    	// The null-guarded zoom calls forward to PlayWindow directly, without doScale's check that
    	// resets the view when the scale would drop to 1 or below.
    	if(null != playWindow){
	    	playWindow.beginEZoom();
    	}else{
    		Logger.e(TAG, "PlayWindow 对象为null");
    	}
    }
    /**
     * 电子缩放
     * @param scale 每次迭代的的缩放比例
     */
    public void doEZooming(float scale) {
    	if(null != playWindow){
    		// The scale goes to PlayWindow unchanged, with no lower bound.
    		playWindow.eZooming(scale);
    	}else{
    		Logger.e(TAG, "PlayWindow 对象为null");
    	}
    }
    /**
     * 通知结束电子缩放
     */
    public void doEZoomEnd() {
    	if(null != playWindow){
    		// Ends the zoom started by doEZoomBegin; only logs without a PlayWindow.
    		playWindow.endEZoom();
    	}else{
    		Logger.e(TAG, "PlayWindow 对象为null");
    	}
    }
    /**
     * 通知开始平移
     */
    public boolean doTranslateBegin() {
    	if(null != playWindow){
    		// Returns PlayWindow's result, or false after logging when initPlayWindow has not run.
    		return playWindow.beginTranslate();
    	}else{
    		Logger.e(TAG, "PlayWindow 对象为null");
    	}
        return false;
    }
    /**
     * 平移
     * @param tranX 每次迭代的x轴方向平移量
     * @param tranY 每次迭代的y轴方向平移量
     */
    public void doTranslating(float tranX, float tranY) {
    	if(null != playWindow){
    		// Raw values go to PlayWindow, without doTranslate's 300 ms drag logic, pixel
    		// conversion or ±(zoom - 1) limit.
    		playWindow.translating(tranX, tranY);
    	}else{
    		Logger.e(TAG, "PlayWindow 对象为null");
    	}
    }
    /**
     * 通知结束平移
     */
    public boolean doTranslateEnd() {
    	if(null != playWindow){
    		// Returns PlayWindow's result, or false after logging when initPlayWindow has not run.
    		return playWindow.endTranslate();
    	}else{
    		Logger.e(TAG, "PlayWindow 对象为null");
    	}
        return false;
    }
    /**
     * 通知恢复渲染
     */
    public void showPlayRander() {
    	if(null != playWindow){
    		// The same show call the play methods make before queuing their task.
    		playWindow.show();
    	}else{
    		Logger.e(TAG, "PlayWindow 对象为null");
    	}
    }
    /**
     * 通知暂停渲染
     */
    public void hidePlayRander(){
    	if(null != playWindow){
    		// The same hide call the stop methods make after queuing the stop.
    		playWindow.hide();
    	}else{
    		Logger.e(TAG, "PlayWindow 对象为null");
    	}
    }
}
