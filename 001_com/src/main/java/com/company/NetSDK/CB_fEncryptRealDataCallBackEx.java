/*
 * Callback interface delivering encrypted real-play stream data as a byte buffer plus its size.
 */
package com.company.NetSDK;

/*
//加密码流的回调
*/
public interface CB_fEncryptRealDataCallBackEx {
	public void invoke(long lRealPlayHandle, byte[] pBuffer, int nBufferSize);
}
