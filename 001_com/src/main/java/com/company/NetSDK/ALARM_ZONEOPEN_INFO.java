package com.company.NetSDK;

import java.io.Serializable;

/**
 * 防区开闭事件信息
 **/ 
public class ALARM_ZONEOPEN_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nEventID; // 事件ID
    public NET_TIME_EX UTC = new NET_TIME_EX(); // 事件时间
    public int nAction; // 事件动作：0 > 表示状态恢复 1-> 表示发生报警
    public byte[] szName = new byte[128]; // 防区名称
    /**
     * Number of valid leading entries in arrAreas, at most 8.
     */
    public int nAreaNum; // 管理防区列表有效个数
    /**
     * Each entry ranges from 0 to 255, and 0 is the first area.
     */
    public int[] arrAreas = new int[8]; // 管理防区列表，0-255，0表示第一个防区
    public int nChannelID; // 防区通道号，从0开始
}
