/*
 * Reassembles framed Bluetooth data and turns decoded replies into Handler messages. A singleton
 * keeps key strings and key bytes per lookup key; putKeyString and putKeyBytes write them, and
 * both this class and BleFrameEncoder read them. parseFrame is called once per received fragment:
 * bits 2 to 3 of the first byte choose middle, first, tail or single, and the four-byte head is
 * dropped. Data collects in a buffer that survives between calls, so the fragments of one message
 * must arrive in order. A finished buffer is decrypted with PacketUtil.decodeRawData when flagged,
 * checksum-checked and returned. resolveFrameData then reads the reply codes and posts what 1 on
 * success or what 2 with an error code.
 */
package com.lorreno.opensdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;

import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.bleLock.BleLockHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 蓝牙帧结构解析工具类
 */
public class BleFrameParser {

    private static final String logTag = "LCOpenSDK-BleLockHelper";

    private static BleFrameParser instance = null;

    private BleFrameParser(Context context) {
        init(context);
    }

    /**
     * Only the first call's context reaches the constructor, and init does not use it. The method
     * is already synchronized, so the inner locked check repeats the same guard.
     */
    public static synchronized BleFrameParser getInstance(Context context) {
        if (null == instance) {
            synchronized (BleFrameParser.class) {
                if (null == instance) {
                    instance = new BleFrameParser(context);
                }
            }
        }
        return instance;
    }

    // 帧类型0：中间包
    private static final int FLAG_ZERO = 0;
    // 帧类型1：首包
    private static final int FLAG_ONE = 1;
    // 帧类型2：尾包
    private static final int FLAG_TWO = 2;
    // 帧类型3：单包
    private static final int FLAG_THREE = 3;

    // 帧解析专用，保存读取的字符串
    private Map<String, String> keyStrings;
    // 帧解析专用，保存读取到的2进制秘钥字符流
    private Map<String, byte[]> keyBytes;

    /**
     * 存储接收的帧数据
     */
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * buffer, dataStream, collecting and encryptedFrame form one reassembly state shared across
     * all lookup keys. resetState returns them to empty, not collecting and encrypted.
     */
    private DataOutputStream dataStream = new DataOutputStream(buffer);
    private boolean collecting = false;

    // 保存是否收到了加密帧
    private boolean encryptedFrame = true;
    /**
     * Lookup key for the keys used in the current call. Every parseFrame and resolveFrameData call
     * overwrites it.
     */
    private String currentKey;

    private boolean ready = false;


    public void init(Context context) {
        keyStrings = new HashMap<>();
        keyBytes = new HashMap<>();
    }

    /**
     * Returns null when nothing was stored for key; BleFrameEncoder copies that null into its own
     * key fields.
     */
    public String getKeyString(String key) {
        if (keyStrings.containsKey(key)) {
            return keyStrings.get(key);
        }
        return null;
    }

    public void putKeyString(String key, String data) {
        keyStrings.put(key, data);
    }

    public void putKeyBytes(String key, byte[] data) {
        keyBytes.put(key, data);
    }

    public byte[] getKeyBytes(String key) {
        if (keyBytes.containsKey(key)) {
            return keyBytes.get(key);
        }
        return null;
    }


