/*
 * Writes and reads the byte frames of the Bluetooth lock protocol. The write helpers append to a
 * DataOutputStream that must wrap the given ByteArrayOutputStream, because the checksum and the
 * encryption read back through bos what was already written. writeEncryptedPacket builds a
 * checksummed packet and then replaces the buffer contents with its AES ciphertext; decodeRawData
 * reverses this and returns null on failure.
 */
package com.lorreno.opensdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 蓝牙数据包读写工具类
 */
public class PacketUtil {

    /**
     * App key sent to the lock in bind and login, and put in front of the bind token.
     */
    private static final byte[] BLE_KEY = new byte[]{
            0x36, 0x44, 0x51, 0x37, 0x0F, 0x24, 0x1C, 0x60, 0x58, 0x27, 0x39, 0x0D, 0x5C, 0x45, 0x1E, 0x1A};

    /**
     * Returns the array itself, so a caller that writes into it changes the key for every later
     * user.
     */
    public static byte[] getBleKey() {
        return BLE_KEY;
    }

    /**
     * 写入一个TLV：两个编码字节、长度、数据
     */
    public static void writePacket(DataOutputStream dos, int hi, int lo, byte[] value) throws IOException {
        dos.writeByte(hi);
        dos.writeByte(lo);
        // writeByte keeps only the low 8 bits, so the length byte covers 0 to 255. A 300-byte
        // value would record 44 while all 300 bytes are still written.
        dos.writeByte(value.length);
        dos.write(value);
    }

    /**
     * 写入编码、长度、数据，再写入整个包（含已写入的类型字节）的校验和
     */
    public static void writeChecksumPacket(ByteArrayOutputStream bos, DataOutputStream dos, int code, byte[] data) throws IOException {
        dos.writeByte(code);
        dos.writeByte(data.length);
        dos.write(data);
        // Checksums everything in bos so far, including bytes written before this call, and then
        // appends the result.
        dos.writeByte(checksum(bos.toByteArray()));
    }

    /**
     * 同writeChecksumPacket，整个包再经AES加密（秘钥为keyString的16进制字节，IV为keyBytes）
     */
    public static void writeEncryptedPacket(ByteArrayOutputStream bos, DataOutputStream dos, int code, byte[] data,
                                            byte[] keyBytes, String keyString) throws IOException {
        writeChecksumPacket(bos, dos, code, data);
        byte[] encrypted;
        try {
            encrypted = AesCipherUtils.encryptAes(bos.toByteArray(), HexUtils.hexStringToBytes(keyString), keyBytes);
        } catch (Exception e) {
            throw new IOException(e);
        }
        if (encrypted == null) {
            throw new IOException("encrypt failed");
        }
        // reset drops the plain packet so that bos holds only the ciphertext; without it, the
        // plain bytes would come before the ciphertext.
        bos.reset();
        dos.write(encrypted);
    }

    /**
     * writeEncryptedPacket的逆操作，失败返回null
     */
    public static byte[] decodeRawData(String keyString, byte[] keyBytes, byte[] data) {
        try {
            return AesCipherUtils.decryptAes(data, HexUtils.hexStringToBytes(keyString), keyBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] readBytes(int length, DataInputStream dis) throws IOException {
        byte[] bytes = new byte[length];
        dis.readFully(bytes);
        return bytes;
    }

    /**
     * 校验和：所有字节之和的低8位
     */
    public static int checksum(byte[] data) {
        // Example: bytes 0xFF and 0x02 sum to 257, and its low 8 bits give 1. The & 0xFF on each
        // byte counts negative bytes as 128 to 255.
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        return sum & 0xFF;
    }

    /**
     * 写入包头0xD0、包标记（1首包，2中间包，4尾包，5整包）、长度、数据
     */
    public static void writeHeaderPacket(ByteArrayOutputStream bos, DataOutputStream dos, int mark, byte[] data) throws IOException {
        dos.writeByte(0xD0);
        dos.writeByte(mark);
        dos.writeByte(data.length);
        dos.write(data);
    }
}
