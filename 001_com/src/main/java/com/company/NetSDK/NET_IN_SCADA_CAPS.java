/*
 * Input for the SCADA capability query, filtered by the point type in emType.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SCADA能力输入参数
 */
public class NET_IN_SCADA_CAPS implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      emType;                 // 点类型
}
