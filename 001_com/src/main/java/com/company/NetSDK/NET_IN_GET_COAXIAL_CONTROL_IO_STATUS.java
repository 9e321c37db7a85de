/*
 * Input for reading coaxial control IO status, holding just the channel number to query.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取同轴控制IO状态的输入参数（对应 NET_IN_GET_COAXIAL_CONTROL_IO_STATUS）
 */
public class NET_IN_GET_COAXIAL_CONTROL_IO_STATUS implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      nChannel;               // 通道号
}
