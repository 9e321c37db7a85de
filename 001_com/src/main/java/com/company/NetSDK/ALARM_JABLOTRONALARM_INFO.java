package com.company.NetSDK;

import java.io.Serializable;

/**
 * Jablotron报警设备信息(Jablotron设备布放撤防事件)
 **/
public class ALARM_JABLOTRONALARM_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nChannelID; // 事件通道号
    /**
     * Uses HMS_TIME, not the NET_TIME_EX used by the other events.
     */
    public HMS_TIME stuTime = new HMS_TIME(); // 触发时间
    public byte[] szName = new byte[128]; // Jablotron系统配置项名称
    public int emAlarmType; // 状态
    /**
     * 0 is reserved; only 1 and 2 carry a transition.
     */
    public int nAction; // 事件动作0:保留 1:开始 2:停止
    public int nDefenceZone; // 防区索引
}
