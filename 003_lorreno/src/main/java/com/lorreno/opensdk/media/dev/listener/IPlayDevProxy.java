package com.lorreno.opensdk.media.dev.listener;

import androidx.annotation.NonNull;

import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord;

/**
 * Device record playback control. playDev requires a non-null parameter object. msg_callback is
 * caller-defined data passed along with the request.
 */
public interface IPlayDevProxy {
    /**
     * 播放设备录像
     *
     * @param param           设备录像播放参数
     * @param msg_callback 自定义数据
     */
    void playDev(@NonNull LCOpenSDK_ParamDeviceRecord param, String msg_callback);

    /**
     * 停止播放
     *
     * @param isCloseWindow 是否关闭窗口
     *
     */
    void stopDev(boolean isCloseWindow);

    /**
     * 是否使用点对点
     * @return true 使用点对点
     */
    boolean isP2P();

    /**
     * 暂停回放
     * @param isPause 是否暂停
     */
    void pause(boolean isPause);

    /**
     * 恢复回放
     * @param isPause 是否恢复回放
     */
    void resume(boolean isPause);

    /**
     * 设置播放速度
     * @param mode  播放速度
     */
    void setPlaySpeed(int mode);

    /**
     * seek
     * @param time seek时间
     * @param isSupportCnvRec 是否支持转码
     */
    void seek(long time,boolean isSupportCnvRec);
}
