package com.company.NetSDK;

import java.io.Serializable;

/**
 * NAS文件删除状态信息
 **/
public class ALARM_NAS_FILE_REMOVE_STATUS_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nEventID; // 事件ID
    public int nAction; // 动作, 1:开始, 2:停止
    public double dbPTS; // 流时间戳
    public NET_TIME_EX stuTime = new NET_TIME_EX(); // 录像时间戳
    public byte[] szID = new byte[128]; // ID标识
    public int emStatus; // 删除状态，正在删除，安全删除完毕，系统忙
    /**
     * This is a percentage from 0 to 100, unlike the install status progress.
     */
    public int nProgress; // 进度百分比，0~100
}
