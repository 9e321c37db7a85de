/*
 * Holds the 64-bit handle produced when a record query is opened.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief 录象信息查询输出参数
 */
public class NET_OUT_FIND_RECORD_PARAM implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public long		              lFindeHandle;		           // 查询句柄
}
