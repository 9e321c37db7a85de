/*
 * Hosts the video render view, either a SurfaceView or a TextureView, and pairs it with one native
 * player object whose pointer comes from PlayManager.createObject. Playback, audio, recording,
 * zoom and pan methods forward to PlayManager after checking that pointer. They return -1, false
 * or nothing when it is 0. The view's surface callbacks hand the current Surface to the native
 * object and refresh it; on destruction they switch rendering off and pass null. destroyPlayer
 * frees the native object and zeroes the pointer, after which every player call here is a no-op,
 * while the render view stays in the ViewGroup it was added to.
 */
package com.lorreno.common.play;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorreno.common.log.Logger;

public class PlayWindow extends FrameLayout implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {

    private final String logTag = "LCOpenSDK_VideoComponent";
    /**
     * Pointer to the native player object; 0 means none. It is set by either constructor and reset
     * to 0 only by destroyPlayer, and every method that reaches PlayManager tests it first.
     */
    private long handle= 0;
    private SurfaceView surfaceView;
    private TextureView textureView;
    /**
     * Surface wrapping the TextureView's SurfaceTexture. It is created in
     * onSurfaceTextureAvailable, re-sent on size changes and released in
     * onSurfaceTextureDestroyed. It stays null in SurfaceView mode.
     */
    private Surface surface;
    /**
     * Set to true by the SurfaceView-only constructor, so setTouchListener then goes to the
     * surfaceView branch.
     */
    private boolean useSurfaceView;

    /**
     * Wraps an existing SurfaceView instead of creating one: it is not added to any ViewGroup here
     * and textureView stays null. The RGBA_8888 format matches the one initSurfaceView sets. A
     * null argument throws on surfaceView.getContext() before any field is set.
     */
    public PlayWindow(SurfaceView surfaceView) {
        super(surfaceView.getContext(), null, 0);
        this.useSurfaceView = true;
        this.surfaceView = surfaceView;
        this.surfaceView.getHolder().addCallback(this);
        this.surfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        this.handle = PlayManager.createObject();
    }

    /**
     * The render view is added to the given viewGroup, not to this FrameLayout, so callers place
     * it through that group.
     */
    public PlayWindow(Context context,ViewGroup viewGroup, boolean useSurfaceView) {
        super(context, null, 0);
        this.useSurfaceView = useSurfaceView;
        initWindow(viewGroup, useSurfaceView);
    }

    private void initWindow(ViewGroup viewGroup, boolean useSurfaceView) {
        // The native object is created before the render view, so the handle is already nonzero
        // when that view's surface callbacks arrive.
        this.handle = PlayManager.createObject();
        if (useSurfaceView) {
            initSurfaceView(viewGroup);
        } else {
            initTextureView(viewGroup);
        }
        Logger.d(logTag, "initVideoWindow success : " + this.toString());
    }

    private void initSurfaceView(ViewGroup viewGroup) {
        // On the path from the ViewGroup constructor the field is still null, so a new full-size
        // SurfaceView is always created and attached here.
        if (surfaceView == null) {
            surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(this);
            surfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
            viewGroup.addView(surfaceView);
            FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            surfaceView.setLayoutParams(params);
        }
        // surface 背景设置为不透明
        if (surfaceView.getBackground() != null) {
            // showRender later sets this alpha to 0 and hideRender back to 255.
            surfaceView.getBackground().setAlpha(255);
        }

        surfaceView.setVisibility(View.VISIBLE);
        Logger.d(logTag, "-------------initSurfaceView DONE---------------");
    }

