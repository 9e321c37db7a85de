/*
 * Parses a Bluetooth network-configuration reply into a string map. The command bytes go under
 * "cmdH_cmdL", and each TLV value goes in as a hex string under its two key bytes written in
 * decimal, which is the form the KEY_ constants use.
 */
package com.lorreno.opensdk.utils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 蓝牙配网应答数据解析工具类
 */
public class DataResolver {

    public static final String KEY_0_1 = "0_1";
    public static final String KEY_0_2 = "0_2";
    public static final String KEY_0_3 = "0_3";
    public static final String KEY_0_16 = "0_16";
    public static final String KEY_0_17 = "0_17";
    public static final String KEY_0_255 = "0_255";
    public static final String KEY_0_1_ALT = "0_1";
    public static final String KEY_0_3_ALT = "0_3";

    /**
     * 解析 [cmdH, cmdL, n, (kH, kL, len, value)×n]：
     * "cmdH_cmdL" 存命令字，"kH_kL" 存value的16进制串
     */
    public static HashMap<String, String> parseHexResponse(byte[] data) {
        HashMap<String, String> map = new HashMap<>();
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
        try {
            int cmdH = dis.readUnsignedByte();
            int cmdL = dis.readUnsignedByte();
            map.put("cmdH_cmdL", cmdH + "_" + cmdL);
            int count = dis.readUnsignedByte();
            for (int i = 0; i < count; i++) {
                int keyH = dis.readUnsignedByte();
                int keyL = dis.readUnsignedByte();
                int length = dis.readUnsignedByte();
                // Keys use decimal byte values: bytes 01 02 01 00 10 02 AB CD give "cmdH_cmdL" =
                // "1_2" and put the hex of AB CD under "0_16". A repeated key overwrites the
                // earlier value.
                map.put(keyH + "_" + keyL, HexUtils.bytesToHexString(PacketUtil.readBytes(length, dis)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }
}
