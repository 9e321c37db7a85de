/*
 * Returns a channel count and a 64-slot int array of channels. Per its comment, only the low byte
 * of each value is the channel. The other three bytes carry extra information.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief CLIENT_ControlWallDevice接口中，命令DH_CTRL_GET_COMPOSITE_PREVIEW_CHANNEL对应的输出数据结构
 */
public class NET_OUT_GET_COMPOSITE_PREVIEW_CHANNEL implements Serializable {

	private static final long serialVersionUID = 1L;
	
	 public int           nChannelNum;              // 通道数量
     public int[]         nChannel = new int[64];       // 通道数组，每个通道对应一个DWORD时，启用DWORD的低位字节
														//其余3个字节为通道的附加信息（参见DWORD的注释）
}
