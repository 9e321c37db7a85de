/*
 * Ties one SurfaceView to one native player object. The constructor registers this class as the
 * holder's callback and creates the object through PlayManager; each later call forwards the
 * stored playerHandle to the matching PlayManager method. A handle of 0, whether returned by
 * createObject or set by release, turns the handle-checked methods into no-ops that return -1, -1f
 * or false. Surface creation and size changes hand the current Surface to the native side. The
 * usual order is: construct, set the listener and options, call play or playAsync with a path or
 * CameraSource JSON, stop, then release.
 */
package com.lorreno.common.play;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lorreno.common.log.Logger;

/**
 * 播放窗口组建类
 *
 */

public class PlayWindow implements SurfaceHolder.Callback {
    private SurfaceView surfaceView;
    private final String tag = "VideoComponent";
    /**
     * Native object handle, where 0 means none; nearly every method below compares against it
     * before calling PlayManager.
     */
    private long playerHandle;

    /**
     * 播放控件构造函数
     * @param surfaceView 播放视图
     */
    public PlayWindow(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        // Registering the callback lets surfaceCreated and surfaceChanged pass each new Surface to
        // the native object.
        this.surfaceView.getHolder().addCallback(this);
        this.surfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);

        // If createObject returns 0, every method that checks the handle returns early from the
        // start.
        playerHandle = PlayManager.createObject();
    }

    /**
     * 获取播放控件句柄
     * @return 播放控件句柄
     */
    public long getHandle() {
        // Returns 0 once release has run, so callers that use PlayManager directly with this value
        // must check it first.
        return this.playerHandle;
    }

    /**
     * 获取视图宽度
     * @return 视图宽度
     */
    public int getViewWidth() {
        // This is the view size as Android reports it, which is 0 before the view has been laid
        // out.
        return this.surfaceView.getWidth();
    }

    /**
     * 获取视图高度
     * @return 视图高度
     */
    public int getViewHeight() {
        return this.surfaceView.getHeight();
    }

    /**
     * 设置触摸事件监听器
     * @param listener 触摸事件监听器
     */
    public void setTouchListener(View.OnTouchListener listener) {
        this.surfaceView.setOnTouchListener(listener);
    }

    /**
     * 设置播放回调监听器
     * @param playListener 回调监听器
     */
    public void setPlayerListener(IPlayListener playListener){
        if (this.playerHandle == 0)
            return;

        // The listener goes straight to the native object; this class keeps no reference to it.
        PlayManager.setPlayerListener(playListener, playerHandle);
    }

    /**
     * 释放播放控件
     */
    public void release(){
        // Logged before the handle check, so a second release still writes this line but does
        // nothing else.
        Logger.d(tag, "uninit and free playerComponent");

        if (this.playerHandle == 0)
            return;

        // The field is cleared after this call, so the zero checks detect a released window and
        // later calls return early.
        this.surfaceView.getHolder().removeCallback(this);
        // The callback was removed just before, so later surface events no longer reach this
        // window while the native object is destroyed.
        PlayManager.destroyObject(playerHandle);
        this.playerHandle = 0;
    }

    /**
     * 设置数据等待回调，当播放过程中没有收到数据时，启动回调（单位：ms）
     *
     * @param nWaitTime 超时时间
     */
    public void setNetWaitTime(int nWaitTime){
        if (this.playerHandle == 0)
            return;

        PlayManager.setNetWaitTime(nWaitTime, playerHandle);
    }

    /**
     * 设置数据回调类型
     *
     * @param iType 回调类型
     */
    public void setStreamCallback(int iType){
        if (this.playerHandle == 0)
            return;

        PlayManager.setStreamCallback(iType, playerHandle);
    }

    /**
     * 开始播放
     *
     * @param path 数据文件路径/地址/json参数
     * @return 播放结果
     */
    public int  play(String path){
        Logger.d(tag, "start to play");

        if (this.playerHandle == 0)
            return -1;

        // createPlayer runs on every call before play, so the native object is set up from the
        // path given here. The native play result is returned unchanged; the -1 above comes only
        // from the handle check.
        PlayManager.createPlayer(path, playerHandle);

        return PlayManager.play(playerHandle);
    }

    /**
     * 异步开始播放
     *
     * @param path 数据文件路径/地址/json参数
     */
    public void playAsync(String path){
        Logger.d(tag, "start to playAsync");

        if (this.playerHandle == 0)
            return;

        PlayManager.createPlayer(path, playerHandle);
        // Same setup as play, but the asynchronous call returns nothing to report.
        PlayManager.playAsync(playerHandle);
    }

    /**
     * 停止播放
     *
     * @return 播放结果
     */
    public int  stop(){
        Logger.d(tag, " stop to play");

        if (this.playerHandle == 0)
            return -1;

        // An active recording is stopped before playback stops. stopRecord's own result is
        // discarded, and only the stop result is returned.
        if (PlayManager.isRecording(playerHandle)) {
            stopRecord();
        }

        return PlayManager.stop(playerHandle);
    }

    /**
     * 异步停止播放
     *
     */
    public void stopAsync(){
        Logger.d(tag, "stop to play async");

        if (this.playerHandle == 0)
            return;

        // Same recording check as stop, so a recording never outlives the asynchronous stop
        // request issued below.
        if (PlayManager.isRecording(playerHandle)) {
            stopRecord();
        }

        PlayManager.stopAsync(playerHandle);
    }

    /**
     * 暂停播放
     *
     * @return 暂停结果
     */
    public int  pause(){
        Logger.d(tag, "pause play");

        if (this.playerHandle == 0)
            return -1;

        return PlayManager.pause(playerHandle);
    }

    /**
     * 异步暂停播放
     *
     */
    public void pauseAsync(){
        Logger.d(tag, "pause play async");

        if (this.playerHandle == 0)
            return;

        PlayManager.pauseAsync(playerHandle);
    }

    /**
     * 继续播放
     *
     * @return 继续播放结果
     */
    public int  resume(){
        Logger.d(tag, "resume play");

        if (this.playerHandle == 0)
            return -1;

        return PlayManager.resume(playerHandle);
    }

    /**
     * 异步继续播放
     *
     */
    public void resumeAsync(){
        Logger.d(tag, "resume play async");

        if (this.playerHandle == 0)
            return;

        PlayManager.resumeAsync(playerHandle);
    }

    /**
     * 设置播放的文件位置
     *
     * @param playTime 参数文件位置时间
     * @return 播放结果
     */
    public int seek(long playTime) {
        // The time is appended without a separator, so seeking to 1500 logs "seek time1500".
        Logger.d(tag, "seek time" + playTime);

        if (this.playerHandle == 0)
            return -1;

        return PlayManager.seek(playTime, playerHandle);
    }

    /**
     * 异步设置播放的文件位置
     *
     * @param playTime 参数文件位置时间
     */
    public void seekAsync(long playTime) {
        Logger.d(tag, "seek time async" + playTime);

        if (this.playerHandle == 0)
            return;

        PlayManager.seekAsync(playTime, playerHandle);
    }

    /**
     * 开始播放音频
     *
     * @return 播放结果
     */
    public int playAudio() {
        if (this.playerHandle == 0)
            return -1;

        return PlayManager.playAudio(playerHandle);
    }

    /**
     * 停止播放音频
     *
     * @return 停止结果
     */
    public int stopAudio() {
        if (this.playerHandle == 0)
            return -1;

        return PlayManager.stopAudio(playerHandle);
    }

    /**
     * 设置播放速度（倍率）
     *
     * @param fSpeed 播放速度（倍率）
     */
    public void setPlaySpeed(float fSpeed){
        if (this.playerHandle == 0)
            return;

        PlayManager.setPlaySpeed(fSpeed, playerHandle);
    }

    /**
     * 获取播放器播放速度
     *
     * @return 获取播放器播放速度
     */
    public float getPlaySpeed(){
        // -1f is returned when there is no handle, instead of asking the native object.
        if (this.playerHandle == 0)
            return -1f;

        return PlayManager.getPlaySpeed(playerHandle);
    }

    /**
     * 获取播放器状态
     *
     * @return 获取播放器状态
     */
    public int getPlayerStatus(){
        if (this.playerHandle == 0)
            return -1;

        return PlayManager.getPlayerStatus(playerHandle);
    }

    /**
     * 快照
     * @param pictureFile 文件保存路径
     * @return 快照结果
     */
    public int  snapPic(String pictureFile){
        if (this.playerHandle == 0)
            return -1;

        return PlayManager.snapPic(pictureFile, playerHandle);
    }

    /**
     * 录像
     * @param outputFile 文件保存路径
     * @param recordTime 录像时间
     * @param fileSize 文件大小
     * @return 录像结果
     */
    public int  startRecord(String outputFile, int recordTime, long fileSize){
        if (this.playerHandle == 0)
            return -1;

        return PlayManager.startRecord(outputFile, recordTime, fileSize, playerHandle);
    }

    /**
     * 停止录像
     * @return 停止录像结果
     */
    public int  stopRecord(){
        if (this.playerHandle == 0)
            return -1;

        return PlayManager.stopRecord(playerHandle);
    }

    /**
     * 平移
     * @param x 平移x
     * @param y 平移y
     */
    public void translate(float x, float y) {
        if (this.playerHandle == 0)
            return;

        PlayManager.translate(x, y, playerHandle);
    }


    /**
     * 获取平移x
     *
     * @return 平移x
     */
    public float getTranslateX() {
        // The int -1 widens to -1.0f here, the same value returned by getTranslateY and getScale
        // for a released window.
        if (this.playerHandle == 0)
            return -1;

        return PlayManager.getTranslateX(playerHandle);

    }

    /**
     * 获取平移y
     *
     * @return 平移y
     */
    public float getTranslateY() {
        if (this.playerHandle == 0)
            return -1;

        return PlayManager.getTranslateY(playerHandle);
    }

    /**
     * 缩放
     *
     * @param scale 缩放系数
     */
    public void scale(int scale) {
        if (this.playerHandle == 0)
            return;

        PlayManager.scale(scale, playerHandle);
    }

    /**
     * 获取缩放系数scale
     *
     * @return 获取缩放系数scale
     */
    public float getScale() {
        if (this.playerHandle == 0)
            return -1;

        return PlayManager.getScale(playerHandle);
    }

    /**
     * 等比例缩放
     *
     */
    public void setIdentity() {
        if (this.playerHandle == 0)
            return;

        PlayManager.setIdentity(playerHandle);
    }
    /**
     * 获取当前播放时间
     *
     * @return 当前播放时间
     */
    public long getCurTime() {
        // The -1 is widened to a long, the same value a released window gives from the
        // int-returning methods.
        if (this.playerHandle == 0)
            return -1;

        return PlayManager.getCurTime(playerHandle);
    }

    /**
     * 流是否已播放
     *
     * @return 流是否已播放
     */
    public boolean isStreamPlayed() {
        if (this.playerHandle == 0)
            return false;

        return PlayManager.isStreamPlayed(playerHandle);
    }

    /**
     * 是否在录像
     *
     * @return 是否在录像
     */
    public boolean isRecording() {
        if (this.playerHandle == 0)
            return false;

        return PlayManager.isRecording(playerHandle);
    }

    /**
     * 播放下一帧
     * @return 播放结果
     **/
    public int playNextFrame(){
        if (this.playerHandle == 0)
            return -1;

        return PlayManager.playNextFrame(playerHandle);
    }

    /**
     * 继续播放
     * @return 播放结果
     **/
    public int playContinuousFrame(){
        if (this.playerHandle == 0)
            return -1;

        return PlayManager.playContinuousFrame(playerHandle);
    }

    /**
     * Both surfaceChanged and surfaceCreated send the holder's Surface, so every size or format
     * change sends it again.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Surface surface = holder.getSurface();
        if (this.playerHandle == 0)
            return;

        PlayManager.setSurfaceView(surface, playerHandle);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        Surface surface = holder.getSurface();
        if (this.playerHandle == 0)
            return;

        PlayManager.setSurfaceView(surface, playerHandle);
    }

    /**
     * Nothing is sent to the native object here, so the Java side does not tell it that the
     * surface has gone.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * 设置背景色
     * @param a 不透明度 値が大きいほど不透明になります 0〜255
     * @param r 赤い数値 0〜255
     * @param g 緑の数値 0〜255
     * @param b 青い数値 0〜255
     */
    public void setBackgroundColor(int a, int r, int g, int b) {
        if (this.surfaceView != null) {
            // Uses only the view, so it still works after release. Color.argb packs the four 0-255
            // values; for example, (255, 255, 0, 0) gives opaque red, 0xFFFF0000.
            this.surfaceView.setBackgroundColor(Color.argb(a, r, g, b));
        }
    }

    /**
     * 设置背景色
     * @param name 色名称
     * 例: "black"黒色、"#ff000000"黒色、"#ff0000" 赤色、"#90BFBF20"透明黄色
     */
    public void setBackgroundColorName(String name) {
        if (this.surfaceView != null) {
            // Color.parseColor throws IllegalArgumentException for a name or hex string it cannot
            // parse, and this method does not catch it.
            this.surfaceView.setBackgroundColor(Color.parseColor(name));
        }
    }

    /**
     * 开启播放状态
     */
    public void onPlayerStart() {

    }

    /**
     * 终止播放状态
     */
    public void onPlayerStop() {
    }

    /**
     * 放大开始
     */
    public void beginEZoom() {
        if (this.playerHandle == 0)
            return;

        // Starts a pinch; eZooming and endEZoom send the rest of the gesture to the same handle.
        PlayManager.doEZoomBegin(playerHandle);
    }

    /**
     * 放大
     * @param currentSpan 放大系数
     */
    public void eZooming(float currentSpan) {
        if (this.playerHandle == 0)
            return;

        PlayManager.doEZooming(currentSpan, playerHandle);
    }

    /**
     * 放大结束
     */
    public void endEZoom() {
        if (this.playerHandle == 0)
            return;

        PlayManager.doEZoomEnd(playerHandle);
    }

    /**
     * 拖动开始
     * @return 开始拖动结果
     */
    public boolean beginTranslate() {
        if (this.playerHandle == 0)
            return false;

        // Returns false for a released window, otherwise the native begin result; translating and
        // endTranslate carry the rest of the drag.
        return PlayManager.doTranslateBegin(playerHandle);
    }

    /**
     * 拖动中
     * @param deltaX 拖动x
     * @param deltaY 拖动y
     */
    public void translating(float deltaX, float deltaY) {
        if (this.playerHandle == 0)
            return;

        PlayManager.doTranslating(deltaX, deltaY, playerHandle);
    }

    /**
     * 拖动结束
     * @return 拖动结束结果
     */
    public boolean endTranslate() {
        if (this.playerHandle == 0)
            return false;

        return PlayManager.doTranslateEnd(playerHandle);
    }

    /**
     * 表示する
     */
    public void show(){
        // Both show and hide do nothing when surfaceView is null.
        if(this.surfaceView == null) return;
        this.surfaceView.setVisibility(View.VISIBLE);
        // After becoming visible, the background drawable is set fully transparent (alpha 0). hide
        // sets it back to opaque (255) before hiding, so the two calls toggle it.
        if(this.surfaceView.getBackground() != null) {
            this.surfaceView.getBackground().setAlpha(0);
        }
    }

    /**
     * 非表示にする
     */
    public void hide(){
        if(this.surfaceView == null) return;
        if(this.surfaceView.getBackground() != null) {
            this.surfaceView.getBackground().setAlpha(255);
        }
        // GONE, unlike INVISIBLE, also removes the view from layout.
        this.surfaceView.setVisibility(View.GONE);
    }
    /**
     * 设置清屏背景色
     * @param a 透明度
     * @param r 红色值
     * @param g 绿色值
     * @param b 蓝色值
     * @param playerHandle 对象句柄
     */
    public void setCleanScreenColor(int a, int r, int g, int b, long playerHandle) {
        // The guard reads this window's handle field, while the native call receives the
        // playerHandle argument, so a released window sends nothing whatever handle is passed.
        if (this.playerHandle != 0)
            PlayManager.setCleanScreenColor(a, r, g, b, playerHandle);
    }
}
