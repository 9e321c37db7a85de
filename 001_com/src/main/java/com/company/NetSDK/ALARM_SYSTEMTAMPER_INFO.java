/*
 * Records one system tamper alarm with just an event ID, UTC event time and an int action state.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 系统防拆报警信息
 **/
public class ALARM_SYSTEMTAMPER_INFO implements Serializable {

    private static final long serialVersionUID = 1L;

    public int nEventID ;       // 事件ID
	public NET_TIME_EX	UTC = new NET_TIME_EX() ;              // 事件时间
	public int nAction ;                          // 事件动作，参考DH_DIO_UNIT_STATE
}
