package com.company.NetSDK;

import java.io.Serializable;

/**
 * NAS文件压缩状态信息
 **/
public class ALARM_FILE_COMPRESS_STATUS_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nEventID; // 事件ID
    public int nAction; // 动作, 1:开始, 2:停止
    public double dbPTS; // 流时间戳
    public NET_TIME_EX stuTime = new NET_TIME_EX(); // 录像时间戳
    public byte[] szID = new byte[128]; // ID标识
    public int emType; // 任务类型， 参考NAS_FILE_OPERATE_TYPE
    /**
     * Only the first nSrcNum rows of szSrcList are meaningful; it can be at most 8.
     */
    public int nSrcNum; // 文件个数
    /**
     * Eight entries of 128 bytes each; the unused tail of each row is padding.
     */
    public byte[][] szSrcList = new byte[8][128]; // 源文件或文件夹列表
    public byte[] szDstPath = new byte[128]; // 目标文件路径
    public int emStatus; // 压缩状态，正在压缩，压缩完毕，系统忙
    /**
     * The value is a percentage from 0 to 100, so 50 means half done.
     */
    public int nProgress; // 进度百分比，0~100
}
