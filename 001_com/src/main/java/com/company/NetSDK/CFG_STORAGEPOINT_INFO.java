package com.company.NetSDK;

import java.io.Serializable;

/**
 * One record storage point
 */
public class CFG_STORAGEPOINT_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
}
