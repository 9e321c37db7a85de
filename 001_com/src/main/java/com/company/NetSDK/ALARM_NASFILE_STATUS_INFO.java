/*
 * Reports progress of a NAS file task: timestamps, a 128-byte task ID, int-coded state and type,
 * source list, destination path and percent progress.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * NAS文件操作状态信息
 **/
public class ALARM_NASFILE_STATUS_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public double dbPTS; // 流时间戳
    public NET_TIME_EX stuTime = new NET_TIME_EX(); // 录像时间戳
    public byte[] szTaskID = new byte[128]; // 任务ID标识
    public int emTaskState; // 任务状态，进行中，完成，中断，失败
    public int emTaskType; // 任务类型， 参考NAS_FILE_OPERATE_TYPE
    public int nSrcNum; // 文件个数
    /**
     * A fixed 8x128 byte table, so at most eight source paths of up to 128 bytes each fit.
     */
    public byte[][] szSrcList = new byte[8][128]; // 源文件或文件夹列表
    public byte[] szDstPath = new byte[128]; // 目标文件路径
    public int nProgress; // 进度百分比，0~100
}
