/*
 * Broadcasts one injector event: trigger time, int-coded detection type, 256 reserved bytes and a
 * one-byte action flag.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 造影剂注射器事件广播消息
 **/

public class ALARM_PATIENTDETECTION_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public NET_TIME stuTime = new NET_TIME();       // 触发时间
    public int			   emDetectionType;             // 注射器事件 ( 参考EM_DETECTION_TYPE ) 
    public byte[]	   									byReserved = new byte[256]; //保留字节 
    /**
     * The flag values 0x00 to 0x02 all fit in a signed Java byte.
     */
    public byte									        bEventAction;                 //事件动作, 0x00:脉冲事件, 0x01:持续性事件开始, 0x02:持续性事件结束
}
