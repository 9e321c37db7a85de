package com.lorreno.opensdk.listener;

import com.lorreno.common.download.DownloadCallback;

/**
 * All callbacks do nothing; subclass and override only the events you need.
 */
public class LCOpenSDK_DownloadListener implements DownloadCallback {

    /**
     * 下载状态回调
     * @param index 下载索引
     * @param code 状态码
     * @param Type 状态类型
     */
    @Override
    public void onDownloadState(int index, String code, int Type) {

    }

    /**
     * 下载接收数据回调
     * @param index 下载索引
     * @param dataLen 接收数据长度
     */
    @Override
    public void onDownloadReceiveData(int index, int dataLen) {

    }
}
