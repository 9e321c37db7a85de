/*
 * Returns a channel count and a 64-slot array of media-type codes, one per input channel.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief 获取输入通道媒体类型:命令DH_CTRL_GET_INPUT_CHANNEL_MEDIA 对应的输出参数
 */
public class NET_OUT_GET_INPUT_CHANNEL_MEDIA implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int               nChannelNum;        // 通道总数
	public int[]             emInputMedia = new int[64];    // 每个通道的媒体类型,对应 NET_INPUT_CHANNEL_MEDIA
}
