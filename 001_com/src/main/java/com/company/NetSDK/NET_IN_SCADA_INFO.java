/*
 * Input for SCADA information of the device point type in emPointType.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SCADA信息输入参数
 */
public class NET_IN_SCADA_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      emPointType;            // 设备点类型
}
