/*
 * Singleton that reassembles notify and indicate packets whose first byte is 0xD0. The second byte
 * selects a first (1), middle (2), tail (4) or whole (5) packet. The three head bytes are dropped,
 * and the rest gathers in a buffer that is kept between calls. resolveData returns the assembled
 * bytes when a tail or whole packet completes a message. It returns an empty array otherwise,
 * including for other first bytes or commands.
 */
package com.lorreno.opensdk.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * notify和indicate数据解析就收到的数据
 */
public class BleNotifyDataManager {

    private static final String logTag = "BleNotifyDataManager";
    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialisation runs only once.
     */
    private static class InstanceHolder{
        private static final BleNotifyDataManager instance = new BleNotifyDataManager();
    }
    private BleNotifyDataManager instance;
    public static BleNotifyDataManager getInstance(){
        return InstanceHolder.instance;
    }

    private BleNotifyDataManager() {

    }

    /**
     * 存储接收的notify和indicate的数据
     */
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private DataOutputStream dataStream = new DataOutputStream(buffer);
    /**
     * 是否正在接受数据
     */
    private boolean isReceivingData = false;

    /**
     * 处理蓝牙数据，主要处理整包数据，返回的结果是整包数据。
     *
     * @param rawData    byte[]的原始数据
     */
    public byte[] resolveData(byte[] rawData)  {
        byte[] result = new byte[0];
        byte[] headPkg = new byte[0];
        try {
            // The first two bytes are read back from the spaced hex text. A packet too short for
            // the three head bytes ends in an exception, which clears the buffer and returns an
            // empty array.
            String str = HexUtils.bytesToSpacedHexString(rawData, true);
            String[] arrStr = str.split(" ");
            if (0xD0 == Integer.valueOf(arrStr[0], 16)) {
                // 第一个字节是数据包的头
                int command = Integer.valueOf(arrStr[1], 16);// 命令字节
                /** 获取除去包头3个字节，去除包头剩下的字节数 */
                headPkg = new byte[rawData.length - 3];
                System.arraycopy(rawData, 3, headPkg, 0, headPkg.length);
                switch (command) {
                    case 1:// 首包数据
                        if (isReceivingData) {
                            // 当前正在接收数据，但又来了一个头包数据，肯定是出错了，需要重新来过
                            buffer.reset();
                        }
                        isReceivingData = true;
                        dataStream.write(headPkg);
                        break;
                    case 2:// 中间包数据
                        // Middle packets count only after a first packet has started a message.
                        if (isReceivingData) {
                            dataStream.write(headPkg);
                        }
                        break;
                    case 5:// 整包 数据
                        // A whole packet discards any unfinished message, and clearBuffer
                        // afterwards also ends collecting.
                        if (isReceivingData) {
                            buffer.reset();
                        }
                        dataStream.write(headPkg);
                        byte[] bs2 = buffer.toByteArray();
                        Log.i(logTag, "bleTest initToolData()清除缓存1");
                        Log.i(logTag, "bleTest 最后得到的数据为===  " + HexUtils.bytesToSpacedHexString(bs2, true));
                        clearBuffer();
                        result = bs2;
                        break;
                    case 4:// 尾包数据
                        if (isReceivingData) {
                            isReceivingData = false;
                            dataStream.write(headPkg);
                            byte[] bs3 = buffer.toByteArray();
                            Log.i(logTag, "bleTest initToolData()清除缓存1");
                            Log.i(logTag, "bleTest 最后得到的数据为===  " + HexUtils.bytesToSpacedHexString(bs3, true));
                            clearBuffer();
                            result = bs3;
                        } else {
                            // 接收尾包数据，但是现在没有在接收数据操作，不能直接进行拼装
                            buffer.reset();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            clearBuffer();//一旦出现异常，就清除类中的byte数据
            Log.i(logTag, "bleTest initToolData()清除缓存2");
        }
        return result;     //返回一包完整的包，如果没有收全的话需要在处理类中进行判定。
    }

    /**
     * 清空缓冲区buffer
     */
    private void clearBuffer() {
        // Also stops collecting, so middle and tail packets are ignored until a new first packet
        // arrives.
        buffer.reset();
        isReceivingData = false;
    }
}
