/*
 * Holds a date and time as six separate ints; the ranges in the field notes are not checked here,
 * so any int value can be stored.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_NET_TIME implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 年 1970~2038
 */
    public int dwYear;
/**
 * 月 1~12
 */
    public int dwMonth;
/**
 * 日 1~31
 */
    public int dwDay;
/**
 * 时 0~23
 */
    public int dwHour;
/**
 * 分 0~59
 */
    public int dwMinute;
/**
 * 秒 0~59
 */
    public int dwSecond;
}
