/*
 * Input for broadcast device search on the local network: the send type, the local IP bytes to
 * use, and the callback that receives found devices.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 局域网内，广播搜索设备接口入参
 */
public class NET_IN_STARTSERACH_DEVICE implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 发送类型
	 */
	public int emSendType;
	
	/**
	 * 指定本地IP
	 */
	public byte[] szLocalIp = new byte[64];
	
	/**
	 * 设备搜索回调
	 */
	public CB_fSearchDevicesCBEx cbSearchDevices;
  

}
