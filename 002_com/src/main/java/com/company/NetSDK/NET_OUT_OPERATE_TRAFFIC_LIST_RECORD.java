/*
 * Returns the record number an operation acted on. A value of zero means all records were
 * affected.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief CLIENT_ControlDevice接口中，命令DH_CTRL_OPERATE_TRAFFIC_LIST_RECORD对应的输出数据结构
 */
public class NET_OUT_OPERATE_TRAFFIC_LIST_RECORD implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public int             nRecordNo;            //返回操作的记录编号，如果nRecordNo == 0 则所有记录全部操作
}
