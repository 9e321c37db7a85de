package com.company.NetSDK;

import java.io.Serializable;

/**
 * Logic volume repair state
 */
public class NET_LV_STATE implements Serializable {
    private static final long serialVersionUID = 1L;
}
