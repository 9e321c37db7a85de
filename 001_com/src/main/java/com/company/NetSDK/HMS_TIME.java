package com.company.NetSDK;

import java.io.Serializable;

/**
 * Time of day (hour, minute, second)
 */
public class HMS_TIME implements Serializable {
    private static final long serialVersionUID = 1L;
}
