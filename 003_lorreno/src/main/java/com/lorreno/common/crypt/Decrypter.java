/*
 * Wraps a native decryption library behind one Java object that owns a native handle.
 * initDecrypter creates the handle, the instance decrypt methods pass it to the matching static
 * native overloads, and destroyDecrypter or finalization releases it. Each instance method checks
 * the handle first and returns DECRYPT_INTERNER_ERROR (99) without calling native code if the
 * handle is 0. initDecrypter must therefore succeed before any decryption.
 */
package com.lorreno.common.crypt;

import com.lorreno.common.log.LCLogger;

public class Decrypter {
	public Decrypter(){
		
	}
	/*******解密API返回值，begin*******/
	public static int DECRYPT_SUCCESS = 0;
	/**
	 * Status codes from the native decrypt calls, matching the table in the decryptDataWithHead
	 * comment; the instance wrappers also return 99 when no handle exists.
	 */
	public static int DECRYPT_DATA_INCOMPLETE = 1;
	public static int DECRYPT_KEY_ERROR = 2;
	public static int DECRYPT_DATA_NOT_ENCRYPTED = 3;
	public static int DECRYPT_NOT_SUPPORTED_ENCRYPTION = 4;
	public static int DECRYPT_BUFF_NOT_ENOUGH = 5;
	public static int DECRYPT_INTERNER_ERROR = 99;
	/*******解密API返回值，end*********/
	
	public static native long createDecrypter(int version);
	/**************************************************
	*函数名:decryptDataWithHead
	*函数描述:带头解密func
	*返回值:0: 成功
			1: 失败,头不完整
			2: 失败,密钥错误
			3: 失败,数据没有被加密
			4: 失败,加密方式不支持
			5: 失败,buffer的长度不够
			99: 失败,内部错误
	**************************************************/
	public static native int decryptDataWithHead(long handle, byte[] pSrcBufIn,int SrcBufInLen,String sKey,
			byte[] pDestOutBuf,int[] pDestOutBufLen);
	
	public static native int verifyEncryptInfo(String sSN, String device_id, String device_pwd);
	
	public static native int getVerfier(String sSN, String device_id, byte[] pDestOutBuf,int[] pDestOutBufLen);
	
	/**************************************************
	*函数名:decryptDataWithoutHead
	*函数描述:不带头解析func,直接解密
	**************************************************/
	public static native int decryptDataWithoutHead(long handle, byte[] pSrcBufIn,int SrcBufInLen,String sKey, 
			byte[] pDestOutBuf,int[] pDestOutBufLen);
	
	/**
	 * Variant that takes a device id and password in addition to the key; the
	 * decryptDataWithoutHeadEx wrapper forwards to it.
	 */
	public static native int decryptDataWithoutHeadEx(long handle, byte[] pSrcBufIn,
            int SrcBufInLen,String sKey,String device_id, String device_pwd, 
            byte[] pDestOutBuf,int[] pDestOutBufLen);
	
	public static native int decryptDataWithHead(long handle, byte[] pSrcBufIn,int SrcBufInLen,String sKey,String device_id, String device_pwd, 
            byte[] pDestOutBuf,int[] pDestOutBufLen);
	
	/**
	 * 解密裸流数据
	 * @param handle 句柄
	 * @param pSrcBufIn 原始数据
	 * @param SrcBufInLen 原始数据长度
	 * @param sKey 密钥
	 * @param deviceId 设备ID
	 * @param sDevPwd 设备密码
	 * @param pDestOutBuf 解密后的数据
	 * @param pDestOutBufLen 解密后的数据长度
	 * @return 0 成功
	 */
	public static native int decryptDataWithoutHead(long handle, byte[] pSrcBufIn,int SrcBufInLen,String sKey,String deviceId, String sDevPwd, 
								   byte[] pDestOutBuf,int[] pDestOutBufLen);

	public static native int decryptDeviceInfoData(long handle, String encSrc, int encLen, String deviceId, int deviceIdLen, 
			String decryptKey, int decryptKeyLen, byte [] decryptOutBuf, int [] decryptOutBufLen);
	
	public static native int destroyDecrypter(long handle);
	
	public static native int decryptRawDataRestrict(byte[] data, int data_len, byte[] key, 
			int key_len, byte[] inOut_strIv, byte[] vAlign,int[] vAlign_len);
	
	/**
	 * Native decrypter handle; 0 means none exists, and every wrapper and destroyDecrypter test
	 * this sentinel.
	 */
	private long decHandle = 0L;
	public int initDecrypter(int version)
	{
		// Release any handle left by an earlier init first, so calling initDecrypter twice does
		// not leak the previous native object.
		destroyDecrypter();
		decHandle = createDecrypter(version);
		// A 0 handle means native creation failed; the field stays 0, so later calls return 99
		// rather than pass an invalid handle.
		if (0 == decHandle)
		{
			return -1;
		}
		return 0;
	}
	
