package com.company.NetSDK;

import java.io.Serializable;

/**
 * Day/night settings of one light
 */
public class CFG_LIGHTING_V2_UNIT implements Serializable {
    private static final long serialVersionUID = 1L;
}
