/*
 * Integer result-code constants for Bluetooth operations; only one, two and three are public.
 */
package com.lorreno.opensdk.utils;

public class ResultCodes {
    /**
     * 定义ble结果定义码
     */
    private static final int CODE_ZERO = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;

}
