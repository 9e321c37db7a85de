/*
 * Input for reading the alarm output state of the type given in emType.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取报警输出状态输入参数
 */
public class NET_IN_GET_OUTPUT_STATE implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      emType;         // 报警输出类型
}
