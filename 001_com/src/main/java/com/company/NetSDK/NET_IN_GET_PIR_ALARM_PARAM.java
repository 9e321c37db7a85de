/*
 * Input for reading the PIR alarm parameters of the channel in nChannel.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取PIR报警参数输入参数
 */
public class NET_IN_GET_PIR_ALARM_PARAM implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      nChannel;       // 通道号
}
