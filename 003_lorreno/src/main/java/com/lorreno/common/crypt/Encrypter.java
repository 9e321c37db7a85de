/*
 * Owns one native encrypter handle: initEncrypter creates it, the instance methods forward it to
 * the static native overloads, and destroyEncrypter or finalization frees it. Without a handle,
 * encryptData and verifyCrypt return 99 and computeSecretKey returns false, and none of them calls
 * native code.
 */
package com.lorreno.common.crypt;

import com.lorreno.common.log.LCLogger;

public class Encrypter {
	public Encrypter(){
		
	}
	
	/*******加密API返回值，begin*******/
	public static int ENCRYPT_SUCCESS = 0;
	public static int ENCRYPT_DATA_INCOMPLETE = 1;
	public static int ENCRYPT_ALREADY_ENCRYPTED = 2;
	public static int ENCRYPT_BUFF_NOT_ENOUGH = 3;
	public static int DECRYPT_INTERNER_ERROR = 99;
	/*******加密API返回值，end*********/
	
	public static native long createEncrypter(int version);
	public static native int destroyEncrypter(long handle);
	public static native int encryptData(long handle, byte[] SrcBuff, int SrcBuffLen, String sKey, int type, int flags, 
			byte[] DestBuff, int[] DestBuffLen);
	
	public static native int verifyCrypt(long handle, String sApplingSN,
			String sPwd, byte[] bProtoHeadOutBuf, int[] protoHeadOutBufLen);
	public static native boolean computeSecretKey(long handle, String appSN, byte[] sessionKey, 
			int[] secretKeyLen);
	/**
	 * Native handle; 0 means not created or already released.
	 */
	private long encHandle = 0L;
	public int initEncrypter(int version)
	{
		// Frees any earlier handle so re-initialising does not leak it; a 0 result from
		// createEncrypter yields -1.
		destroyEncrypter();
		encHandle = createEncrypter(version);
		if (0 == encHandle)
		{
			return -1;
		}
		return 0;
	}
	public void destroyEncrypter()
	{
		if (0 != encHandle)
		{
			destroyEncrypter(encHandle);
			// Reset to 0 so a later call or finalize does not release the handle again.
			encHandle = 0;
		}
	}
	public int encryptData(byte[] SrcBuff, int SrcBuffLen, String sKey, int type, int flag,
			byte[] DestBuff, int[] DestBuffLen)
	{
		int ret = DECRYPT_INTERNER_ERROR;
		if (0 == encHandle)
		{
			LCLogger.d("encrypter", "encryptData handle is null");
			return ret;
		}
		// DestBuffLen is a one-element array that carries the output length back; the native code
		// is returned unchanged for comparison with the ENCRYPT_ codes.
		int temp = encryptData(encHandle, SrcBuff, SrcBuffLen, sKey, type, flag, DestBuff, DestBuffLen);
		if (ENCRYPT_SUCCESS == temp)
		{
		}
		return temp;
	}
	
	public int verifyCrypt(String sApplingSN,String sPwd, byte[] bProtoHeadOutBuf, int[] protoHeadOutBufLen){
		int ret = DECRYPT_INTERNER_ERROR;
		if (0 == encHandle){
			LCLogger.d("encrypter", "encryptData handle is null");
			return ret;
		}
		int temp = verifyCrypt(encHandle, sApplingSN, sPwd, bProtoHeadOutBuf, protoHeadOutBufLen);
		if (ENCRYPT_SUCCESS == temp){
		}
		return temp;
	}
	
	public boolean computeSecretKey(String appSN, byte[] sessionKey, int[] secretKeyLen){
		boolean ret = false;
		if (0 == encHandle){
			LCLogger.d("encrypter", "encryptData handle is null");
			return ret;
		}
		ret = computeSecretKey(encHandle, appSN, sessionKey, secretKeyLen);
		return ret;
	}
	
	@Override
	protected void finalize() {
		destroyEncrypter();
	}
}
