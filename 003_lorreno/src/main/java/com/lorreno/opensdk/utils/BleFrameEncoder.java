/*
 * Assembles outgoing byte frames for a Bluetooth lock link. encodePublicKey, encodeQuery and
 * encodeCredentials each return a standalone array that starts with three fixed bytes, sometimes
 * followed by PacketUtil packets. encodeFrame copies key material stored in the BleFrameParser
 * singleton into static fields and rebuilds the static streams. It then writes a three-byte
 * header, a length byte and a payload made of a type byte plus PacketUtil output. sendChunks drops
 * a four-byte head from such a frame, splits the rest into 16-byte chunks, wraps each with
 * buildPacket and posts it to a Handler with what 1.
 */
package com.lorreno.opensdk.utils;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;

/**
 * 蓝牙数据帧组装工具类
 *
 */
public class BleFrameEncoder {
    /**
     * Shared by all encodeFrame calls. Each call creates new streams first, so no bytes carry over
     * from one frame to the next.
     */
    private static ByteArrayOutputStream frameStream;
    private static DataOutputStream frameWriter;
    private static ByteArrayOutputStream payloadStream;
    private static DataOutputStream payloadWriter;

    /**
     * Copied from BleFrameParser by loadKeys and used by the encrypted path. Either is null when
     * nothing was stored under the lookup key.
     */
    private static byte[] keyBytes;
    private static String keyString;

    public byte[] encodePublicKey(ECPublicKey pubKey) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            /**
             * 为设备适配PROTOCOL_TYPE，当前不用，固定传0
             */
            dos.writeByte(0x00);

            /**
             * 为设备适配PROTOCOL_VERSION，当前不用，固定传1
             */
            int protocolVersion = 0x01;
            dos.writeByte(protocolVersion);

            /**
             * 数据包流水号
             */
            int linkNum = 0x01;
            dos.writeByte(linkNum);

