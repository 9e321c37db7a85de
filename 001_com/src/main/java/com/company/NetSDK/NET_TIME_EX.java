package com.company.NetSDK;

import java.io.Serializable;

/**
 * Event time with milliseconds
 */
public class NET_TIME_EX implements Serializable {
    private static final long serialVersionUID = 1L;
}
