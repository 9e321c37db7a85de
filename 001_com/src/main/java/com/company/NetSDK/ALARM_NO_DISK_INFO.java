/*
 * Signals that no hard disk is present, holding only the trigger time and an int action code.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 无硬盘(扩展交通事件广播) 
 **/

public class ALARM_NO_DISK_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public NET_TIME stuTime = new NET_TIME();           // 触发时间
    public int dwAction;										// 事件动作(1:开始;2:动画;0:结束)
}
