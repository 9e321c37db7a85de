package com.lorreno.common.decrypt;

public class PicDecrypter {

	/** 解密加密成功 */
	public static int DECRYPT_SUCCESS = 0;
	/** 数据不完整 */
	public static int DECRYPT_DATA_INCOMPLETE = 1;
	/** 解密密钥错误 */
	public static int DECRYPT_KEY_ERROR = 2;
	/** 数据为被加密 */
	public static int DECRYPT_DATA_NOT_ENCRYPTED = 3;
	/** 不支持该种类型的加密 */
	public static int DECRYPT_NOT_SUPPORTED_ENCRYPTION = 4;
	/** 解密后存放缓冲区不足 */
	public static int DECRYPT_BUFF_NOT_ENOUGH = 5;
	/** 内部错误 */
	public static int DECRYPT_INTERNER_ERROR = 99;

	/**
	 * 解密加密图片
	 * @param  source 加密数据地址
	 * @param  sourceLen 加密数据长度
	 * @param  key 解密密钥
	 * @param  dest 解密后存放的的缓冲区
	 * @param  destLen 当前缓冲区大小（元素0），返回时为解密后或所需的大小
	 * @return
	 * PicDecrypter.DECRYPT_BUFF_NOT_ENOUGH 图片缓冲区不足,此时当destLen大于0时，可设置dest为新地址;<br>
	 * PicDecrypter.DECRYPT_KEY_ERROR 密钥错误;<br>
	 * PicDecrypter.DECRYPT_DATA_NOT_ENCRYPTED 未被加密，可不处理;<br>
	 * PicDecrypter.DECRYPT_DATA_INCOMPLETE 数据不完整;<br>
	 * PicDecrypter.DECRYPT_NOT_SUPPORTED_ENCRYPTION 不支持加密格式;<br>
	 * PicDecrypter.DECRYPT_SUCCESS 解密成功。
	 */
	public static int picDecrypt(byte[] source, int sourceLen, String key, byte[] dest, int[] destLen){
		// The native call reads and writes the length through an int array. Slot 0 carries the
		// buffer size in and the decrypted size out.
		int[] outLen = new int[2];
		// A null destLen throws NullPointerException here, before any native call.
		outLen[0] = destLen[0];
		int ret = decryptPic(source, sourceLen, key, dest, outLen);
		destLen[0] = outLen[0];
		return ret;
	}

	public native static int decryptPic(byte[] source, int sourceLen, String sKey,
			byte[] dest, int[] destLen);
}
