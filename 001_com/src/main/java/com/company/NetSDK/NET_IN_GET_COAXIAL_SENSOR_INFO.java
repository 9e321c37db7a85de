/*
 * Input for reading coaxial sensor information from the channel given in nChannel.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取同轴传感器信息的输入参数（对应 NET_IN_GET_COAXIAL_SENSOR_INFO）
 */
public class NET_IN_GET_COAXIAL_SENSOR_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      nChannel;               // 通道号
}
