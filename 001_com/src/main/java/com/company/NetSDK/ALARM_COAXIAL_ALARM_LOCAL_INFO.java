package com.company.NetSDK;

import java.io.Serializable;

/**
 * 同轴对讲总线接口本地报警信息
 **/
public class ALARM_COAXIAL_ALARM_LOCAL_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Only 1 and 2 mark a real start or stop; 0 is reserved.
     */
    public int nAction; // !< 动作标识0:保留 1:开始 2:停止
    public int emSenseType; // 本地报警类型,参考 COAXIAL_SENSE_TYPE_E类型
    /**
     * This name is held as chars, unlike the byte[] names in sibling classes, so convert it
     * differently.
     */
    public char[] szName = new char[64]; // 本地报警名称
    public int nAlarmChannel; // 报警通道，从0开始
    public int nChannelID; // !< 通道 扩展备用
    public NET_TIME_EX UTC = new NET_TIME_EX(); // !< 事件时间
    /**
     * Reserved space keeps the structure size fixed; leave it untouched.
     */
    public byte[] byReserved = new byte[1020]; // !< 保留字节,留待扩展
}
