package com.company.NetSDK;

import java.io.Serializable;

/**
 * Access point list of one radio
 */
public class NET_ACCESSPOINT_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public NET_ACCESSPOINT_INFO(int nMaxListNum) {
    }
}
