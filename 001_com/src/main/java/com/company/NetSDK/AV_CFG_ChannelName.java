/*
 * Holds a channel title as a 256-byte name buffer paired with the video serial number it belongs
 * to.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 通道名称，CFG_CMD_CHANNELTITLE,11021命令
public class AV_CFG_ChannelName  implements Serializable{
	private static final long serialVersionUID = 1L;
	public byte[] szName = new byte[256];					//通道名
	public int   nSerial;									// 视频序号,该处必须填写，其他地方如果有则填写的时候判断与此处的视频序号是否一致
};
