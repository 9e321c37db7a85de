/*
 * Input listing alarm peripheral channels for the capability query; nChannelCount tells how many
 * of the 64 slots are valid.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 远程低功耗无线板能力集
 * 输入参数
 */
public class NET_IN_GET_REMOTELOWRATEWPAN_CAPS implements Serializable {
    private static final long serialVersionUID = 1L;

    public int[]      stChannels = new int[64];           // 报警外设通道
    public int      nChannelCount;      // 元素实际个数
}
