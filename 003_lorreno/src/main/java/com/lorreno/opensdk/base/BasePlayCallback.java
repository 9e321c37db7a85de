/*
 * Declares the events a player reports to its listener, each tagged with the playId of its
 * playback: start, loading, failure, received data, stream logs, connection setup, raw stream
 * bytes, recording end, resolution changes, progress and frame details.
 */
package com.lorreno.opensdk.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Parameters marked nullable, such as streamId, logInfo, requestId and status, may arrive as null
 * and implementations must handle that; frameInfo is marked non-null.
 */
public interface BasePlayCallback {
    // 播放开始
    void onPlayBegin(int playId, String message);

    // 等待加载
    void onPlayLoading(int playId);

    // 播放失败
    void onPlayFail(int playId, String code, String info, int type);

    // 数据接收
    void onReceiveData(int playId, @Nullable String streamId, int dataLength);

    // 流信息
    void onStreamLogInfo(int playId, @Nullable String streamId, @Nullable String logInfo);

    // 远程音视频，双向同传配置
    void onConnectInfoConfig(int playId, String streamId, String connectInfo, String extraInfo, int connectType, int status);

    // 原始音视频流回调
    void onStreamCallback(int playId, String streamId, byte[] data, int length);

    // 录像结束回调
    void onRecordStop(int playId, @Nullable String streamId, int result);

    // 播放分辨率
    void onResolutionChanged(int playId, int width, int height);

    // 进度状态
    void onProgressStatus(int playId, @Nullable String requestId, @Nullable String status);

    // 图片帧信息
    void onAssistFrameInfo(int playId, @NonNull String frameInfo);
}
