package com.lorreno.opensdk.media.cloud.listener;

import com.lorreno.opensdk.media.LCOpenSDK_ParamCloudRecord;

/**
 * Cloud record playback control. The auth token is passed to playCloud separately from the
 * parameter object. Both pause and resume take a boolean flag.
 */
public interface IPlayCloudProxy {
    /**
     * 播放云录像
     * @param mCloudParam  云录像播放参数
     * @param token        认证token
     */
    void playCloud(LCOpenSDK_ParamCloudRecord mCloudParam, String token);

    /**
     * 停止播放
     *
     * @param closeWindow 是否关闭窗口
     *
     */
    void stopCloud(boolean closeWindow);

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
