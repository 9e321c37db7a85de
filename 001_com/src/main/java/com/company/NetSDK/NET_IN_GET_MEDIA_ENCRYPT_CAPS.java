/*
 * Input for media encryption capabilities over a channel range that starts at nChannelOffset and
 * spans nChannelCount channels.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取音视频加密能力入参(对应 NET_IN_GET_MEDIA_ENCRYPT_CAPS)
 */
public class NET_IN_GET_MEDIA_ENCRYPT_CAPS implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      nChannelCount;      // 指定通道个数
    public int      nChannelOffset;     // 通道起始偏移
}
