/*
 * Holds the states of 32 alarm channels in a fixed int array, one 0-or-1 value per channel.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief 获取报警通道状态下行数据结构{CMD_ID_GET_ALARMOUT_STATE}
 */
public class NET_OUT_GET_ALARM_OUT_STATE implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int[]		        nState = new int[32];		    // 对应的报警通道的状态，0代表未报警，1代表报警
}
