/*
 * Holds one arming-mode change for a zone: event ID, UTC time, zone index and int-coded arm state,
 * trigger cause and user.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 防区模式改变事件信息
 **/
public class ALARM_AREAARM_MODECHANGE_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nEventID; // 事件ID
    public NET_TIME_EX UTC = new NET_TIME_EX(); // 事件时间
    public int nAreaIndex; // 系统防区的索引，最大值由能力集的nMaxAlarmOutNum决定
    public int emArmState; // 布防状态
    public int emTriggerMode; // 产生事件原因，布防状态变化产生事件，取消布防状态产生事件，扩展用
    /**
     * Java int is signed, so IDs above 2147483647 read as negative; Integer.toUnsignedLong(nID)
     * recovers the 1~4294967295 value.
     */
    public int nID; // 事件标识码，用来区分不同的事件，如:同时有管理员离家和启用防区的时候，
                      // 通闭信号字分为两次发给录像机，需要用事件标识码区分是同一时间的信息。取值范围: 1~4294967295
    public int emUser; // 操作的用户，由相关的联动命令决定，扩展用
}
