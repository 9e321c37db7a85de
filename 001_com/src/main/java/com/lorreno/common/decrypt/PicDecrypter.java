package com.lorreno.common.decrypt;

public class PicDecrypter {
	public static int DECRYPT_RESULT_0 = 0; // 解密失败
	public static int DECRYPT_RESULT_1 = 1; // 解密成功
	public static int DECRYPT_RESULT_2 = 2; // 解密密钥数据错误
	public static int DECRYPT_RESULT_3 = 3; // 未识别的图片加密方式
	public static int DECRYPT_RESULT_4 = 4; // 解密过程中检测到文件尾，非完整图片
	public static int DECRYPT_RESULT_5 = 5; // 原生图片数据
	public static int DECRYPT_RESULT_99 = 99; // 其他未定义错误（错误100, 1000, 1200）

	/**
	 *
	 * @param data
	 *            加密或原生的数据
	 * @param realLen
	 *            加密或原生的数据的真实长度
	 * @param deviceId
	 *            设备SN
	 * @param syncData
	 *            解密密钥数据
	 * @param type
	 *            图片加密方式，仅作为输入传给底层
	 * @return 解密结果
	 */
	public static int decryptPicInteger(byte[] data, int realLen, String deviceId, byte[] syncData, Integer type) {
        int[] stype = new int[2];
        // type must not be null, because unboxing a null Integer throws NullPointerException.
        stype[0] = type;
        int res = decryptPic(data, realLen, deviceId, syncData, stype);
        type = stype[0];
        return res;
    }
	
	/**
	 * The int array is the form decryptPicInteger hands to native code. Element 0 carries the
	 * encryption type.
	 */
	public static native int decryptPic(byte[] data, int realLen, String deviceId, byte[] syncData, int[] type);
	
}
