package com.company.NetSDK;

import java.io.Serializable;

/**
 * Code id of a wireless module
 */
public class NET_CODEID_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
}