    /**
     * 对蓝牙原始数据分包进行拼包操作并返回一个完整可操作的包
     *
     * @param rawData byte[]的原始数据
     * @return 完整且校验通过的包，否则为null
     */
    public byte[] parseFrame(String key, byte[] rawData) {
        currentKey = key;
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(rawData);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            // An empty rawData makes readByte throw EOFException, which the catch turns into a
            // reset and a null result.
            byte checkFlag = dataInputStream.readByte();
            // 获取帧识别字置标识
            int header = (checkFlag & 0xFF);
            // For header 0xD9 this gives (0xD9 >> 2) & 3 = 2, a tail fragment, and 0xD9 & 3 = 1,
            // an encrypted one. Any nonzero low bits count as encrypted.
            int frameFlag = (((header >> 2) & 0x03));
            LCLogger.d(logTag, "bleTest 获取到的帧状态值======" + frameFlag);
            // 获取后两位,解出是否加密解密标识
            int flag = header & 0x03;
            LCLogger.d(logTag, "bleTest 获取到的加密状态值======" + flag);

            // 0代表没有加密
            if (flag == FLAG_ZERO) {
                // encryptedFrame is set from every fragment, so the flag on the tail or single
                // fragment alone decides whether the whole buffer is decrypted.
                encryptedFrame = false;
            } else {
                encryptedFrame = true;
            }
            // A fragment shorter than the four-byte head also discards any partial message.
            if (rawData.length < 4) {
                resetState();
                return null;
            }
            // 除去帧头4个字节，剩余数据字节
            byte[] bytes = new byte[rawData.length - 4];
            System.arraycopy(rawData, 4, bytes, 0, bytes.length);

            switch (frameFlag) {
                case FLAG_ZERO:// 中间包
                    // A middle fragment that arrives without a preceding first fragment is
                    // discarded.
                    if (collecting) {
                        dataStream.write(bytes);
                    }
                    break;

                case FLAG_ONE:// 首包
                    if (collecting) {
                        // 如果当前正在接收数据，则直接清空buffer，重新接收
                        buffer.reset();
                    }
                    collecting = true;
                    dataStream.write(bytes);
                    break;

                case FLAG_TWO:// 尾包
                    // A tail completes the message: collecting stops before decoding, and
                    // resetState clears the buffer before the checksum test, so a failed check
                    // leaves nothing behind and returns null.
                    if (collecting) {
                        collecting = false;
                        dataStream.write(bytes);
                        byte[] bs = buffer.toByteArray();
                        if (encryptedFrame) {
                            if (keyStrings.containsKey(currentKey) && keyBytes.containsKey(currentKey)) {
                                String keyString = keyStrings.get(currentKey);
                                byte[] keyByte = keyBytes.get(currentKey);
                                bs = PacketUtil.decodeRawData(keyString, keyByte, bs);
                                resetState();
                                if (verifyChecksum(bs)) {
                                    return bs;
                                } else {
                                    LCLogger.d(logTag, "bleTest 检验和出错");
                                }
                            } else {
                                // When the keys for currentKey are missing, the buffered data is
                                // dropped and null is returned; collecting is already false.
                                buffer.reset();
                            }
                        } else {
                            resetState();
                            if (verifyChecksum(bs)) {
                                return bs;
                            } else {
                                LCLogger.d(logTag, "bleTest 检验和出错");
                            }
                        }
                    } else {
                        // A tail without a first fragment only clears the buffer.
                        buffer.reset();
                    }
                    break;

                case FLAG_THREE:// 单包或(首尾包)
                    if (collecting) {
                        // 如果当前正在接收数据，则直接清空buffer，重新接收
                        buffer.reset();
                    }
                    // A single fragment never sets collecting. It replaces whatever was buffered
                    // and is decoded at once, with the same key and checksum rules as a tail, and
                    // returns null on any failure.
                    dataStream.write(bytes);
                    byte[] bs1 = buffer.toByteArray();
                    if (encryptedFrame) {
                        if (keyStrings.containsKey(currentKey) && keyBytes.containsKey(currentKey)) {
                            String keyString = keyStrings.get(currentKey);
                            byte[] keyByte = keyBytes.get(currentKey);
                            bs1 = PacketUtil.decodeRawData(keyString, keyByte, bs1);
                            resetState();
                            if (verifyChecksum(bs1)) {
                                return bs1;
                            }
                        } else {
                            resetState();
                        }
                    } else {
                        resetState();
                        LCLogger.d(logTag, "bleTest initToolData()清除缓存1");
                        if (verifyChecksum(bs1)) {
                            return bs1;
                        }
                    }
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any read or write failure drops the partial message.
            resetState();
            LCLogger.d(logTag, "bleTest initToolData()清除缓存2");
        }
        return null;
    }