            int subpkgIndex = 0x00;
            int subpkgCnt = 0x03;
            BigInteger publicKeyX = pubKey.getW().getAffineX();
            BigInteger publicKeyY = pubKey.getW().getAffineY();
            // Gives the hex digits per coordinate: the field size in bits, rounded up to whole
            // bytes, times two. A 256-bit field gives (256 + 7) / 8 * 2 = 64 digits, so X and Y
            // together become 128 digits, which is 64 bytes handed to writePacket.
            int hexLen = (pubKey.getParams().getCurve().getField().getFieldSize() + 7) / 8 * 2;
            PacketUtil.writePacket(dos, subpkgIndex, subpkgCnt, HexUtils.hexStringToBytes(toFixedHex(publicKeyX, hexLen) + toFixedHex(publicKeyY, hexLen)));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return baos.toByteArray();
    }

    /**
     * Left-pads the lowercase hex form with zeros to hexLen, so 0xAB with hexLen 4 gives "00ab"; a
     * longer value is left as it is. The fixed width keeps X in the first half of the concatenated
     * string.
     */
    private static String toFixedHex(BigInteger value, int hexLen) {
        StringBuilder sb = new StringBuilder(value.toString(16));
        while (sb.length() < hexLen) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /**
     * Builds the fixed three-byte request 0x00, 0x10, 0x00; no packet body follows.
     */
    public static byte[] encodeQuery() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            dos.writeByte(0x00);
            dos.writeByte(0x10);
            dos.writeByte(0x00);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return baos.toByteArray();
    }

    /**
     * 设置的用户名密码
     *
     * @param name 用户名
     * @param pwd  密码
     * @return 组装好的数据
     */
    public static byte[] encodeCredentials(String name, String pwd) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            dos.writeByte(0x00);
            dos.writeByte(0x11);
            dos.writeByte(0x02);
            // Name and password bytes use the platform default charset. A null name or password
            // throws NullPointerException, which the IOException catch does not handle.
            PacketUtil.writePacket(dos, 0x00, 0x01, name.getBytes());
            PacketUtil.writePacket(dos, 0x00, 0x02, pwd.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return baos.toByteArray();
    }

    /**
     * 加载蓝牙锁所需的密钥
     *
     * @param macAddress mac地址
     * @param context    上下文
     */
    private static void loadKeys(String macAddress, Context context) {
        // Uses whatever string encodeFrame passes as aesKey as the lookup key, and creates the
        // parser singleton with this context if it does not exist yet.
        BleFrameParser blueFrameParser = BleFrameParser.getInstance(context);
        keyBytes = blueFrameParser.getKeyBytes(macAddress);
        keyString = blueFrameParser.getKeyString(macAddress);
    }

    /**
     * Keys are loaded first so the encrypted path uses this call's keys. An IOException is only
     * printed, and the bytes written up to that point are returned.
     */
    public static byte[] encodeFrame(boolean encrypt, String aesKey, int type, int mainCode, byte[] data, Context context) {
        loadKeys(aesKey, context);
        frameStream = new ByteArrayOutputStream();
        frameWriter = new DataOutputStream(frameStream);
        payloadStream = new ByteArrayOutputStream();
        payloadWriter = new DataOutputStream(payloadStream);
        try {
            // 判断是否加密
            if (encrypt) {
                writeEncryptedFrame(type, mainCode, data);
            } else {
                writePlainFrame(type, mainCode, data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return frameStream.toByteArray();
    }

    /**
     * 加密的数据帧
     *
     * @param type     包类型（bit 2~3）
     * @param mainCode 作为数据包主编码
     * @param data     待写入的数据
     * @throws IOException
     */

    private static void writeEncryptedFrame(int type, int mainCode, byte[] data) throws IOException {
        writeHeader(true, true);
        payloadWriter.writeByte(type);
        writeEncryptedPayload(mainCode, data);
        if (payloadStream.toByteArray() == null) {
            frameStream.reset();
        } else {
            byte[] bs = payloadStream.toByteArray();
            // Only the low eight bits of the payload length fit this byte, so a 300-byte payload
            // is announced as 44.
            frameWriter.writeByte(bs.length);
            frameWriter.write(bs);
        }
    }

    /**
     * 明文的数据帧
     *
     * @param type     包类型（bit 2~3）
     * @param mainCode 作为数据包主编码
     * @param data     待写入的数据
     * @throws IOException
     */
    private static void writePlainFrame(int type, int mainCode, byte[] data) throws IOException {
        writeHeader(true, false);
        payloadWriter.writeByte(type);
        writePlainPayload(mainCode, data);
        if (payloadStream.toByteArray() == null) {
            frameStream.reset();
        } else {
            byte[] bs = payloadStream.toByteArray();
            frameWriter.writeByte(bs.length);
            frameWriter.write(bs);
        }
    }

    /**
     * 写入帧头
     *
     * @param ackReq      帧类型位取8，否则取4
     * @param shouldEncry 是否加密
     */
    private static void writeHeader(boolean ackReq, boolean shouldEncry) {
        // With ackReq true the header is 0xD0 | 8 = 0xD8, or 0xD9 when encrypted. BleFrameParser
        // reads bits 2 to 3 of 0xD8 as type 2 and bits 0 to 1 as the encryption flag.
        int header = 0;
        header |= 0xD0;// 数据头(bit5~7):110
        if (ackReq) {
            header |= 8;// 帧类型(bit 2~3)
        } else {
            header |= 4;
        }
        header |= shouldEncry ? 1 : 0; // 是否加密（0：明文不加密，1：加密）
        try {
            frameWriter.writeByte(header);
            frameWriter.writeByte(0x40);
            /**
             * 为设备适配PROTOCOL_VERSION，当前不用
             */
            int protocolVersion = 0x00;
            frameWriter.writeByte(protocolVersion);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private static void writePlainPayload(int mainCode, byte[] data) throws IOException {
        PacketUtil.writeChecksumPacket(payloadStream, payloadWriter, mainCode, data);
    }


    private static void writeEncryptedPayload(int mainCode, byte[] data) throws IOException {
        PacketUtil.writeEncryptedPacket(payloadStream, payloadWriter, mainCode, data, keyBytes, keyString);
    }


    /**
     * 组装一包数据（4字节包头加数据）
     *
     * @param multiFrame  除首尾包之外的其他数据包
     * @param ackRequired 是否需要响应
     * @param encrypt     是否需要加密
     * @param data        包中的数据
     * @return 组装好的包
     */
    private static byte[] buildPacket(boolean multiFrame, boolean ackRequired, boolean encrypt, byte[] data) {
        // Builds the four-byte head the parser strips: the type header, 0x40, 0x00 and the data
        // length, followed by the data. Middle chunks get 0xD0 (type 0), the last chunk gets 0xD8
        // (type 2) and an earlier non-middle chunk gets 0xD4 (type 1), each ORed with 1 when
        // encrypted.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        int header = 0;
        header |= 0xD0;//110(bit5~7):数据头
        if (multiFrame) {
            header |= 0000;//帧类型(bit 2~3)
        } else {
            header |= (ackRequired ? 8 : 4);
        }
        header |= encrypt ? 1 : 0; //是否加密（0：明文不加密，1：加密）  后两位
        try {
            /**
             * customField,客户字段 这里写死0x40
             */
            int customField = 0x40;
            dos.writeByte(header);
            dos.writeByte(customField);

            /**
             * 为设备适配PROTOCOL_VERSION，当前不用
             */
            int protocolVersion = 0x00;
            dos.writeByte(protocolVersion);
            dos.writeByte(data.length);
            dos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] resultData;
        resultData = baos.toByteArray();
        return resultData;
    }

    /**
     * 分成每包16字节发送
     *
     * @param encrypt 是否加密
     * @param data    控制帧中的数据
     */
    public static void sendChunks(boolean encrypt, byte[] data, Handler handler) {
        // data must hold at least four bytes, otherwise sizing ctrlData throws
        // NegativeArraySizeException. Exactly four bytes leave nothing to send.
        byte[] ctrlData = new byte[data.length - 4];
        // 除去前4个字节剩余的数据
        System.arraycopy(data, 4, ctrlData, 0, ctrlData.length);

        // 需要发送多少个16字节的包
        int packNum = (int) Math.ceil(ctrlData.length / 16.0);

        // Each pass sends the next 16 bytes and shortens ctrlData by that much. For 40 remaining
        // bytes packNum is 3: a 16-byte first chunk (0xD4), a 16-byte middle chunk (0xD0) and an
        // 8-byte last chunk (0xD8). With only one chunk, index 0 is also the last, so that chunk
        // is marked 0xD8.
        for (int index = 0; index < packNum; index++) {

            // 判断该包是否位于首尾包之间
            boolean multiFrame = (index != 0 && index != (packNum - 1)) ? true : false;

            // 是否需要应答
            boolean ackRequired = (index == (packNum - 1)) ? true : false;

            if (ctrlData.length <= 16) {
                // 发送单包
                byte[] frame = buildPacket(multiFrame, ackRequired, encrypt, ctrlData);
                handler.obtainMessage(1, frame).sendToTarget();
            } else {
                // 取出前16个字节进行发送
                byte[] ctrlChunkData = new byte[16];
                for (int i = 0; i < 16; i++) {
                    ctrlChunkData[i] = ctrlData[i];
                }
                byte[] frame = buildPacket(multiFrame, ackRequired, encrypt, ctrlChunkData);
                handler.obtainMessage(1, frame).sendToTarget();
                // 取出剩余字节
                byte[] controlChunkData = new byte[ctrlData.length - 16];
                for (int i = 16; i < ctrlData.length; i++) {
                    controlChunkData[i - 16] = ctrlData[i];
                }
                ctrlData = controlChunkData;
            }
        }
    }
}
