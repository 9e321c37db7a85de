/*
 * Exposes a static picture-decryption call that forwards directly to PicDecrypter.
 */
package com.lorreno.opensdk.utils;

import com.lorreno.common.decrypt.PicDecrypter;

public class LCOpenSDK_Utils {

	/**
	 * Passes every argument unchanged and returns PicDecrypter.picDecrypt's int result as is.
	 */
	public static int decryptPic(byte[] srcBufIn, int srcBufInLen, String key, byte[] destOutBuf, int[] destOutBufLen){
		return PicDecrypter.picDecrypt(srcBufIn, srcBufInLen, key, destOutBuf, destOutBufLen);
	}
	
}
