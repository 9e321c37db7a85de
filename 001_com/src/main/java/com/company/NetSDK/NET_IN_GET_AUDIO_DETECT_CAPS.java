/*
 * Input for the audio detection capability query on one channel.
 */
package com.company.NetSDK;

/**
 * 获取音频检测能力输入参数
 */
public class NET_IN_GET_AUDIO_DETECT_CAPS {
    private static final long serialVersionUID = 1L;

    public int         nChannel;
}
