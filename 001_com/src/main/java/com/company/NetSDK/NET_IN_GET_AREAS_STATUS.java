/*
 * Input for reading area status, filtered by the status type in emType.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取区域状态输入参数
 */
public class NET_IN_GET_AREAS_STATUS implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      emType;         // 区域状态类型
}