    /**
     * 用于解析蓝牙数据信息
     *
     * @param bt_value           待解析的数据
     * @param blueMessageHandler 接收解析结果的handler
     * @param macAddress         此蓝牙的mac地址
     */
    public void resolveFrameData(byte[] bt_value, Handler blueMessageHandler, String macAddress) {
        LCLogger.d(logTag, "resolveFrameData 开始解析数据");
        currentKey = macAddress;
        ByteArrayInputStream bis = new ByteArrayInputStream(bt_value);
        DataInputStream intputStream = new DataInputStream(bis);
        // Sets the shared BleLockHelper flag before any byte is read, so it stays set even when
        // parsing then fails.
        BleLockHelper.getOperateResult = true;
        try {
            // Each reply starts with a main code, a function code and a length byte, each read as
            // unsigned 0 to 255, followed by the handler-specific body. Combinations not listed
            // below post no message.
            int mainCode = intputStream.readByte() & 0xFF;
            int functionCode = intputStream.readByte() & 0xFF;
            int dataLen = intputStream.readByte() & 0xFF;
            switch (mainCode) {
                case 0x00:// 门锁模块的主编码
                    switch (functionCode) {
                        case 0x81:// 门锁绑定结果
                            resolveBindData(intputStream, blueMessageHandler, macAddress);
                            break;
                        case 0x84:// 门锁登录结果
                            resolveLoginData(intputStream, blueMessageHandler);
                            break;
                    }
                    break;
                case 0x02:// 远程开锁模块主编码
                    switch (functionCode) {
                        case 0x81:// 远程开锁结果
                            resolveUnlockResult(intputStream, blueMessageHandler);
                            break;
                    }
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LCLogger.d(logTag, "bleTest 解析数据出现异常抛出 BleErrorCode.BLE_COMMON_RESOLVE_DATA_ERROR");
            // A reply too short for its fields ends here, posting what 2 with object 3.
            blueMessageHandler.obtainMessage(2, 3).sendToTarget();
        } finally {
            try {
                intputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析绑定蓝牙数据
     *
     * @param inputStream        数据流
     * @param blueMessageHandler 接收解析结果的handler
     * @param macAddress         此蓝牙的mac地址
     * @throws IOException
     */
    private void resolveBindData(DataInputStream inputStream, Handler blueMessageHandler, String macAddress) throws IOException {
        // Status 0 posts error 1003. Otherwise the token is PacketUtil.getBleKey(), then the last
        // two uid characters as UTF-8, then the next eight reply bytes, Base64-encoded on one line
        // and posted as what 1.
        int state = inputStream.readByte() & 0xFF;
        LCLogger.d(logTag, "bleTest getBindResolveData 绑定状态======" + state);
        if (state == 0) {// 绑定失败
            blueMessageHandler.obtainMessage(2, 1003).sendToTarget();
        } else {
            LCLogger.d(logTag, "bleTest 绑定蓝牙的 - macAddress: " + macAddress);
            String uid = BleLockHelper.getUid();
            // A uid shorter than two characters throws StringIndexOutOfBoundsException here, which
            // is not an IOException and so propagates out of resolveFrameData.
            String uidSubBytes = uid.substring(uid.length() - 2);
            byte[] tmpUidBytes = new byte[0];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                tmpUidBytes = uidSubBytes.getBytes(StandardCharsets.UTF_8);
            } else {
                tmpUidBytes = uidSubBytes.getBytes();
            }
            byte[] originalBindData = ByteUtils.concat(ByteUtils.concat(PacketUtil.getBleKey(), tmpUidBytes), PacketUtil.readBytes(8, inputStream));
            // Base64.DEFAULT breaks lines every 76 characters and ends with a newline; removing
            // them gives a single-line token.
            String bindToken = Base64.encodeToString(originalBindData, Base64.DEFAULT).replace("\n", "");
            LCLogger.d(logTag, "bleTest 解析绑定蓝牙的 " + " bindToken length: " + bindToken.length());
            blueMessageHandler.obtainMessage(1, bindToken).sendToTarget();
        }
    }

    /**
     * 解析登录蓝牙数据
     *
     * @param inputStream        数据流
     * @param blueMessageHandler 接收解析结果的handler
     * @throws IOException
     */
    private void resolveLoginData(DataInputStream inputStream, Handler blueMessageHandler) throws IOException {
        // Status 0 posts error 1004; otherwise the next 16 bytes become a single-line Base64 token
        // posted as what 1.
        int state = inputStream.readByte() & 0xFF;
        LCLogger.d(logTag, "bleTest getLoginResolveData 登录状态======" + state);
        if (state == 0) {// 登录失败
            blueMessageHandler.obtainMessage(2, 1004).sendToTarget();
        } else {
            byte[] originalLoginData = PacketUtil.readBytes(16, inputStream);
            String loginToken = Base64.encodeToString(originalLoginData, Base64.DEFAULT).replace("\n", "");
            blueMessageHandler.obtainMessage(1, loginToken).sendToTarget();
        }
    }

    /**
     * 解析远程开锁结果
     *
     * @param inputStream        数据流
     * @param blueMessageHandler 接收解析结果的handler
     * @throws IOException
     */
    private void resolveUnlockResult(DataInputStream inputStream, Handler blueMessageHandler) throws IOException {
        // Status 0 posts what 1 with no object. Statuses 1 to 4 map to errors 3001 to 3004, so
        // status 2 posts 3002, and any other value posts 3005.
        int state = inputStream.readByte() & 0xFF;
        LCLogger.d(logTag, "bleTest remoteUnlockResult 开锁状态======" + state);
        if (state == 0) {// 开锁成功
            blueMessageHandler.obtainMessage(1).sendToTarget();
        } else if (state == 1) {
            blueMessageHandler.obtainMessage(2, 3001).sendToTarget();
        } else if (state == 2) {
            blueMessageHandler.obtainMessage(2, 3002).sendToTarget();
        } else if (state == 3) {
            blueMessageHandler.obtainMessage(2, 3003).sendToTarget();
        } else if (state == 4) {
            blueMessageHandler.obtainMessage(2, 3004).sendToTarget();
        } else {
            blueMessageHandler.obtainMessage(2, 3005).sendToTarget();
        }
    }

    /**
     * Returns the last 15 bytes as characters, one char per byte. The cast sign-extends, so byte
     * 0x80 becomes U+FF80 rather than U+0080. Input under 15 bytes yields an empty string.
     */
    public String lastBytesToString(byte[] data) {
        byte[] resultByteArr = new byte[15];
        if (data.length < 15) {
            return "";
        }
        System.arraycopy(data, data.length - 15, resultByteArr, 0, 15);
        StringBuilder stringBuilder = new StringBuilder();
        for (byte tmp :
                resultByteArr) {
            stringBuilder.append((char) tmp);
        }
        return stringBuilder.toString();
    }

    /**
     * 重置必要相关的状态变量
     */
    private void resetState() {
        buffer.reset();
        collecting = false;
        // encryptedFrame returns to true, its starting value, so a plaintext fragment must set it
        // to false again.
        encryptedFrame = true;
    }

    /**
     * 验证数据是否符合检验和
     *
     * @param data 最后一个字节为校验和的数据
     * @return 校验和是否一致
     */
    private boolean verifyChecksum(byte[] data) {
        // A null result from decodeRawData fails here. Otherwise the last byte, read unsigned as 0
        // to 255, must equal PacketUtil.checksum of all bytes before it; a one-byte array is
        // checked against the checksum of an empty array.
        if (data == null || data.length < 1) {
            return false;
        }
        byte[] checksumBytes = new byte[data.length - 1];
        System.arraycopy(data, 0, checksumBytes, 0, checksumBytes.length);
        int checksum = data[data.length - 1] & 0xFF;
        int checkCode = PacketUtil.checksum(checksumBytes);
        if (checkCode == checksum) {
            return true;
        } else {
            return false;
        }

    }
}
