/*
 * Hosts either a SurfaceView or a TextureView inside a caller-supplied ViewGroup and passes
 * playback, audio, recording, snapshot and zoom/pan calls to one PlayManager owned by this window.
 * The constructor chooses the view type. That view's surface callbacks, implemented below, hand
 * its Surface to PlayManager and switch rendering off when the surface goes away. Apart from
 * logging and the recording stop in the stop methods, the play-control methods only delegate.
 * uninit destroys the PlayManager object and zeroes the handle, while releaseSubView separately
 * detaches the hosted view from its parent.
 */
package com.lorreno.common.play;

import android.annotation.SuppressLint;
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

import com.lorreno.common.log.LCLogger;

/**
 * PlayWindow.java:播放窗口，承载SurfaceView或TextureView，并将播放操作转交给PlayManager
 */
@SuppressLint("NewApi")
public class PlayWindow extends FrameLayout
        implements   SurfaceHolder.Callback, TextureView.SurfaceTextureListener
{

    /**
     * Tag used by every LCLogger call in this class.
     */
    private final String TAG = "LCOpenSDK_VideoComponent";

    /**
     * Set by the deprecated constructor or by initSurfaceView, and cleared by releaseSubView; the
     * setBGColor methods do nothing while it is null.
     */
    private SurfaceView mSurfaceView;

    /**
     * Created during field initialization, before either constructor body runs, so both
     * constructors can read its handle right away.
     */
    private PlayManager playManager = new PlayManager();

    /**
     * Read from playManager at construction, returned by getHandle, and set to 0 by uninit.
     */
    private long mHandle;

    /**
     * Parent that the hosted view is added to and removed from; the deprecated constructor leaves
     * it null.
     */
    private ViewGroup views;
    /**
     * Chooses which hosted view getSurfaceWidth, getSurfaceHeight and setOnTouchListener act on.
     */
    private boolean isUseSurfaceView;
    private TextureView mTextureView;

    /**
     * Only used in TextureView mode: it is created when the texture becomes available, reused on
     * size changes and released when the texture is destroyed.
     */
    private Surface mSurface;
    /**
     * <p>Description: 初始化回调窗口</p>
     * @param view 宿主View
     */
    @Deprecated
    public PlayWindow(SurfaceView view)
    {
        // This constructor takes its Context from the given view, sets isUseSurfaceView and does
        // not set views. It only hooks the given SurfaceView's holder, and that view is not added
        // to any parent here.
        super(view.getContext(), null, 0);
        isUseSurfaceView = true;
        mSurfaceView = view;
        // Registering this window as the holder callback routes that SurfaceView's surfaceCreated,
        // surfaceChanged and surfaceDestroyed events to the methods below.
        mSurfaceView.getHolder().addCallback(this);
        mSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        mHandle = playManager.getHandle();
    }

    /**
     * views must be non-null, because initVideoWindow adds the new view to it.
     */
    public PlayWindow(Context context, ViewGroup views, boolean isUseSurfaceView) {
        super(context, null, 0);
        this.isUseSurfaceView = isUseSurfaceView;
        this.views = views;
        initVideoWindow(views, isUseSurfaceView);
    }

    private void initVideoWindow(ViewGroup views, boolean isUseSurfaceView) {
        // The handle is read before any view exists, so it does not depend on a surface being
        // ready.
        mHandle = playManager.getHandle();

        if (isUseSurfaceView) {
            initSurfaceView(views);
        } else {
            initTextureView(views);
        }
        LCLogger.d(TAG, "initVideoWindow success : " + toString());
    }

    private void initSurfaceView(ViewGroup views) {
        // A new SurfaceView is only built when none is held yet; otherwise the existing one is
        // just made opaque and visible.
        if (mSurfaceView == null) {
            mSurfaceView = new SurfaceView(getContext());
            mSurfaceView.getHolder().addCallback(this);
            mSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
            views.addView(mSurfaceView);

            // MATCH_PARENT in both directions makes the view fill its parent; the params are
            // applied after addView.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mSurfaceView.setLayoutParams(lp);
        }
        // An opaque background here is later made transparent by showPlayRander and opaque again
        // by hidePlayRander.
        if (mSurfaceView.getBackground() != null) {
            mSurfaceView.getBackground().setAlpha(255);
        }
        mSurfaceView.setVisibility(VISIBLE);

        LCLogger.d(TAG, "-------------initSurfaceView DONE---------------");
    }

    private void initTextureView(ViewGroup views) {
        // Unlike initSurfaceView there is no existing-view check, so every call creates a new
        // TextureView and adds it to views.
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        views.addView(mTextureView);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTextureView.setLayoutParams(lp);
        mTextureView.setVisibility(VISIBLE);
        LCLogger.d(TAG, "-------------------initTextureView DONE------------");
    }

    public long getHandle()
    {
        return mHandle;
    }

    /**
     * Reports the hosted view's own size in pixels, which View.getWidth gives as 0 until that view
     * has been laid out.
     */
    public int getSurfaceWidth() {
        if (isUseSurfaceView) {
            return this.mSurfaceView.getWidth();
        }

        return this.mTextureView.getWidth();
    }

    public int getSurfaceHeight() {
        if (isUseSurfaceView) {
            return this.mSurfaceView.getHeight();
        }

        return this.mTextureView.getHeight();
    }

    /**
     * The listener is attached to the inner SurfaceView or TextureView, not to this FrameLayout.
     */
    public void setOnTouchListener(View.OnTouchListener listener)
    {
        if (isUseSurfaceView) {
            this.mSurfaceView.setOnTouchListener(listener);
            LCLogger.d(TAG," setOnTouchListener useSurfaceView ");
        } else {
            this.mTextureView.setOnTouchListener(listener);
            LCLogger.d(TAG," setOnTouchListener useTextureView ");
        }

    }

    public void setListener(IPlayListener lis) {
        playManager.setPlayerListener(lis);
    }

    /**
     * After this, getHandle returns 0.
     */
    public void uninit() {
        LCLogger.d(TAG, "uninit and free playerComponent");
        playManager.destroyObject();
        mHandle = 0;
    }

    public void releaseSubView() {
        // Returns early only when views is null and at least one hosted view is null, for example
        // after the deprecated constructor, where mTextureView is always null.
        if (views == null && (mSurfaceView == null || mTextureView == null)) {
            LCLogger.d(TAG, "releaseSubView: subView ["+(isUseSurfaceView ? "SurfaceView" : "TextureView")+"] has been released!");
            return;
        }

        // Only one view is removed per call: the SurfaceView if present, otherwise the
        // TextureView.
        if (mSurfaceView != null) {
            views.removeView(mSurfaceView);
            mSurfaceView = null;
            LCLogger.d(TAG, "releaseSubView: subView [SurfaceView] has been removed");
        } else if (mTextureView != null) {
            views.removeView(mTextureView);
            mTextureView = null;
            LCLogger.d(TAG, "releaseSubView: subView [TextureView] has been removed");
        }
    }

    /**
     * <p>Description: 设置网络参数</p>
     * @param waitSeconds 网络等待时间，单位为秒
     */
    public void setNetworkParameter(int waitSeconds) {
        playManager.setNetWaitTime(waitSeconds);
    }

    /**
     * <p>Description: 设置回调的码流函数为YUV或原始码流</p>
     * @param StreamType caps.h中枚举AV_DATACALLBACK_MODE。保存类型，AV_DATA_YUV：YUV数据，AV_DATA_H264H265：H264/H265原始码流
     */
    public void setStreamCallback(int StreamType) {
        playManager.setStreamCallback(StreamType);
    }



    /**
     * <p>Description: 播放实时流</p>
     * @return 参照错误码说明
     */
    public int play(String playerParam) {
        // Calling toString on playerParam means a null parameter throws here, before createPlayer
        // is reached.
        LCLogger.d(TAG, "start to play, playerParam : : " + playerParam.toString());
        // A player is created from playerParam on every play call, and the return code comes from
        // play alone.
        playManager.createPlayer(playerParam);
        return playManager.play();
    }

    /**
     * <p>Description: 播放实时流(异步接口)</p>
     */
    public void playAsync(String playerParam) {
        LCLogger.d(TAG, "start to playAsync");
        playManager.createPlayer(playerParam);
        playManager.playAsync();
    }

    /**
     * <p>Description: 停止播放</p>
     * @return 参照错误码说明
     */
    public int stop() {
        LCLogger.d(TAG, " stop to play");

        // When a recording is active it is ended first through stopRecord, and playback is stopped
        // afterwards.
        if(playManager.isRecording()){
            stopRecord();
        }

        return playManager.stop();
    }

    /**
     * <p>Description: 停止播放(异步接口)</p>
     */
    public void stopAsync() {
        LCLogger.d(TAG, "stop to play async");
        // 停止视频录制
        if(playManager.isRecording()){
            stopRecord();
        }
        playManager.stopAsync();
    }
    /**
     * Same order as stopAsync; isKeepLastFrame is passed to playManager unchanged.
     */
    public void stopAsyncEx(boolean isKeepLastFrame) {
        LCLogger.d(TAG, "stop to play stopAsyncEx");
        // 停止视频录制
        if(playManager.isRecording()){
            stopRecord();
        }
        playManager.stopAsyncEx(isKeepLastFrame);
    }

    /**
     * <p>Description: 暂停播放</p>
     * @return 参照错误码说明
     */
    public int pause() {
        LCLogger.d(TAG, "pause play");
        return playManager.pause();
    }

    /**
     * <p>Description: 暂停播放(异步接口)</p>
     */
    public void pauseAsync() {
        LCLogger.d(TAG, "pause play async");
        playManager.pauseAsync();
    }

    /**
     * <p>Description: 恢复播放</p>
     * @return 参照错误码说明
     */
    public int resume() {
        LCLogger.d(TAG, "resume play");
        return playManager.resume();
    }

    /**
     * <p>Description: 恢复播放(异步接口)</p>
     */
    public void resumeAsync() {
        LCLogger.d(TAG, "resume play async");
        playManager.resumeAsync();
    }

    /**
     * <p>Description: 回放定位（拖动下拉条）</p>
     * @return 参照错误码说明
     */
    public int seek(long time) {
        LCLogger.d(TAG, "seek time: " + time);
        return playManager.seek(time);
    }

    /**
     * <p>Description: 回放定位（拖动下拉条）(异步接口)</p>
     */
    public void seekAsync(long time) {
        LCLogger.d(TAG, "seek time async" + time);
        playManager.seekAsync(time);
    }

    // ============================================播放音频===================================================================
    /**
     * <p>Description: 播放音频</p>
     * @return 参照错误码说明
     */
    public int playAudio(){
        return playManager.playAudio();
    }

    /**
     * <p>Description: 停止播放音频</p>
     * @return 参照错误码说明
     */
    public int stopAudio(){
        return playManager.stopAudio();
    }

    /**
     * <p>Description: 设置播放速度</p>
     * @param speed 播放的速度
     */
    public void setPlaySpeed(float speed){
        playManager.setPlaySpeed(speed);
    }

    /**
     * <p>Description: 获取播放速度</p>
     * @return 播放速度
     */
    public float getPlaySpeed(){
        return playManager.getPlaySpeed();
    }

    /**
     * <p>Description: 获取播放状态</p>
     * @return 播放状态
     */
    public int getPlayerStatus() {
        return playManager.getPlayerStatus();
    }

    // ============================================本地录音录像接口===================================================================
    /**
     * <p>Description: 抓拍图片</p>
     * @param filePath 需存储的绝对路径。
     * @return 参照错误码说明
     */
    public int snapPic(String filePath) {
        return playManager.snapPic(filePath);
    }

    /**
     * <p>Description:  保存视频到指定文件</p>
     * @param filePath 需存储的绝对路径。
     * @param recordType 录像类型
     * @param spaceRemain 剩余空间检测参数
     * @return 参照错误码说明
     */
    public int startRecord(String filePath , int recordType, long spaceRemain) {
        return playManager.startRecord(filePath, recordType, spaceRemain);
    }

    /**
     * <p>Description: 停止保存录像</p>
     * @return 参照错误码说明
     */
    public int stopRecord(){
        return playManager.stopRecord();
    }


    // ============================================图像处理===================================================================
    /**
     * <p>Description: 平移（在数字放大的基础上进行平移）</p>
     * @param x x方向移动距离
     * @param y y方向移动距离
     */
    public void translate(float x, float y){
        playManager.translate(x, y);
    }

    /**
     * <p>Description: 获取图像基于X轴的位移</p>
     * @return 图像基于X轴的位移
     */
    public float getTranslateX(){
        return playManager.getTranslateX();
    }

    /**
     * <p>Description: 获取图像基于Y轴的位移</p>
     * @return 图像基于Y轴的位移
     */
    public float getTranslateY(){
        return playManager.getTranslateY();
    }

    /**
     * <p>Description: 缩放（在数字放大的基础上进行缩放）</p>
     * @param scale 放大比例
     */
    public void scale(int scale){
        playManager.scale(scale);
    }

    /**
     * <p>Description: 获取缩放比例</p>
     * @return 缩放比例
     */
    public float getScale(){
        return playManager.getScale();
    }

    /**
     * <p>Description: 恢复图像默认尺寸位置</p>
     */
    public void setIdentity(){
        playManager.setIdentity();
    }

    /**
     * <p>Description: 获取播放时间s</p>
     * @return 播放时间
     */
    public long getCurTime(){
        return playManager.getCurTime();
    }


    // ======================================================= 其他处理
    public boolean isStreamPlayed(){
        return playManager.isStreamPlayed();
    }

    public boolean isRecording() {
        return playManager.isRecording();
    }

    /**
     * <p>Description: 单帧进</p>
     * @return 参照错误码说明
     */
    public int playNextFrame() {
        return playManager.playNextFrame();
    }

    public int playContinuousFrame() {
        return playManager.playContinuousFrame();
    }

    /**
     * Each format or size change passes the holder's current Surface again and asks playManager to
     * refresh the view.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Surface sur = holder.getSurface();
        playManager.setSurfaceView(sur);
        playManager.refreshPlayView();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // No refresh is requested here, because Android calls surfaceChanged at least once after
        // surfaceCreated.
        Surface sur = holder.getSurface();
        playManager.setSurfaceView(sur);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Rendering is switched off before the Surface is cleared, so playManager is left holding
        // no Surface while the system destroys it.
        playManager.renderVideo(false);
        playManager.setSurfaceView(null);
    }

    /**
     * Only has an effect in SurfaceView mode. Example: (255, 0, 0, 0) gives 0xFF000000, opaque
     * black.
     */
    public void setBGColor(int a, int r, int g, int b) {
        if (null != mSurfaceView) {
            int color = Color.argb(a, r, g, b);
            mSurfaceView.setBackgroundColor(color);
        }
    }

    public void setBGColor(String cr) {
        if (null != mSurfaceView) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on unknown input.
            mSurfaceView.setBackgroundColor(Color.parseColor(cr));
        }
    }

    /**
     * Empty body; calling it has no effect, and the same holds for clearPixmap.
     */
    public void setBGPixmap() {
    }

    public void clearPixmap() {
    }

    /**
     * These three zoom callbacks forward straight to the matching playManager doEZoom methods.
     */
    public void onEZoomBegin() {
        playManager.doEZoomBegin();
    }

    public void onEZooming(float scale) {
        playManager.doEZooming(scale);
    }

    public void onEZoomEnd() {
        playManager.doEZoomEnd();
    }

    /**
     * <p>Description: 视频控制，拖动起始点</p>
     * @return 参照错误码说明
     */
    public boolean onTranslateBegin() {
        // The boolean result from playManager is returned unchanged, as in onTranslateEnd.
        return playManager.doTranslateBegin();

    }

    /**
     * <p>Description: 视频控制，拖动中间点</p>
     */
    public void onTranslating(float x, float y) {
        playManager.doTranslating(x, y);
    }

    /**
     * <p>Description: 视频控制，拖动终止点</p>
     * @return 参照错误码说明
     */
    public boolean onTranslateEnd() {
        return playManager.doTranslateEnd();
    }

    /**
     * <p>Description: 设置增强模式</p>
     * @param mode 增强模式
     * @return 参照错误码说明
     */
    public boolean setSEnhanceMode(int mode)
    {
    	return playManager.setSEnhanceMode(mode);
    }

    /**
     * Returns quietly when no hosted view exists. Otherwise it makes the SurfaceView background
     * fully transparent (alpha 0) and shows the hosted views and this layout.
     */
    public void showPlayRander() {
        if (mSurfaceView==null && mTextureView == null) {
            return;
        }

        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(VISIBLE);
            if (mSurfaceView.getBackground() != null) {
                mSurfaceView.getBackground().setAlpha(0);
            }
        }
        if (mTextureView != null) {
            mTextureView.setVisibility(VISIBLE);
        }
        setVisibility(VISIBLE);
        LCLogger.d(TAG, "show Play Rander success!");
    }

    /**
     * Mirror of showPlayRander: it restores an opaque background and sets every present view and
     * this layout to GONE.
     */
    public void hidePlayRander() {
        if (mSurfaceView==null && mTextureView == null) {
            return;
        }

        if (mSurfaceView != null) {
            if (mSurfaceView.getBackground() != null) {
                mSurfaceView.getBackground().setAlpha(255);
            }
            mSurfaceView.setVisibility(GONE);
        }

        if (mTextureView != null) {
            mTextureView.setVisibility(GONE);
        }
        setVisibility(GONE);
        LCLogger.d(TAG, "hide Play Rander success");
    }

    /**
     * <p>Description: 设置清屏颜色，handle参数未使用</p>
     */
    public void setCleanScreenColor(int r,int g,int b,int a,long handle) {
        // Components are passed in r, g, b, a order, unlike setBGColor's a, r, g, b order.
        playManager.setCleanScreenColor(r,g,b,a);

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // The texture is wrapped once and kept in mSurface, so later size changes and the destroy
        // callback work on this same Surface object.
        mSurface = new Surface(surfaceTexture);
        playManager.setSurfaceView(mSurface);
        playManager.refreshPlayView();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        // Passes the stored Surface again rather than building a new one; if the texture was never
        // reported as available, mSurface is still null here.
        playManager.setSurfaceView(mSurface);
        playManager.refreshPlayView();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Rendering is switched off before the Surface wrapper is released, so nothing is drawn
        // into it once it is gone. Returning true tells TextureView to release the SurfaceTexture
        // itself. Only the Surface built on it is released here.
        playManager.renderVideo(false);

        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
            LCLogger.d(TAG, " ****** onSurfaceTextureDestroyed ****:Surface has been released ");
        }

        LCLogger.d(TAG, " ****** onSurfaceTextureDestroyed **** ");

        return true;
    }

    /**
     * Called for each new frame; nothing needs to be done per frame here.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    public void setRenderPrivateData(boolean bEnable) {
        // The flag is passed to playManager unchanged.
        playManager.setRenderPrivateData(bEnable);
    }
}
