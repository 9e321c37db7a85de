/*
 * Log callback interface: receives a byte buffer with its length and returns an int result.
 */
package com.company.NetSDK;

/*
//日志回调
*/
public interface CB_fSDKLogCallBack {
	public int invoke(byte[] pBuffer, int nBufferLen);
}
