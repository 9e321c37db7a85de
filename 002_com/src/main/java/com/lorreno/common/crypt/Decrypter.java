package com.lorreno.common.crypt;

import android.util.Log;

/**
 * 数据解密模块类
 *
 */
public class Decrypter {
    /// Decrypt success.
    public static int DECRYPT_SUCCESS = 0;
    /// Decrypt fail: incompletely decrypt data.
    public static int DECRYPT_DATA_INCOMPLETE = 1;
    /// Decrypt fail: key error.
    public static int DECRYPT_KEY_ERROR = 2;
    /// Decrypt fail: data haven't been encrypted.
    public static int DECRYPT_DATA_NOT_ENCRYPTED = 3;
    /// Decrypt fail: encryption not supported.
    public static int DECRYPT_NOT_SUPPORTED_ENCRYPTION = 4;
    /// Decrypt fail: buff not enough.
    public static int DECRYPT_BUFF_NOT_ENOUGH = 5;
    /// Decrypt fail: interner error.
    public static int DECRYPT_INTERNER_ERROR = 99;

    /**
     * Native decrypter handle. 0 means none exists, either before initDecrypter succeeds or after
     * destroyDecrypter. Every wrapper checks it before calling native code.
     */
    private long decHandle = 0L;

    /**
     * 创建解密对象
     * @param version 版本
     * @return 解密对象句柄
     */
    public static native long createDecrypter(int version);

    /**
     * 解析带Head流数据解密
     * @param handle 解密对象句柄
     * @param srcBufIn 密文数据
     * @param srcBufInLen 密文长度
     * @param key 密钥
     * @param destOutBuf 明文数据
     * @param destOutBufLen 明文长度
     * @return 状态码
     */
    public static native int decryptDataWithHead(long handle, byte[] srcBufIn, int srcBufInLen, String key, byte[] destOutBuf, int[] destOutBufLen);

    /**
     * 解析不带Head流数据解密
     * @param handle 解密对象句柄
     * @param srcBufIn 密文数据
     * @param srcBufInLen 密文长度
     * @param key 密钥
     * @param destOutBuf 明文数据
     * @param destOutBufLen 明文长度
     * @return 状态码
     */
    public static native int decryptDataWithoutHead(long handle, byte[] srcBufIn, int srcBufInLen, String key, byte[] destOutBuf, int[] destOutBufLen);

    /**
     * 销毁解密对象
     * @param handle 解密对象句柄
     * @return 状态码
     */
    public static native int destroyDecrypter(long handle);

    @Override
    protected void finalize() {
        // Frees the native decrypter when the object is collected. destroyDecrypter zeroes the
        // handle, so this does nothing after an explicit earlier destroy.
        this.destroyDecrypter();
    }

    /**
     * 初始化解密对象
     * @param version 版本
     * @return 状态码
     */
    public int initDecrypter(int version) {
        // Any handle already held is destroyed before the new one is created.
        destroyDecrypter();
        decHandle = createDecrypter(version);

        // Only whether a handle exists is reported: -1 when native creation returned 0, otherwise
        // 0.
        return ((0L == decHandle) ? -1 : 0);
    }

    /**
     * 解析带Head流数据解密
     * @param srcBufIn 密文数据
     * @param srcBufInLen 密文长度
     * @param key 密钥
     * @param destOutBuf 明文数据
     * @param destOutBufLen 明文长度
     * @return 状态码
     */
    public int decryptDataWithHead(byte[] srcBufIn, int srcBufInLen, String key, byte[] destOutBuf, int[] destOutBufLen) {
        int retValue;

        // With no handle the call never reaches native code. It returns DECRYPT_INTERNER_ERROR
        // (99) and leaves destOutBuf and destOutBufLen untouched.
        if (0L == decHandle) {
            Log.d("decrypter", "decryptDataWithHead handle is null");

            retValue = DECRYPT_INTERNER_ERROR;
        } else {
            retValue = decryptDataWithHead(decHandle, srcBufIn, srcBufInLen, key, destOutBuf, destOutBufLen);
        }

        return retValue;
    }

    /**
     * 解析不带Head流数据解密
     * @param srcBufIn 密文数据
     * @param srcBufInLen 密文长度
     * @param key 密钥
     * @param destOutBuf 明文数据
     * @param destOutBufLen 明文长度
     * @return 状态码
     */
    public int decryptDataWithoutHead(byte[] srcBufIn, int srcBufInLen, String key, byte[] destOutBuf, int[] destOutBufLen) {
        int retValue;

        // Same no-handle rule as decryptDataWithHead: status 99, output arrays untouched.
        if (0L == decHandle) {
            Log.d("decrypter", "decryptDataWithoutHead handle is null");

            retValue = DECRYPT_INTERNER_ERROR;
        } else {
            retValue = decryptDataWithoutHead(decHandle, srcBufIn, srcBufInLen, key, destOutBuf, destOutBufLen);
        }

        return retValue;
    }

    /**
     * 销毁解密对象
     */
    public void destroyDecrypter() {
        // Zeroing after the native destroy makes repeated calls, including the one from finalize,
        // skip it.
        if (0L != decHandle) {
            destroyDecrypter(decHandle);
            decHandle = 0L;
        }
    }
}
