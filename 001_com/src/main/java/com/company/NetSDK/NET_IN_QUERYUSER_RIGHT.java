package com.company.NetSDK;

import java.io.Serializable;

/**
 * 查询用户权限输入参数
 */
public class NET_IN_QUERYUSER_RIGHT implements Serializable {
    /**
     * This class has no fields, so an instance carries no input beyond its type.
     */
    private static final long serialVersionUID = 1L;
}
