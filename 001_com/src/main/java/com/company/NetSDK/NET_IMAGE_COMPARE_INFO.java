package com.company.NetSDK;

import java.io.Serializable;

/**
 * Image of a two-face comparison
 */
public class NET_IMAGE_COMPARE_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
}
