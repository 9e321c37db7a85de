package com.company.NetSDK;

import java.io.Serializable;

/**
 * Output of a Wi-Fi setting; has no fields
 */
public class NET_OUT_SET_DEV_WIFI implements Serializable {
    private static final long serialVersionUID = 1L;
}
