package com.lorreno.opensdk.media.local;

import androidx.annotation.NonNull;

import com.lorreno.opensdk.base.IBasePlayProxy;

/**
 * Proxy for playing a local file. It adds stop, pause, resume and seek on top of the base proxy.
 */
public interface IPlayLocalProxy extends IBasePlayProxy {

    /**
     * 播放本地文件
     */
    public void playFile(@NonNull String filePath);

    /**
     * Stops playback started by playFile. isBlock chooses whether the call waits, as in pause and
     * resume.
     */
    public void stopFilePlay(boolean isBlock);
    /**
     * 暂停视频播放
     * @param isBlock 是否阻塞
     */
    public void pause(boolean isBlock);
    /**
     * 恢复视频播放
     * @param isBlock 是否阻塞
     */
    public void resume(boolean isBlock);

    /**
     * 跳转到指定位置后继续播放
     *
     * @param relativeTime 新的播放时间与播放开始点的相对大小
     * @param isBlock      是否阻塞
     */
    public void seek(Long relativeTime, Boolean isBlock);
}
