package com.lorreno.common.talk;

/**
 * 对讲功能JNI接口层
 *
 * @see AudioTalker
 */
public class NativeAudioTalker {

    /**
     * jni接口层创建一个对讲对象实例
     *
     * @param configJson json格式的对讲配置字符串
     * @return JNI层创建的对象指针, 指针为0时创建失败
     * @see TalkConfig
     */
    public static native long createAudioTalker(String configJson);

    /**
     * 通过JNI层对对讲对象设置回调
     *
     * @param handle   JNI层创建的对象指针
     * @param listener 主调代码的回调接口类
     * @return 0 成功, 其它返回值错误 <= -1
     */
    public static native int setListener(long handle, Object listener);

    /**
     * 通过JNI层对开始对讲动作实现
     *
     * @param handle JNI层创建的对象指针
     * @return 0 成功, 其它返回值错误 <= -1
     */
    public static native int startTalk(long handle);

    /**
     * 通过JNI层停止对讲动作
     *
     * @param handle JNI层创建的对象指针
     */
    public static native void stopTalk(long handle);

    /**
     * 通过JNI层开启对讲的采集功能
     *
     * @param handle JNI层创建的对象指针
     * @return 0 成功, 其它返回值错误 <= -1
     */
    public static native int startSampleAudio(long handle);

    /**
     * 通过JNI层停止对讲采集功能
     *
     * @param handle JNI层创建的对象指针
     */
    public static native void stopSampleAudio(long handle);

    /**
     * 音频播放功能
     * @param handle JNI层创建的对象指针
     * @return 结果码
     */
    public static native int playSound(long handle);

    /**
     * 停止音频播放功能
     * @param handle JNI层创建的对象指针
     * @return 结果码
     */
    public static native int stopSound(long handle);

    /**
     * JNI层销毁对讲创建的对象实例, 通过jni层的对象指针
     *
     * @param handle JNI层创建的对象指针
     */
    public static native void destroyAudioTalker(long handle);

}
