/*
 * Input for one SCADA find step, reading nCount records from start index nStartNo.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * SCADA查询输入参数
 */
public class NET_IN_SCADA_DO_FIND implements Serializable {

    private static final long serialVersionUID = 1L;

    // 起始序号
    public int      nStartNo;
    // 查询个数
    public int      nCount;
}
