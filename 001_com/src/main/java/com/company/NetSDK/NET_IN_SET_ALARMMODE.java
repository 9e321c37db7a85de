/*
 * Input for setting arm/disarm mode: the arm type, a disarm password in a 256-byte buffer, and the
 * first nAreaNum of the eight arrAreas entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置布撤防模式输入参数
 */
public class NET_IN_SET_ALARMMODE implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      emArmType;      // 布防类型
    public byte[]   szPwd = new byte[256];              // 撤防密码
    public int      nAreaNum;       // 区域数目
    public int[]      arrAreas = new int[8];           // 区域列表
}
