/*
 * Input for the lighting control capability query on video channel nChannel.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 光照控制能力集查询。
*/
public class NET_IN_LIGHTINGCONTROL_CAPS implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/** 视频通道*/
	public int nChannel;
}
