/*
 * Empty input for the SCADA status query; it carries no fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 获取SCADA状态输入参数
 */
public class NET_IN_GET_SCADA_STATUS implements Serializable {
    private static final long serialVersionUID = 1L;

}
