package com.company.NetSDK;

import java.io.Serializable;

/**
 * 模块丢失事件信息
 **/
public class ALARM_ZONEMODULE_LOST_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nEventID; // 事件ID
    public NET_TIME_EX UTC = new NET_TIME_EX(); // 事件时间
    public int emType; // 模组类型。1 模拟通道模组，2 数字通道模组，3 控制模组
    /**
     * Number of valid leading entries in arrZones, never more than 72.
     */
    public int nZones; // 丢失的模组列表有效个数
    public int[] arrZones = new int[72]; // 丢失的模组列表编号，从0开始，0，1，2，……
    /**
     * Maps a native 0 or 1 flag: false means offline, true means online.
     */
    public boolean bOnLine;                             // 表示报警是否在线，取值 0 离线 1在线，当前有恢复，新增结构成员，表示设备在线状态
}
