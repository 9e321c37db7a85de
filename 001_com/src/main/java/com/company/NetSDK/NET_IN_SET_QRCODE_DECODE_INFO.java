/*
 * Input setting how QR code detection results are decrypted: a cipher type and a 33-byte key
 * buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置图片二维码检测结果的解密算法。
 */
public class NET_IN_SET_QRCODE_DECODE_INFO implements Serializable {  

	private static final long serialVersionUID = 1L;

	/**
	 * 解密算法类型
	 */
	public int emCipher;	 
	/**
	 * 密钥
	 */
	public byte[] szKey=new byte[33];						
}
