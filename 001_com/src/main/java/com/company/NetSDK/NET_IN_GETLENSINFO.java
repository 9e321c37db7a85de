/*
 * Input for fetching lens information of the given video channel.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取镜头信息输入参数。
 */
public class NET_IN_GETLENSINFO implements Serializable{

	private static final long serialVersionUID = 1L;
	/** 通道号*/
	public int  nChannel;
}
