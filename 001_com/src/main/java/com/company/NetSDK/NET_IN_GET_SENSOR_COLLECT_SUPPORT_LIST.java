/*
 * Empty input for the sensor collection support list query; it carries no fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 输入参数
 */
public class NET_IN_GET_SENSOR_COLLECT_SUPPORT_LIST implements Serializable {
    private static final long serialVersionUID = 1L;
}