    private void initTextureView(ViewGroup viewGroup) {
        // There is no null check, so each call creates and adds another TextureView and replaces
        // the field.
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        viewGroup.addView(textureView);
        FrameLayout.LayoutParams layoutParams =new  FrameLayout.LayoutParams( LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(layoutParams);
        textureView.setVisibility(View.VISIBLE);
        Logger.d(logTag, "-------------------initTextureView DONE------------");
    }

    public long getHandler() {
        return handle;
    }

    /**
     * Reads surfaceView directly, so it needs SurfaceView mode; the field is null when a
     * TextureView is in use.
     */
    public int getSurfaceViewWidth() {
        return surfaceView.getWidth();
    }

    public int getSurfaceViewHeight() {
        return surfaceView.getHeight();
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        // The listener goes on the render view itself rather than on this FrameLayout, since in
        // the ViewGroup constructor path the render view is not a child of this layout.
        if (useSurfaceView) {
            surfaceView.setOnTouchListener(touchListener);
            Logger.d(logTag, " setOnTouchListener useSurfaceView ");
        } else {
            textureView.setOnTouchListener(touchListener);
            Logger.d(logTag, " setOnTouchListener useTextureView ");
        }
    }

    /**
     * Silently ignored once destroyPlayer has run or if no native object exists, so register the
     * listener after construction and before starting playback.
     */
    public void setPlayerListener(IPlayListener playerListener) {
        if (handle == 0) {
            return;
        }
        PlayManager.setPlayerListener(playerListener, handle);
    }

    public void destroyPlayer() {
        // Logged before the check, so a second call still logs but then returns at the zero
        // handle; repeated calls are harmless.
        Logger.d(logTag, "uninit and free playerComponent");
        if (handle == 0) {
            return;
        }
        PlayManager.destroyObject( handle);
        this.handle = 0;
    }

    public void setNetWaitTime(int time) {
        if (handle == 0) {
            return;
        }
        PlayManager.setNetWaitTime( time, handle);
    }

    public void setStreamCallback(int type) {
        if (handle == 0) {
            return;
        }
        PlayManager.setStreamCallback( type, handle);
    }

    /**
     * 启动播放
     *
     * @param playerParams 播放所需要的参数
     * @return 播放结果码，句柄无效时返回-1
     */
    public int startPlay(String playerParams) {
        // playerParams.toString() runs before the handle check, so a null argument throws even
        // when the handle is 0.
        Logger.d(logTag, "start to play, playerParam : : " + playerParams.toString());
        if (handle == 0) {
            return -1;
        }
        // The player is built from the parameter string on every start, then play returns the
        // native result code; startPlayAsync repeats the same two steps with playAsync.
        PlayManager.createPlayer( playerParams,  handle);
        return PlayManager.play( handle);
    }

    /**
     * 异步启动视频播放
     *
     * @param playerParams 播放所需要的参数
     */
    public void startPlayAsync(String playerParams) {
        Logger.d(logTag, "start to playAsync");
        if (handle == 0) {
            return;
        }
        PlayManager.createPlayer( playerParams, handle);
        PlayManager.playAsync( handle);

    }

    /**
     * 停止播放，正在录像时先停止录像
     *
     * @return 结果码，句柄无效时返回-1
     */
    public int stopPlay() {
        Logger.d(logTag, " stop to play");
        if (handle == 0) {
            return -1;
        }
        // An active recording is stopped first and its result code is discarded; stopPlayAsync and
        // stopPlayEx do the same before their own stop call.
        if (PlayManager.isRecording( handle)) {
            stopRecord();
        }
        return PlayManager.stop( handle);
    }

    /**
     * 异步停止播放
     */
    public void stopPlayAsync() {
        Logger.d(logTag, "stop to play async");
        if (handle == 0) {
            return;
        }
        if (PlayManager.isRecording( handle)) {
            stopRecord();
        }
        PlayManager.stopAsync( handle);
    }

    /**
     * 异步停止播放（扩展参数版本）
     */
    public void stopPlayEx(boolean value) {
        Logger.d(logTag, "stop to play stopAsyncEx");
        if (handle == 0) {
            Logger.w(logTag, "mHandle == null");
            return;
        }
        if (PlayManager.isRecording( handle)) {
            stopRecord();
        }
        // value is passed as the native keepLastFrame flag.
        PlayManager.stopAsyncEx( value, handle);
    }

    /**
     * 暂停播放
     *
     * @return 结果码，句柄无效时返回-1
     */
    public int pausePlay() {
        Logger.d(logTag, "pause play");
        if (handle == 0) {
            return -1;
        }
        return PlayManager.pause( handle);
    }

    /**
     * 异步暂停播放
     */
    public void pausePlayAsync() {
        Logger.d(logTag, "pause play async");
        if (handle == 0) {
            return;
        }
        PlayManager.pauseAsync( handle);
    }

    /**
     * 恢复播放
     *
     * @return 结果码，句柄无效时返回-1
     */
    public int resumePlay() {
        Logger.d(logTag, "resume play");
        if (handle == 0) {
            return -1;
        }
        return PlayManager.resume( handle);
    }

    /**
     * 异步恢复播放
     */
    public void resumePlayAsync() {
        Logger.d(logTag, "resume play async");
        if (handle == 0) {
            return;
        }
        PlayManager.resumeAsync( handle);

    }

    /**
     * 播放器跳跃播放时间
     *
     * @param time 目标时间
     * @return 结果码，句柄无效时返回-1
     */
    public int seekTo(long time) {
        Logger.d(logTag, "seek time: " + time);
        if (handle == 0) {
            return -1;
        }
        return PlayManager.seek(time, handle);
    }

    /**
     * 异步播放器跳跃播放时间
     *
     * @param time 目标时间
     */
    public void seekToAsync(long time) {
        Logger.d(logTag, "seek time async" + time);
        if (handle == 0) {
            return;
        }
        PlayManager.seekAsync(time, handle);
    }

    /**
     * 播放声音
     *
     * @return 结果码，句柄无效时返回-1
     */
    public int playAudio() {
        if (handle == 0) {
            return -1;
        }
        return PlayManager.playAudio( handle);
    }

    /**
     * 停止声音
     *
     * @return 结果码，句柄无效时返回-1
     */
    public int stopAudio() {
        if (handle == 0) {
            return -1;
        }
        return PlayManager.stopAudio( handle);
    }

    /**
     * 设置播放速度
     *
     * @param speed 播放速度
     */
    public void setPlaySpeed(float speed) {
        if (handle == 0) {
            return;
        }
        PlayManager.setPlaySpeed(speed, handle);
    }

    /**
     * 获取播放速度
     *
     * @return 当前播放速度
     */
    public float getPlaySpeed() {
        if (handle == 0) {
            // The int literal -1 becomes -1.0f in this float return.
            return -1;
        }
        return PlayManager.getPlaySpeed( handle);
    }

    /**
     * 获取播放状态
     *
     * @return 当前状态
     */
    public int getPlayerStatus() {
        if (handle == 0) {
            return -1;
        }
        return PlayManager.getPlayerStatus( handle);
    }

    /**
     * 截屏功能
     *
     * @param path 图片保存路径
     * @return 结果码，句柄无效时返回-1
     */
    public int snapPic(String path) {
        if (handle == 0) {
            return -1;
        }
        return PlayManager.snapPic( path, handle);
    }

    /**
     * 启动录制到本地
     *
     * @param strFile 文件名
     * @param offset  录像文件offset 类别
     * @param trueStart  是否精确录像
     * @return 结果码，句柄无效时返回-1
     */
    public int startRecord(String strFile, int offset, long trueStart) {
        if (handle == 0) {
            return -1;
        }
        return PlayManager.startRecord( strFile, offset, trueStart, handle);
    }

    /**
     * 停止录像
     *
     * @return 结果码，句柄无效时返回-1
     */
    public int stopRecord() {
        if (handle == 0) {
            return -1;
        }
        return PlayManager.stopRecord( handle);
    }

    /**
     * 播放下一帧
     *
     * @return 结果码，句柄无效时返回-1
     */
    public int playNextFrame() {
        if (handle == 0) {
            return -1;
        }
        return PlayManager.playNextFrame( handle);
    }

    /**
     * 连续播放帧
     *
     * @return 结果码，句柄无效时返回-1
     */
    public int playContinuousFrame() {
        if (handle == 0) {
            return -1;
        }
        return PlayManager.playContinuousFrame( handle);
    }

    /**
     * 平移画面
     *
     * @param x x方向偏移
     * @param y y方向偏移
     */
    public void translate(float x, float y) {
        if (handle == 0) {
            return;
        }
        PlayManager.translate(x, y, handle);
    }

    /**
     * 获取x方向平移量
     *
     * @return x方向平移量，句柄无效时返回-1
     */
    public float getTranslateX() {
        if (handle == 0) {
            return -1;
        }
        // getTranslateY and getScale also return -1.0f for a zero handle, so callers should check
        // getHandler() rather than the returned value.
        return PlayManager.getTranslateX( handle);
    }

    /**
     * 获取y方向平移量
     *
     * @return y方向平移量，句柄无效时返回-1
     */
    public float getTranslateY() {
        if (handle == 0) {
            return -1;
        }
        return PlayManager.getTranslateY( handle);
    }

    /**
     * 缩放画面
     *
     * @param scale 缩放值
     */
    public void scale(int scale) {
        if (handle == 0) {
            return;
        }
        PlayManager.scale(scale, handle);

    }

    /**
     * 获取缩放值
     *
     * @return 返回缩放率
     */
    public float getScale() {
        if (handle == 0) {
            return -1;
        }
        return PlayManager.getScale( handle);
    }

    /**
     * 初始化显示
     */
    public void setIdentity() {
        if (handle == 0) {
            return;
        }
        PlayManager.setIdentity( handle);
    }

    /**
     * 获取当前播放时间
     *
     * @return 当前时间，句柄无效时返回-1
     */
    public long getCurTime() {
        if (handle == 0) {
            return -1;
        }
        return PlayManager.getCurTime( handle);
    }

    /**
     * 获取码流播放状态
     *
     * @return 码流是否已播放
     */
    public boolean isStreamPlayed() {
        if (handle == 0) {
            return false;
        }
        return PlayManager.isStreamPlayed( handle);
    }

    /**
     * 是否正在录制
     *
     * @return true 表示正在录制，否则为 false
     */
    public boolean isRecording() {
        if (handle == 0) {
            return false;
        }
        return PlayManager.isRecording( handle);
    }

    public void onStartPlayback() {
    }

    public void onStopPlayback() {
    }

    /**
     * 电子zoom 首先调用本函数，再调用doEZooming。最后调用doEZoomEnd
     */
    public void beginEZoom() {
        // Each of the three zoom steps checks the handle on its own, so if destroyPlayer runs
        // mid-gesture the remaining steps become no-ops.
        if (this.handle == 0) {
            return;
        }
        PlayManager.doEZoomBegin( handle);
    }

    /**
     * 电子变焦调用该函数
     *
     * @param step 缩放步长
     */
    public void ezoom(float step) {
        if (this.handle == 0) {
            return;
        }
        PlayManager.doEZooming(step, handle);
    }

    /**
     * 电子zoom结束的调用
     */
    public void endEZoom() {
        if (this.handle == 0) {
            return;
        }
        PlayManager.doEZoomEnd( handle);
    }

    /**
     * 平移画面显示。首先调用该函数，再调用doTranslating，最后调用doTranslateEnd
     *
     * @return 结果，句柄无效时返回false
     */
    public boolean beginTranslate() {
        if (this.handle == 0) {
            return false;
        }
        // The boolean comes from the native side unless the handle is 0, in which case false is
        // returned without calling it.
        return PlayManager.doTranslateBegin( handle);
    }

    /**
     * 平移屏幕偏移量
     *
     * @param offsetX x方向偏移
     * @param offsetY y方向偏移
     */
    public void doTranslate(float offsetX, float offsetY) {
        if (this.handle == 0) {
            return;
        }
        PlayManager.doTranslating(offsetX, offsetY, handle);
    }

    /**
     * 结束平移画面
     *
     * @return 结果，句柄无效时返回false
     */
    public boolean endTranslate() {
        if (this.handle == 0) {
            return false;
        }
        return PlayManager.doTranslateEnd( handle);
    }

    /**
     * 显示渲染视图
     */
    public void showRender() {
        // Works in either mode, and only with whichever of the two views exists; if neither was
        // ever created it returns before changing this layout's own visibility.
        if (null == surfaceView && null == textureView) {
            return;
        }
        if (null != surfaceView) {
            surfaceView.setVisibility(View.VISIBLE);
            if (surfaceView.getBackground() != null) {
                // The background drawable becomes fully transparent while rendering is shown. For
                // example, after setBackgroundArgb(255, 0, 0, 0), showRender leaves that black
                // drawable at alpha 0, and hideRender sets it back to 255.
                surfaceView.getBackground().setAlpha(0);
            }
        }
        if (null != textureView) {
            textureView.setVisibility(View.VISIBLE);
        }
        this.setVisibility(View.VISIBLE);
        Logger.d(logTag, "show Play Rander success!");
    }

    /**
     * 隐藏渲染surface
     */
    public void hideRender() {
        if (null == surfaceView && null == textureView) {
            return;
        }
        if (null != surfaceView) {
            if (surfaceView.getBackground() != null) {
                surfaceView.getBackground().setAlpha(255);
            }
            // GONE rather than INVISIBLE, so the view also gives up its layout space until
            // showRender makes it VISIBLE again.
            surfaceView.setVisibility(View.GONE);
        }
        if (null != textureView) {
            textureView.setVisibility(View.GONE);
        }
        this.setVisibility(View.GONE);
        Logger.d(logTag, "hide Play Rander success");
    }

    /**
     * 自定义背景颜色
     *
     * @param a 透明度
     * @param r red
     * @param g green
     * @param b blue
     */
    public void setBackgroundArgb(int a, int r, int g, int b) {
        // Only the SurfaceView gets the colour; in TextureView mode this and
        // setBackgroundColorString do nothing. A later showRender or hideRender changes the alpha
        // of the drawable set here.
        if (null != surfaceView) {
            surfaceView.setBackgroundColor(Color.argb(a, r, g, b));
        }
    }

    /**
     * 用颜色的字符串格式设置surfaceView 的背景色
     *
     * @param color color字符串 "#55ff0000" a:alpha,r:red,g:green,b:blue
     */
    public void setBackgroundColorString(String color) {
        if (null != surfaceView) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // that exception is not caught here.
            surfaceView.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * 设置清屏颜色
     *
     * @param r r
     * @param g g
     * @param b b
     * @param a a
     * @param handle 句柄
     */
    public void setCleanScreenColor(int r, int g, int b, int a,long handle) {
        // The guard tests this window's own handle, but the native call receives the handle
        // argument, so the caller chooses which native object is recoloured. Arguments stay in r,
        // g, b, a order, matching PlayManager's r, g, b, alpha.
        if (this.handle != 0) {
            PlayManager.setCleanScreenColor(r, g, b, a, handle);
        }
    }

    /**
     * On every size or format change the surface is handed over again and the view refreshed, so
     * the native side renders at the new size.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Surface surfaceHolder = holder.getSurface();
        if (handle == 0) {
            return;
        }
        PlayManager.setSurfaceView(surfaceHolder, handle);
        PlayManager.refreshPlayView( handle);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Surface surface = holder.getSurface();
        if (handle == 0) {
            return;
        }
        // Only attaches the surface; the redraw comes from surfaceChanged, which the SurfaceHolder
        // calls after creation.
        PlayManager.setSurfaceView(surface, handle);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.handle != 0) {
            // Rendering is switched off before the surface reference is cleared. No method in this
            // class calls renderVideo(true) afterwards.
            PlayManager.renderVideo(false,  this.handle);
            PlayManager.setSurfaceView(null, handle);
        }
        Logger.d(logTag, "surfaceDestroyed holder = " + holder);
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface is created and kept even when the handle is 0, so
        // onSurfaceTextureDestroyed can still release it.
        surface = new Surface(surfaceTexture);
        if (this.handle != 0) {
            PlayManager.setSurfaceView(surface, handle);
            PlayManager.refreshPlayView( handle);
            Logger.d(logTag, " ****** onSurfaceTextureAvailable **** " + this.toString() + ", mSurface : " + surface.toString() + ", mHandle : " + handle + ", width:" + width +", height: " + height + ", surfaceTexture.hashCode: " + surfaceTexture.hashCode());
        } else {
            Logger.e(logTag, " ****** onSurfaceTextureAvailable **** mHandle == 0");
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (this.handle != 0) {
            // Re-sends the stored Surface, not a new one, since the same SurfaceTexture backs it
            // at the new size.
            PlayManager.setSurfaceView(surface, handle);
            PlayManager.refreshPlayView( handle);
            Logger.d(logTag, " ****** onSurfaceTextureSizeChanged **** " + this.toString() + ", mSurface : " + surface.toString() + ", mHandle : " + handle + ", width:" + width +", height: " + height + ", surfaceTexture.hashCode: "+ surfaceTexture.hashCode());
        } else {
            Logger.e(logTag, " ****** onSurfaceTextureSizeChanged **** mHandle == 0");
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (handle != 0) {
            PlayManager.renderVideo(false,  this.handle);
            PlayManager.setSurfaceView(null, handle);
        }
        // Releases only the Surface wrapper created in onSurfaceTextureAvailable; the
        // SurfaceTexture itself is left to the TextureView.
        if (this.surface != null){
            this.surface.release();
            this.surface = null;
        }
        Logger.d(logTag, " ****** onSurfaceTextureDestroyed **** ");
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    /**
     * Called for each new frame on the SurfaceTexture; this class needs no per-frame work, so it
     * is left empty.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
