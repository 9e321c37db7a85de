/*
 * Output type without data fields, declaring only its serialization version id.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief 按时间标记录像下行数据结构{CMD_ID_SET_MARKFILE_BY_TIME}
 */
public class NET_OUT_SET_MARK_FILE_BY_TIME implements Serializable {

	private static final long      serialVersionUID = 1L;

}
