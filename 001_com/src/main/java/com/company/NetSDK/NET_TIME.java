/*
 * Six int fields for a calendar date and time of day; none is range-checked here.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Time
 */
public class NET_TIME implements Serializable {
    private static final long serialVersionUID = 1L;

    public int dwYear;
    public int dwMonth;
    public int dwDay;
    public int dwHour;
    public int dwMinute;
    public int dwSecond;
}
