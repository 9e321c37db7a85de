/*
 * Declares the static JNI entry points of a native video player. createObject returns a long
 * pointer to one native player object, and every other method takes that pointer as its last
 * argument, so each PlayWindow drives its own object; destroyObject releases it. Most playback
 * operations come in pairs: a variant returning an int result code, which PlayWindow hands back
 * unchanged, and an Async variant returning nothing.
 */
package com.lorreno.common.play;

public class PlayManager {

    /**
     * The returned value is the only Java-side reference to the native object; PlayWindow stores
     * it in its handle field and treats 0 as no object.
     */
    public static native long createObject();

    /**
     * PlayWindow zeroes its stored pointer right after this call, so none of its wrappers passes
     * the same pointer here again.
     */
    public static native void destroyObject(long jni_object_ptr);

    /**
     * PlayWindow calls this with the play parameter string immediately before play or playAsync on
     * the same pointer.
     */
    public static native void createPlayer(String string, long jni_object_ptr);

    /**
     * Typed as Object at the JNI boundary; PlayWindow passes an IPlayListener, whose methods carry
     * the player events keyed by a player handle string.
     */
    public static native void setPlayerListener(Object jni_object, long jni_object_ptr);

    public static native void setNetWaitTime(int timeout, long jni_object_ptr);

    public static native void setView(Object surfaceHolder, long jni_object_ptr);

    public static native void setStreamCallback(int streamType, long jni_object_ptr);

    public static native int play(long jni_object_ptr);

    public static native void playAsync(long jni_object_ptr);

    public static native int stop(long jni_object_ptr);

    public static native void stopAsync(long jni_object_ptr);

    public static native int pause(long jni_object_ptr);

    public static native void pauseAsync(long jni_object_ptr);

    public static native int resume(long jni_object_ptr);

    public static native void resumeAsync(long jni_object_ptr);

    public static native int seek(long l, long jni_object_ptr);

    public static native void seekAsync(long l, long jni_object_ptr);

    public static native int playAudio(long jni_object_ptr);

    public static native int stopAudio(long jni_object_ptr);

    public static native void setPlaySpeed(float f, long jni_object_ptr);

    public static native float getPlaySpeed(long jni_object_ptr);

    public static native void setStreamType(int i, long jni_object_ptr);

    public static native int getStreamType(long jni_object_ptr);

    public static native int getPlayerStatus(long jni_object_ptr);

    public static native int snapPic(String absolutePath, long jni_object_ptr);

    public static native int startRecord(String strFile, int offset, long trueStart, long jni_object_ptr);

    public static native int stopRecord(long jni_object_ptr);

    public static native int playNextFrame(long jni_object_ptr);

    public static native int playContinuousFrame(long jni_object_ptr);

    public static native void translate(float x, float y, long jni_object_ptr);

    public static native float getTranslateX(long jni_object_ptr);

    public static native float getTranslateY(long jni_object_ptr);

    public static native void scale(int scaleValue, long jni_object_ptr);

    public static native float getScale(long jni_object_ptr);

    public static native void setIdentity(long jni_object_ptr);

    public static native long getCurTime(long jni_object_ptr);

    public static native boolean isStreamPlayed(long jni_object_ptr);

    public static native boolean isRecording(long jni_object_ptr);

    /**
     * Electronic zoom and the translate calls below are split into a begin call, repeated step
     * calls and an end call, and PlayWindow exposes them in that order.
     */
    public static native void doEZoomBegin(long jni_object_ptr);

    public static native void doEZooming(float step, long jni_object_ptr);

    public static native void doEZoomEnd(long jni_object_ptr);

    public static native boolean doTranslateBegin(long jni_object_ptr);

    public static native void doTranslating(float offsetX, float offsetY, long jni_object_ptr);

    public static native boolean doTranslateEnd(long jni_object_ptr);

    /**
     * PlayWindow passes either the Surface from a SurfaceHolder or one wrapping a TextureView's
     * SurfaceTexture, or null once that surface is destroyed.
     */
    public static native void setSurfaceView(Object surface, long jni_object_ptr);

    public static native void setPlayMethod(int streamType, int frameCount, int playBlock, int playPriority, long jni_object_ptr);

    public static native boolean setSEnhanceMode(int mode, long jni_object_ptr);

    public static native void keepLastFrameAsync(long jni_object_ptr);

    public static native void setCleanScreenColor(int r,int g,int b,int alpha, long jni_object_ptr);

    public static native boolean isOptHandleOK(String operate, long jni_object_ptr);

    public static native void refreshPlayView( long jni_object_ptr);
    /**
     * The keepLastFrame flag arrives unchanged from PlayWindow.stopPlayEx.
     */
    public static native void stopAsyncEx( boolean keepLastFrame, long jni_object_ptr);

    /**
     * PlayWindow calls this only with false, just before clearing the surface with
     * setSurfaceView(null).
     */
    public static native void renderVideo( boolean render, long jni_object_ptr);

}
