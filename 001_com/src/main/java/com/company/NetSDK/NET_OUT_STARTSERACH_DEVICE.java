package com.company.NetSDK;

import java.io.Serializable;

/**
 * Output of a broadcast search start; has no fields
 */
public class NET_OUT_STARTSERACH_DEVICE implements Serializable {
    private static final long serialVersionUID = 1L;
}
