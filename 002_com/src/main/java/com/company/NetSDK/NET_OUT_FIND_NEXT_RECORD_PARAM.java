/*
 * Carries one batch of record search results: an untyped object array, the requested maximum and
 * the returned count. The array is declared as Object[], so readers must cast its entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief 查找的录象信息(对应 fFindRecordCB的回调)
 */
public class NET_OUT_FIND_NEXT_RECORD_PARAM implements Serializable {
	private static final long serialVersionUID = 1L;

	public Object[]	              pRecordList;               // 查找到的录像
	public int                      nMaxRecordNum;             // 用户申请的最大的录像
	public int                       nRetRecordNum;             // 实际返回的录像条数(当返回-1时，查询结束)
}