	public int decryptDataWithHead(byte[] srcData, int srcDataLen, String applingSN,String device_id, String devicePwd, byte[] decryptBuf, int[] decDataLen)
	{
		// Preloaded with 99 so the uninitialised path has a result to return.
		int ret = DECRYPT_INTERNER_ERROR;
		if (0 ==decHandle)
		{
			LCLogger.d("decrypter","decryptDataWithHead handle is null");
			return ret;
		}
		// decDataLen is a one-element array through which the native side reports the decrypted
		// length; decryptBuf is sized by the caller beforehand, and code 5 means it was too small.
		int temp = decryptDataWithHead(decHandle, srcData, srcDataLen, applingSN, device_id, devicePwd, decryptBuf, decDataLen);
		if (DECRYPT_SUCCESS == temp)
		{
			LCLogger.d("decrypter", "decryptDataWithHead success!");
		}
		else
		{
			LCLogger.d("decrypter", "decryptDataWithHead fail,  ret = " + temp);
		}
		return temp;
	}
	
	public int decryptDataWithoutHeadEx(byte[] srcData, int srcDataLen, String key, String device_id, String devicePwd, 
			byte[] decryptBuf, int[] decDataLen) {
		int ret = DECRYPT_INTERNER_ERROR;
		if (0 ==decHandle)
		{
			LCLogger.d("decrypter","decryptDataWithoutHead handle is null");
			return ret;
		}
		int temp = decryptDataWithoutHeadEx(decHandle, srcData, srcDataLen, key, device_id, devicePwd, decryptBuf, decDataLen);
		if (DECRYPT_SUCCESS == temp)
		{
			LCLogger.d("decrypter", "decryptDataWithoutHead success!");
		}
		else
		{
			LCLogger.d("decrypter", "decryptDataWithoutHead fail， ret = " + temp);
		}
		return temp;
	}
	
	/**
	 * Key-only overload: it passes no device id or password and logs nothing beyond the
	 * missing-handle case.
	 */
	public int decryptDataWithHead(byte[] srcData, int srcDataLen, String key,byte[] decryptBuf, int[] decDataLen) {
		int ret = DECRYPT_INTERNER_ERROR;
		if (0 ==decHandle)
		{
			LCLogger.d("decrypter","decryptDataWithHead handle is null");
			return ret;
		}
		int temp = decryptDataWithHead(decHandle, srcData, srcDataLen, key, decryptBuf, decDataLen);
		if (DECRYPT_SUCCESS == temp)
		{
		}
		return temp;
	}
	
	public int decryptDataWithoutHead(byte[] srcData, int srcDataLen, String key,String device_id, String devicePwd, byte[] decryptBuf, int[] decDataLen) {
		int ret = DECRYPT_INTERNER_ERROR;
		if (0 ==decHandle)
		{
			LCLogger.d("decrypter","decryptDataWithoutHead handle is null");
			return ret;
		}
		int temp = decryptDataWithoutHead(decHandle, srcData, srcDataLen, key, device_id, devicePwd, decryptBuf, decDataLen);
		if (DECRYPT_SUCCESS == temp)
		{
		}
		return temp;
	}
	
	/**
	 * Decrypts a string source rather than a byte array; the lengths of the source, device id and
	 * key are passed separately alongside each string.
	 */
	public int decryptDeviceInfoData(String encSrc, int encLen, String deviceId, int deviceIdLen, String decryptKey, int decryptKeyLen, byte[] decryptBufOut, int[] decBuffOutLen){
		int ret = DECRYPT_INTERNER_ERROR;
		if (0 == decHandle){
			LCLogger.d("decrypter","decryptDeviceInfoData handle is null");
			return ret;
		}
		int temp = decryptDeviceInfoData(decHandle, encSrc, encLen, deviceId, deviceIdLen, decryptKey, decryptKeyLen, decryptBufOut, decBuffOutLen);
		if (DECRYPT_SUCCESS == temp){
			LCLogger.d("decrypter", "decryptDeviceInfoData success");
		}
		return temp;
	}
	
	public void destroyDecrypter(){
		// Zeroing the field after release makes repeated calls, including the one from finalize,
		// do nothing instead of freeing the same handle twice.
		if (0 != decHandle){
			destroyDecrypter(decHandle);
			decHandle = 0;
		}
	}
	
	public int decryptRawDataRestrict256(byte[] sBuf, int iLen, byte[] key, int keyLen,
			byte[] iv, byte[] out, int[] lenOutArray){
		int ret = DECRYPT_INTERNER_ERROR;
		if (0 == decHandle){
			LCLogger.d("decrypter","decryptRawDataRestrict256 handle is null");
			return ret;
		}
		// Calls the static routine that takes no handle, so the handle check only decides whether
		// it runs; the native result is returned as is.
		ret = decryptRawDataRestrict(sBuf, iLen, key, keyLen, iv, out, lenOutArray);
		if (ret == 1){
			LCLogger.d("decrypter", "decryptRawDataRestrict256 success!");
		}
		else{
			LCLogger.d("decrypter", "decryptRawDataRestrict256 fail!");
		}
		return ret;
	}
	
	@Override
	protected void finalize() {
		// Last-resort release when the object is collected; call destroyDecrypter explicitly to
		// free the native handle sooner.
		destroyDecrypter();
	}
}
