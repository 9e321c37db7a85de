package com.lorreno.opensdk.base;

import androidx.annotation.Nullable;

public interface PlayListener {
    /**
     * 播放开始
     * @param model 播放的资源路径+协议枚举值
     * @param url  资源路径
     */
    void onPlayBegin(int model, String url);

    /**
     * 正常播放中取流 buf为空发给UI界面loading显示
     * @param model 播放的资源路径+协议枚举值
     */
    public void onPlayLoading(int model);
    /**
     * 播放失败,自动重试前停止播放
     * @param model 播放的资源路径+协议枚举值
     * @param buf  设备返回失败的原始错误码
     * @param error  错误码转换的详细错误码
     */
    void onPlayFail(int model, String buf, int error);

    /**
     * 日志信息回调中增加回调
     *
     * @param model
     * @param type
     * @param buf 从不同码流返回的原始内容，需要上层app分析内容。
     */
    void onReceiveData(int model, @Nullable String type, int buf);


    /**
     * 日志信息回调中增加回调
     *
     * @param model
     * @param type
     * @param buf 从不同码流返回的原始内容，需要上层app分析内容。
     */
    void onStreamLogInfo(int model, @Nullable String type, @Nullable String buf);

    /**
     * 设备网络状态信息获取回调
     *
     * @param model
     * @param streamType SUB码流类型

     */
    void onConnectInfoConfig(int model, String deviceId, String frequency, String degree, int streamType, int isH265);

    /**
     * 用于统计信息输出 ： 码率 ，帧率
     * @param model 播放的资源路径+协议枚举值
     * @param type
     * @param buf
     * @param length
     */
    void onStreamCallback(int model, String type, byte[] buf, int length);

    /**
     * 本地录制回调函数
     * @param model
     * @param fileName 文件本地绝对地址
     * @param tatol 数据总流量
     */
    void onRecordStop(int model, @Nullable String fileName, int tatol);

    /**
     * 分辨率回调
     * @param modle
     * @param width
     * @param height
     */
    void onResolutionChanged(int modle, int width, int height);

    /**
     *  回放进度状态与进度百分比回调
     * @param modle
     * @param buf
     */
    void onProgressStatus(int modle, @Nullable String state, @Nullable String buf);


}
