/*
 * Converts between byte arrays and hexadecimal text in both directions, and packs an EC public
 * key's coordinates into a length-prefixed byte sequence. toHexChars and toHexString go through
 * encodeHex, which maps each byte's high and low nibble through a digit table chosen by the
 * lowercase flag. bytesToSpacedHexString instead formats each byte with Integer.toHexString and
 * pads it to two digits. Decoding either checks every character through hexDigitValue and rejects
 * odd lengths, or, in hexStringToBytes, upper-cases the text and looks digits up with
 * hexCharToByte. encodeEcPublicKey builds a hex string of padded coordinates and turns it back
 * into bytes through hexStringToBytes.
 */
package com.lorreno.opensdk.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;

public class HexUtils {

    /**
     * Digit tables indexed by nibble value 0 to 15; the two differ only in letter case.
     */
    private static final char[] LOWER_HEX_DIGITS =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] UPPER_HEX_DIGITS =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static char[] toHexChars(byte[] data) {
        return toHexChars(data, true);
    }

    public static char[] toHexChars(byte[] data, boolean toLowerCase) {
        return encodeHex(data, toLowerCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS);
    }

    protected static char[] encodeHex(byte[] data, char[] toDigits) {
        // A null array yields null rather than an empty array.
        if (null == data) {
            return null;
        }

        // Masking before the shift keeps sign extension out of the index, e.g. byte 0xA7 (-89)
        // gives (0xF0 & -89) >>> 4 = 10, which is 'a', then 0x0F & -89 = 7, which is '7'.
        int l = data.length;
        // Two output characters per byte, so the left shift doubles the length.
        char[] out = new char[l << 1];

        // 转换为16进制字符的转换
        for (int i = 0, j = 0; i < l; i++) {
            // 高位
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            // 低位
            out[j++] = toDigits[0x0F & data[i]];

        }
        return out;
    }

    public static String toHexString(byte[] data) {
        return toHexString(data, true);
    }

    public static String toHexString(byte[] data, boolean toLowerCase) {
        return encodeHexString(data, toLowerCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS);
    }

    protected static String encodeHexString(byte[] data, char[] toDigits) {
        return new String(encodeHex(data, toDigits));
    }

    /**
     * 字节数组转16进制字符串，字符之间没有空格
     *
     * @param b 字节数组
     * @return 16进制字符
     */
    public static String bytesToHexString(byte[] b) {
        return bytesToSpacedHexString(b, false);
    }

    /**
     * 字节数组转十六进制字符串，支持字符间是否有空格
     *
     * @param bytes 待转换的字节数组
     * @param space 设置是否有空格
     * @return 十六进制字符串
     */
    public static String bytesToSpacedHexString(byte[] bytes, boolean space) {
        /**
         * bytes为空或长度为0时，返回空字串
         */
        if (bytes == null || bytes.length < 1) {
            return "";
        }
        String content = "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff turns a negative byte into 0 to 255, so -1 becomes "ff" and not
            // "ffffffff"; a value such as 0x05 gives "5" and is padded to "05".
            String sTemp = Integer.toHexString(0xff & bytes[i]);
            if (sTemp.length() == 1) {
                sTemp = "0" + sTemp;
            }
            sb.append(sTemp);
            if (space) {
                sb.append(" ");
            }
        }
        // trim drops the space appended after the last byte when spacing is on, e.g. {0x01, 0xAB}
        // gives "01 ab".
        content = sb.toString().trim();
        return content;
    }

    /**
     * 将16进制字符转换为字节数组
     *
     * @param data 16进制字符
     * @return 转换后的数据
     */
    public static byte[] hexCharsToBytes(char[] data) {
        int len = data.length;
        // Each byte needs two characters, so an odd count is rejected before anything is
        // allocated.
        if ((len & 1) != 0) {
            throw new RuntimeException("Odd number of characters.");
        }

        byte[] out = new byte[len >> 1];

        // 转换为字节数据
        for (int i = 0, j = 0; j < len; i++) {
            // Each iteration consumes two characters: the first becomes the high nibble and is
            // OR-ed with the second, e.g. 'f', '0' gives 15 << 4 | 0 = 240, stored as byte -16; j
            // is passed along only for the error message.
            int f = hexDigitValue(data[j], j);
            f = f << 4;
            j++;
            f = f | hexDigitValue(data[j], j);
            j++;
            out[i] = (byte) (f & 0xff);
        }

        return out;
    }

    protected static int hexDigitValue(char c, int index) {
        // Character.digit accepts both letter cases and returns -1 for any non-base-16 character,
        // which becomes an exception naming that character and its position.
        int i = Character.digit(c, 16);
        if (i == -1) {
            throw new RuntimeException("Illegal hexadecimal character " + c
                    + " at index " + index);
        }

        return i;
    }

    public static byte[] hexStringToBytes(String s) {
        byte[] baKeyword;
        // null or empty input gives null instead of an exception.
        if (s == null || s.equals("")) {
            return null;
        }

        // Upper-casing lets lowercase input match the uppercase table that hexCharToByte searches.
        s = s.trim().toUpperCase();

        baKeyword = new byte[s.length() / 2];
        char[] chars = s.toCharArray();

        for (int i = 0; i < baKeyword.length; i++) {
            // Each pair becomes one byte, e.g. '1', 'A' gives 1 << 4 | 10 = 26.
            baKeyword[i] = (byte) (hexCharToByte(chars[i * 2]) << 4 | hexCharToByte(chars[i * 2 + 1]));
        }
        return baKeyword;
    }

    /**
     * 将16进制数据转为字符串
     *
     * @param s 16进制的Hex字符串
     * @return 结果字符串
     */
    public static String hexToText(String s) {
        StringBuilder sb = new StringBuilder();
        // The bound s.length() - 1 keeps index + 2 inside the string; each pair is parsed as a
        // value 0 to 255 and appended as the char with that code, so "4869" yields "Hi".
        for (int index = 0; index < s.length() - 1; index += 2) {
            // 每两个字符描述一个字节
            String sub = s.substring(index, index + 2);
            int data = Integer.parseInt(sub, 16);
            sb.append((char) data);
        }
        return sb.toString();
    }

    public static byte hexCharToByte(char ch) {
        // A character's position in the uppercase table is its value; characters not in it give
        // -1.
        return (byte) ("0123456789ABCDEF".indexOf(ch));
    }

    /**
     * 将一个byte数据变成字符串显示
     *
     * @param b      需要转化的数据
     * @param offset 第几个字节
     * @return 字符串
     */
    public static String byteToHexString(byte[] b, int offset) {
        byte[] bytes = new byte[1];
        // Only the byte at offset is formatted, so offset must lie inside b; offset 2 of {0x00,
        // 0x10, 0xFF} gives "ff".
        System.arraycopy(b, offset, bytes, 0, bytes.length);
        return HexUtils.bytesToHexString(bytes);
    }

    /**
     * 拷贝字符串数组
     *
     * @param from 数据
     * @return 拷贝好的数据
     */
    @SuppressLint("NewApi")
    public static String[] copyStringArray(String[] from) {
        String[] to = {};
        // null or empty input returns a new empty array rather than null.
        if (from == null || from.length == 0) {
            return to;
        }
        // The whole array is copied if at least one element is non-empty; when every element is
        // null or empty, the empty array is returned.
        for (int j = from.length - 1; j >= 0; j--) {
            if (!TextUtils.isEmpty(from[j])) {
                to = Arrays.copyOf(from, from.length);
            }
        }
        return to;
    }

    /**
     * 字符串不足16个字符时补零到16字节，否则直接返回其字节
     */
    @SuppressLint("NewApi")
    public static byte[] toBytes16(String value) {
        int padding = 16 - value.length();
        // For "abc" padding is 13, and the result is the three encoded bytes followed by 13 zero
        // bytes; strings of 16 or more chars return their encoded bytes unchanged.
        if (padding > 0) {
            byte[] addreds = new byte[padding];
            byte[] inputbytes = Arrays.copyOf(value.getBytes(), 16);
            System.arraycopy(inputbytes, 0, addreds, 0, addreds.length);
            return inputbytes;
        } else {
            return value.getBytes();
        }
    }

    /**
     * 将EC公钥的X、Y坐标加上固定头部编码为字节数组
     */
    public static byte[] encodeEcPublicKey(ECPublicKey publicKey) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(bout);
        try {
            BigInteger x = publicKey.getW().getAffineX();
            BigInteger y = publicKey.getW().getAffineY();
            // Five fixed header bytes come before the length byte and the coordinate bytes.
            dout.writeByte(0);
            dout.writeByte(0x01);
            dout.writeByte(0x01);
            dout.writeByte(0x00);
            dout.writeByte(0x03);
            StringBuilder sb = new StringBuilder();
            // Field size in bits is rounded up to whole bytes and then doubled for two hex digits
            // per byte; a 256-bit field gives 64, so X and Y are zero-padded to the same width.
            int digits = (publicKey.getParams().getCurve().getField().getFieldSize() + 7) / 8 * 2;
            sb.append(String.format("%0" + digits + "x", x));
            sb.append(String.format("%0" + digits + "x", y));
            // One length byte precedes the joined X and Y bytes, e.g. 64 for a 256-bit field;
            // writeByte keeps only the low 8 bits.
            dout.writeByte(HexUtils.hexStringToBytes(sb.toString()).length);
            dout.write(hexStringToBytes(sb.toString()));
        } catch (Exception e) {
            // On failure the stack trace is printed and whatever was written so far is returned,
            // which may be only the header.
            e.printStackTrace();
        }
        return bout.toByteArray();
    }

}
