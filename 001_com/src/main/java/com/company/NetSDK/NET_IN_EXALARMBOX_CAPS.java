/*
 * Input for querying capabilities of the external alarm box selected by nChannel.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 外部报警箱能力输入参数。
 */
public class NET_IN_EXALARMBOX_CAPS implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/** 外部报警箱索引号*/
	public int nChannel;
}
