/*
 * Input for bypassing or unbypassing zones: password bytes, the operation in emType, and the first
 * nZoneNum of the 72 arrZones entries.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置旁路模式输入参数
 */
public class NET_IN_SET_BYPASSMODE implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[]   szPwd = new byte[256];              // 撤防密码
    public int      emType;         // 防区操作（封锁/解封）
    public int      nZoneNum;       // 防区个数
    public int[]      arrZones = new int[72];           // 防区列表
}
