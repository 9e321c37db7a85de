package com.company.NetSDK;

import java.io.Serializable;

/**
 * One time section of a schedule
 */
public class CFG_TIME_SECTION implements Serializable {
    private static final long serialVersionUID = 1L;
}
