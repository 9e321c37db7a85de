/*
 * Input naming the point table, as bytes, whose SCADA point list is read.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SCADA点表信息输入参数
 */
public class NET_IN_SCADA_POINT_LIST_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[]         szDevType = new byte[64];       // 点表描述
}
