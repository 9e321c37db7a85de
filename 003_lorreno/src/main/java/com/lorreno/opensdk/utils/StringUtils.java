/*
 * Small string conversions: bytes to lowercase hex or to one char per byte, the last four
 * characters of an ID, and a version string flattened into a number. The methods are independent
 * and keep no state.
 */
package com.lorreno.opensdk.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * byte转换为16进制字符
     *
     * @return the hex string
     */
    public static String getHexString(byte[] b) {
        char[] Digit = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking before the shift avoids sign extension, so byte -1 (0xff) gives "ff"; each
            // byte yields exactly two characters.
            sb.append(Digit[(b[i] & 0xf0) >> 4]);
            sb.append(Digit[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static String byte2string(byte[] arry) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < arry.length; i++) {
            // The cast sign-extends, so bytes 0x80 to 0xff become chars U+FF80 to U+FFFF rather
            // than Latin-1 letters.
            char temp = (char) arry[i];
            sb.append(temp);
        }
        return sb.toString();
    }

    public static String getLastFourStr(String deviceId) {
        String ret = "";
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                // "ABCDEFG" gives "DEFG"; null or empty input gives "".
                if (deviceId.length() <= 4) {
                    ret = deviceId;
                } else {
                    ret = deviceId.substring(deviceId.length() - 4, deviceId.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static long checkVersion(String value) {
        long ret = -1;
        try {
            // "v1.2.10" becomes "1210"; null input, an empty result or a non-digit character makes
            // the method return -1.
            value = value.replace(".", "");
            value = value.replace("v", "");
            value = value.replace("V", "");
            if (!TextUtils.isEmpty(value)) {
                ret = Long.parseLong(value);
            }
        }catch (Exception e){
        }
        return ret;
    }
}
