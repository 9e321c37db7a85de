package com.company.NetSDK;

import java.io.Serializable;

/**
 * Device info returned by a login
 */
public class NET_DEVICEINFO_Ex implements Serializable {
    private static final long serialVersionUID = 1L;
}
