package com.lorreno.common.play;

/**
 * 播放接口类
 *
 */
public class PlayManager {
    /**
     * 创建播放对象
     * @return 对象句柄
     */
    public static native long createObject();
    /**
     * 销毁播放对象
     * @param nHandle 对象句柄
     */
    public static native void destroyObject(long nHandle);
    /**
     * 创建播放器
     * @param strParam 播放地址
     * @param nHandle 对象句柄
     */
    public static native void createPlayer(String strParam, long nHandle);
    /**
     * 设置监听器
     * @param playerListener 监听器对象
     * @param nHandle 对象句柄
     */
    public static native void setPlayerListener(Object playerListener, long nHandle);
    /**
     * 设置数据等待回调，当播放过程中没有收到数据时，启动回调（单位：ms）
     * @param unNetWaitTime 超时时间
     * @param nHandle 对象句柄
     */
    public static native void setNetWaitTime(int unNetWaitTime, long nHandle);
    /**
     * 设置视图对象
     * @param obj 视图对象
     * @param nHandle 对象句柄
     */
    public static native void setView(Object obj, long nHandle);
    /**
     * 设置数据回调类型
     * @param nType 回调类型
     * @param nHandle 对象句柄
     */
    public static native void setStreamCallback(int nType, long nHandle);
    /**
     * 播放
     * @param nHandle 对象句柄
     * @return 播放结果
     */
    public static native int  play(long nHandle);
    /**
     * 播放(指令）
     * @param nHandle 对象句柄
     */
    public static native void  playAsync(long nHandle);
    /**
     * 停止
     * @param nHandle 对象句柄
     * @return 停止结果
     */
    public static native int  stop(long nHandle);
    /**
     * 停止(指令）
     * @param nHandle 对象句柄
     */
    public static native void  stopAsync(long nHandle);
    /**
     *暂停
     * @param nHandle 对象句柄
     * @return 暂停结果
     */
    public static native int  pause(long nHandle);
    /**
     *暂停(指令）
     * @param nHandle 对象句柄
     */
    public static native void  pauseAsync(long nHandle);
    /**
     *继续
     * @param nHandle 对象句柄
     * @return 继续结果
     */
    public static native int  resume(long nHandle);
    /**
     *继续(指令）
     * @param nHandle 对象句柄
     */
    public static native void  resumeAsync(long nHandle);
    /**
     * 设置播放位置
     * @param nTime 播放时间点
     * @param nHandle 对象句柄
     * @return 播放结果
     */
    public static native int seek(long nTime, long nHandle);
    /**
     * 设置播放位置（指令）
     * @param nTime 播放时间点
     * @param nHandle 对象句柄
     */
    public static native void seekAsync(long nTime, long nHandle);
    /**
     * 播放音频
     * @param nHandle 对象句柄
     * @return 播放结果
     */
    public static native int playAudio(long nHandle);
    /**
     * 停止音频
     * @param nHandle 对象句柄
     * @return 停止结果
     */
    public static native int stopAudio(long nHandle);
    /**
     * 设置播放速度（倍率）
     * @param fSpeed 倍率
     * @param nHandle 对象句柄
     */
    public static native void setPlaySpeed(float fSpeed, long nHandle);
    /**
     * 获取播放速度
     * @param nHandle 对象句柄
     * @return 当前播放速度
     */
    public static native float getPlaySpeed(long nHandle);
    /**
     * 设置流类型
     * @param nStreamType 码流类型
     * @param nHandle 对象句柄
     */
    public static native void setStreamType(int nStreamType, long nHandle);
    /**
     * 获取流类型
     * @param nHandle 对象句柄
     * @return 当前码流
     */
    public static native int getStreamType(long nHandle);
    /**
     * 获取播放器状态
     * @param nHandle 对象句柄
     * @return 当前播放器状态
     */
    public static native int getPlayerStatus(long nHandle);
    /**
     * 快照
     * @param sPath 文件保存路径
     * @param nHandle 对象句柄
     * @return 快照结果
     */
    public static native int  snapPic(String sPath, long nHandle);
    /**
     * 录像
     * @param sPath 文件保存路径
     * @param nTimeLen 录像时间
     * @param nFileSize 文件大小
     * @param nHandle 对象句柄
     * @return 录像结果
     */
    public static native int  startRecord(String sPath, int nTimeLen, long nFileSize, long nHandle);
    /**
     * 停止录像
     * @param nHandle 对象句柄
     * @return 停止录像结果
     */
    public static native int  stopRecord(long nHandle);
    /**
     * 播放下一帧
     * @param nHandle 对象句柄
     * @return 播放结果
     */
    public static native int playNextFrame(long nHandle);
    /**
     * 继续播放
     * @param nHandle 对象句柄
     * @return 播放结果
     */
    public static native int playContinuousFrame(long nHandle);
    /**
     * 平移
     * @param fX 平移x
     * @param fY 平移y
     * @param nHandle 对象句柄
     */
    public static native void translate(float fX, float fY, long nHandle);
    /**
     * 获取平移x
     * @param nHandle 对象句柄
     * @return 平移x
     */
    public static native float getTranslateX(long nHandle);
    /**
     * 获取平移y
     * @param nHandle 对象句柄
     * @return 平移y
     */
    public static native float getTranslateY(long nHandle);
    /**
     * 缩放
     * @param nScale 缩放系数
     * @param nHandle 对象句柄
     */
    public static native void scale(int nScale, long nHandle);
    /**
     * 获取缩放系数scale
     * @param nHandle 对象句柄
     * @return 获取缩放系数scale
     */
    public static native float getScale(long nHandle);
    /**
     * 等比例缩放
     * @param nHandle 对象句柄
     */
    public static native void setIdentity(long nHandle);
    /**
     * 获取当前播放时间
     * @param nHandle 对象句柄
     * @return 当前播放时间
     */
    public static native long getCurTime(long nHandle);
    /**
     * 流是否已播放
     * @param nHandle 对象句柄
     * @return 流是否已播放
     */
    public static native boolean isStreamPlayed(long nHandle);
    /**
     * 是否在录像
     * @param nHandle 对象句柄
     * @return 是否在录像
     */
    public static native boolean isRecording(long nHandle);
    /**
     * 放大开始
     * @param nHandle 对象句柄
     */
    public static native void doEZoomBegin(long nHandle);
    /**
     * 放大
     * @param fCurrentSpan 放大系数
     * @param nHandle 对象句柄
     */
    public static native void doEZooming(float fCurrentSpan, long nHandle);
    /**
     * 放大结束
     * @param nHandle 对象句柄
     */
    public static native void doEZoomEnd(long nHandle);
    /**
     * 拖动开始
     * @param nHandle 对象句柄
     * @return 开始拖动结果
     */
    public static native boolean doTranslateBegin(long nHandle);
    /**
     * 拖动中
     * @param deltaX 拖动x
     * @param deltaY 拖动y
     * @param nHandle 对象句柄
     */
    public static native void doTranslating(float deltaX, float deltaY, long nHandle);
    /**
     * 拖动结束
     * @param nHandle 对象句柄
     * @return 拖动结束结果
     */
    public static native boolean doTranslateEnd(long nHandle);
    /**
     * 设置Surface
     * @param surface Surface对象
     * @param nHandle 对象句柄
     */
    public static native void setSurfaceView(Object surface, long nHandle);
   /**
     * 设置清屏背景色
     * @param nAlpha 透明度
     * @param nRed 红色值
     * @param nGreen 绿色值
     * @param nBlue 蓝色值
     * @param nHandle 对象句柄
     */
    public static native void setCleanScreenColor(int nAlpha, int nRed, int nGreen, int nBlue, long nHandle);
}
