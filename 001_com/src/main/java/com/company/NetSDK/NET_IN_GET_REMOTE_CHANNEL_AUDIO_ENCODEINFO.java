/*
 * Input selecting a remote channel and stream type whose audio encoding info is wanted.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 远程通道音频编码信息入参。
 */
public class NET_IN_GET_REMOTE_CHANNEL_AUDIO_ENCODEINFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int    nChannel;
    public int    nStreamType;
}
