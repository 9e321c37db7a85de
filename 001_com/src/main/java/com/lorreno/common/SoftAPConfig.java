/*
 * Non-instantiable holder of one native entry point, whose library is loaded when the class
 * initializes.
 */
package com.lorreno.common;

public class SoftAPConfig {

    /**
     * 私有构造
     */
    private SoftAPConfig() {
    }

    static {
        try {
            System.loadLibrary("SoftAPConfig");
        } catch (Throwable e) {
            System.err.println("lcopen_SoftAPConfig ----" + e.toString());
        }
    }

    public static native int startSoftAPConfig(String str, String str2, String str3, String str4, boolean flag, int code);
}
