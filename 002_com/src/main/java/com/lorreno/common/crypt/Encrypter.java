package com.lorreno.common.crypt;

import android.util.Log;

/**
 * 数据加密模块类
 *
 */
public class Encrypter {
    /// Encrypt success.
    public static int ENCRYPT_SUCCESS = 0;
    /// Encrypt fail: incompletely encrypt data.
    public static int ENCRYPT_DATA_INCOMPLETE = 1;
    ///  Encrypt fail: data have been encrypted.
    public static int ENCRYPT_ALREADY_ENCRYPTED = 2;
    /// Encrypt fail: buff not enough.
    public static int ENCRYPT_BUFF_NOT_ENOUGH = 3;
    /// Encrypt fail: interner error.
    public static int DECRYPT_INTERNER_ERROR = 99;

    /**
     * Native encrypter handle. 0 means none exists, before initEncrypter succeeds or after
     * destroyEncrypter. encryptData, verifyCrypt and computeSecretKey all test it first.
     */
    private long encHandle = 0L;

    /**
     * 创建加密对象
     * @param version 版本
     * @return 加密对象句柄
     */
    public static native long createEncrypter(int version);

    /**
     * 加密数据
     * @param handle 加密对象句柄
     * @param sBuf 明文数据
     * @param iLen 明文长度
     * @param sEncryptKey 密钥
     * @param iEncryptPos 加密位置
     * @param iEncryptLength 加密长度
     * @param sBufOut 密文数据
     * @param sBufOutLen 密文长度
     * @return 状态码
     */
    public static native int encryptData(long handle, byte[] sBuf, int iLen, String sEncryptKey, int iEncryptPos, int iEncryptLength, byte[] sBufOut, int[] sBufOutLen);

    /**
     * 销毁加密对象
     * @param handle 加密对象句柄
     * @return 状态码
     */
    public static native int destroyEncrypter(long handle);

    /**
     * 校验密钥
     * @param handle 加密对象句柄
     * @param key 密钥
     * @param in 校验信息
     * @param sBufOut 输出
     * @param iBufLenOutArray 输出长度
     * @return 状态码
     */
    public static native int verifyCrypt(long handle, String key, String in, byte[] sBufOut, int[] iBufLenOutArray);


    /**
     * 获取加密密钥
     * @param handle 加密对象句柄
     * @param keySeedMD5 密钥
     * @param sBufOut 输出
     * @param iBufLenOutArray 输出长度
     * @return 是否成功
     */
    public static native boolean computeSecretKey(long handle, String keySeedMD5, byte[] sBufOut, int[]iBufLenOutArray);

    @Override
    protected void finalize() {
        // Frees the native encrypter on collection. This does nothing if destroyEncrypter already
        // ran, because that call zeroes the handle.
        destroyEncrypter();
    }

    /**
     * 初始化加密对象
     * @param version 版本
     * @return 状态码
     */
    public int initEncrypter(int version) {
        // Any handle already held is destroyed before the new one is created.
        destroyEncrypter();
        encHandle = createEncrypter(version);

        return ((0L == encHandle) ? -1 : 0);
    }

    /**
     * 销毁加密对象
     */
    public void destroyEncrypter() {
        // Resetting to 0 makes a second destroy, explicit or from finalize, skip the native call.
        if (0L != encHandle) {
            destroyEncrypter(encHandle);
            encHandle = 0L;
        }
    }

    /**
     * 加密数据
     * @param sBuf 明文数据
     * @param iLen 明文长度
     * @param sEncryptKey 密钥
     * @param iEncryptPos 加密位置
     * @param iEncryptLength 加密长度
     * @param sBufOut 密文数据
     * @param sBufOutLen 密文长度
     * @return 状态码
     */
    public int encryptData(byte[] sBuf, int iLen, String sEncryptKey, int iEncryptPos, int iEncryptLength, byte[] sBufOut, int[] sBufOutLen) {
        int retValue;
        // With no handle the status is 99, which is outside the 0–3 codes listed above. sBuf is
        // not read and sBufOut and sBufOutLen stay untouched.
        if (0L == encHandle) {
            Log.d("encrypter", "encryptData handle is null");

            retValue = DECRYPT_INTERNER_ERROR;
        } else {
            retValue = encryptData(encHandle, sBuf, iLen, sEncryptKey, iEncryptPos, iEncryptLength, sBufOut, sBufOutLen);
        }

        return retValue;
    }

    /**
     * 校验密钥
     * @param key 密钥
     * @param in 校验信息
     * @param sBufOut 输出
     * @param iBufLenOutArray 输出长度
     * @return 状态码
     */
    public int verifyCrypt(String key, String in, byte[] sBufOut, int[] iBufLenOutArray) {
        int retValue;
        // Shares encryptData's no-handle result of 99. The log text names encryptData here too.
        if (0L == encHandle) {
            Log.d("encrypter", "encryptData handle is null");

            retValue = DECRYPT_INTERNER_ERROR;
        } else {
            retValue = verifyCrypt(encHandle, key, in, sBufOut, iBufLenOutArray);
        }

        return retValue;
    }

    /**
     * 获取加密密钥
     * @param keySeedMD5 密钥
     * @param sBufOut 输出
     * @param iBufLenOutArray 输出长度
     * @return 是否成功
     */
    public boolean computeSecretKey(String keySeedMD5, byte[] sBufOut, int[]iBufLenOutArray) {
        // Failure is a plain false here, not a status code. A missing handle therefore looks the
        // same as a native failure, and sBufOut is left unchanged.
        if (0L == encHandle) {
            Log.d("encrypter", "encryptData handle is null");

            return false;
        } else {
            return computeSecretKey(encHandle, keySeedMD5, sBufOut, iBufLenOutArray);
        }
    }
}
