/*
 * Empty input for the alarm arm/disarm capability query; it carries no fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取报警布撤防能力输入参数
 */
public class NET_IN_GET_ALARMCAPS implements Serializable {
    private static final long serialVersionUID = 1L;
}
