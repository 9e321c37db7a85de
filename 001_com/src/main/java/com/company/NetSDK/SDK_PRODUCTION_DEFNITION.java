package com.company.NetSDK;

import java.io.Serializable;

/**
 * Production definition of a device
 */
public class SDK_PRODUCTION_DEFNITION implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      emWlanScanAndConfig;             // 2: new Wi-Fi scan and config interface
}
