/*
 * Input for fetching video key information of channel nChannelID.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取视频密钥信息输入参数
 */
public class NET_IN_GET_VKINFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public int     nChannelID;     // 视频通道号
}
