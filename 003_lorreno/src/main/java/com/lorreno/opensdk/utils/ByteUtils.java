/*
 * Byte-array helpers: uppercase hex formatting, a null-or-empty test and concatenation.
 */
package com.lorreno.opensdk.utils;

/**
 * 类描述：字节数组工具类
 */

public class ByteUtils {
    /**
     * 字节数组转 16进制字串
     *
     * @param data 字节数组
     * @return 16进制字串
     */
    public static String toHexString(byte data[]) {
        // Writes two uppercase digits per byte, so {0x0A, (byte) 0xFF} gives "0AFF"; null or empty
        // input gives an empty string.
        StringBuilder sb = new StringBuilder();

        if (!isEmpty(data)) {
            for (int i = 0; i < data.length; i++) {
                sb.append(String.format("%02X", data[i]));
            }
        }
        return sb.toString();
    }

    /**
     * 判断字节数组是否为空
     *
     * @param data 字节数组
     * @return 是否为空
     */
    public static boolean isEmpty(byte[] data) {
        if (data == null || data.length == 0) {
            return true;
        }

        return false;
    }
    public static byte[] concat(byte[] v1, byte[] v2) {
        // Returns v1 followed by v2 in a new array, or null when either is null.
        if(v1 != null && v2 != null) {
            byte[] result = new byte[v1.length + v2.length];
            System.arraycopy(v1, 0, result, 0, v1.length);
            System.arraycopy(v2, 0, result, v1.length, v2.length);
            return result;
        } else {
            return null;
        }
    }
}
