/*
 * Input for reading the bypass mode of zones; nZoneNum gives how many of the 72 arrZones entries
 * are read.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取旁路模式输入参数
 */
public class NET_IN_GET_BYPASSMODE implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      nZoneNum;       // 防区个数
    public int[]      arrZones = new int[72];           // 防区列表
}
