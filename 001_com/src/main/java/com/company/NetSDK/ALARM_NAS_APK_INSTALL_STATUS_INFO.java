package com.company.NetSDK;

import java.io.Serializable;

/**
 * NAS安装进度报告信息
 **/
public class ALARM_NAS_APK_INSTALL_STATUS_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
    public int nEventID; // 事件ID
    public int nAction; // 动作, 1:开始, 2:停止
    public double dbPTS; // 流时间戳
    public NET_TIME_EX stuTime = new NET_TIME_EX(); // 录像时间戳
    public int emStatus; // 安装状态
    public byte[] szApkPath = new byte[128]; // APK文件路径，如
                                               // /mnt/appDownload/chainsfadc/chainsfadc.apk
    public int nProgress; // 进度，实际进度为该值除以100
}
