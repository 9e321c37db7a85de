/*
 * Holds one zone-alarm trigger report as serializable fields: zone indexes, event ID, UTC time, a
 * fixed 128-byte name buffer and int-coded zone and trigger types.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 防区事件触发状态信息
 **/
public class ALARM_AREAALARM_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nAreaIndex; // 防区索引
    public int nEventID; // 事件ID
    public NET_TIME_EX UTC = new NET_TIME_EX(); // 事件时间
    public byte[] szName = new byte[128]; // 安防系统配置项名称
    public int emDefenceAreaType; // 防区类型
    public int nIndex; // /< nAction == DHIOT_EVENT_IOT_STOP时有效，防区索引，UTC为触发时间，根据不同的索引值查找不同的触发时间
    public int emTrigerType; // /< 防区触发类型，
                               // 参考NET_INSIDE_TRIGER_TYPE
}
