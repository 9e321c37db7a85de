package com.company.NetSDK;

import java.io.Serializable;

/**
 * Daylight saving start or end time
 */
public class AV_CFG_DSTTime implements Serializable {
    private static final long serialVersionUID = 1L;
}
