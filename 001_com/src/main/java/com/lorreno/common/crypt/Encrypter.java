package com.lorreno.common.crypt;

import android.util.Log;

/**
 * Encrypter ¼ÓÃÜ¹¤¾ßÀà 
 * 
 * 
 * 
 */
public class Encrypter {
	/**
	 * ¼ÓÃÜ³É¹¦
	 */
	public static int ENCRYPT_SUCCESS = 0;
	/**
	 * ½âÃÜÊı¾İ²»ÍêÕû
	 */
	public static int ENCRYPT_DATA_INCOMPLETE = 1;
	/**
	 * ´ı¼ÓÃÜÊı¾İÒÑ¾­ÊÇ¼ÓÃÜ¹«Ô¿¼ÓÃÜ
	 */
	public static int ENCRYPT_ALREADY_ENCRYPTED = 2;

	/**
	 * ¼ÓÃÜ»º´æ²»¹»
	 */
	public static int ENCRYPT_BUFF_NOT_ENOUGH = 3;

	/**
	 * ÄÚ²¿´íÎó
	 */
	public static int DECRYPT_INTERNER_ERROR = 99;

	/**
	 * b Ïú»Ù¹¤¾ßÀàº¯Êı
	 */
	@Override
	protected void finalize() {
		// Frees the native encrypter when the object is collected if the caller never destroyed
		// it. Because destroyEncrypter zeroes the handle, a double free cannot happen here.
		destroyEncrypter();
	}

	/**
	 * ³õÊ¼»¯ÉèÖÃÊ¹ÓÃµÄ¼ÓÃÜ·½Ê½
	 * 
	 * @param encryptType
	 *            ¼ÓÃÜ·½Ê½: 0 ±íÊ¾AES
	 * @return 0 ³É¹¦ ·Ç0 ÄÚ´æ·ÖÅä´íÎó
	 */
	public int initEncrypter(int encryptType) {
		// A failed creation leaves encHandle at 0; a handle that already existed is destroyed
		// before it is replaced.
		destroyEncrypter();
		encHandle = createEncrypter(encryptType);

		if (0 == encHandle) {
			// Failure is reported as -1, not as one of the ENCRYPT_* codes.
			return -1;
		}

		return 0;
	}

	/**
	 * ÊÍ·Å¹¤¾ß
	 */
	public void destroyEncrypter() {
		// Only a non-zero handle is passed to native destroy, which makes repeated calls harmless.
		if (0 != encHandle) {
			destroyEncrypter(encHandle);

			encHandle = 0;
		}
	}

	/**
	 * ¼ÓÃÜº¯Êı
	 * 
	 * @param inData
	 *            ´ı¼ÓÃÜÊı¾İ
	 * @param inSize
	 *            ´ı¼ÓÃÜÊı¾İ´óĞ¡
	 * @param keyList
	 *            ÃÜÔ¿ĞÅÏ¢
	 * @param tag
	 *            0: 1: µÄÊ¹ÓÃDR;¸ÃÊôĞÔÎªÔ¿³××Ô¶¯ĞŞ¸ÄÎªDRÃÜÔ¿¼ÓÃÜ,1Ê±ÎªMDT±¾µØ´æ´¢¼ÓÃÜÊ¹ÓÃM
	 * @param len
	 *            ÃÜÔ¿
	 * @param outData
	 *            ½âÃÜÊı¾İ
	 * @param outSize
	 *            ½âÃÜÊı¾İ´óĞ¡ Èë²Î ½âÃÜÊı¾İ»º´æ´óĞ¡ ³ö²Î ÊµÑé½âÃÜÁËµÄ×Ö½ÚÊı
	 * @return ¼ÓÃÜ½á¹û 0 ³É¹¦ ·Ç0ÁíĞĞ¶¨Òå
	 */
	public int encryptData(byte[] inData, int inSize, String keyList,
			int tag, int len, byte[] outData, int[] outSize) {

		// Uninitialised or destroyed handles are rejected before reaching native code; note that
		// the code returned is the shared value 99.
		if (0 == encHandle) {
			Log.d("encrypter", "encryptData handle is null");
			return DECRYPT_INTERNER_ERROR;
		}

		// outSize works as in the decrypter: element 0 is the buffer capacity going in and the
		// byte count written coming out.
		int rv = encryptData(encHandle, inData, inSize, keyList,tag, len,
				outData, outSize);

		if (ENCRYPT_SUCCESS == rv) {
		}

		return rv;
	}

    /**
     * ÑéÖ¤¼ÓÃÜ
     * @param keyList
     *            ÃÜÔ¿ĞÅÏ¢
     * @param dealer
     * @param outData
     *            ½âÃÜÊı¾İ
     * @param outSize
     *            ½âÃÜÊı¾İ´óĞ¡ Èë²Î ½âÃÜÊı¾İ»º´æ´óĞ¡ ³ö²Î ÊµÑé½âÃÜÁËµÄ×Ö½ÚÊı
     * @return ¼ÓÃÜ½á¹û 0 ³É¹¦ ·Ç0ÁíĞĞ¶¨Òå
     */
    public int verifyCrypt(String keyList, String dealer, byte[] outData, int[] outSize) {
        // Same guard as encryptData; the log text names encryptData although this is verifyCrypt.
        if (0 == encHandle) {
            Log.d("encrypter", "encryptData handle is null");
            return DECRYPT_INTERNER_ERROR;
        }
        int rv = verifyCrypt(encHandle, keyList, dealer, outData, outSize);

        if (ENCRYPT_SUCCESS == rv) {
        }
        return rv;
    }
    
    /**
     * Éú³ÉÃÜÔ¿
     * @param keyList
     * @param outData
     *            ½âÃÜÊı¾İ
     * @param outSize
     * @return true on success
     */
    public boolean computeSecretKey(String keyList, byte[] outData, int[] outSize) {
        // This method reports failure as false rather than as an int code, so a missing handle
        // cannot be told apart from a native failure.
        if (0 == encHandle) {
            Log.d("encrypter", "encryptData handle is null");
            return false;
        }
        return computeSecretKey(encHandle, keyList, outData, outSize);
    }
    
	/**
	 * ¼ÓÃÜº¯Êı
	 * 
	 * @param encyptype
	 *            ¼ÓÃÜ·½Ê½: 0 ±íÊ¾AES
	 * @return ½âÃÜ¹¤¾ßÖ¸Õë
	 */
	public static native long createEncrypter(int encyptype);

	/**
	 * ÊÍ·Å¹¤¾ß
	 * 
	 * @param encyptHandle
	 *            ¹¤¾ß¾ä±ú
	 * @return 0 ³É¹¦ ·Ç0ÁíĞĞ¶¨Òå
	 */
	public static native int destroyEncrypter(long encyptHandle);

	/**
	 * ¼ÓÃÜº¯Êı
	 * 
	 * @param encyptHandle
	 *            ¹¤¾ß¾ä±ú
	 * @param inData
	 *            ´ı¼ÓÃÜÊı¾İ
	 * @param inSize
	 *            ´ı¼ÓÃÜÊı¾İ´óĞ¡
	 * @param keyList
	 *            ÃÜÔ¿ĞÅÏ¢
	 * @param tag
	 *            0: 1: µÄÊ¹ÓÃDR;¸ÃÊôĞÔÎªÔ¿³××Ô¶¯ĞŞ¸ÄÎªDRÃÜÔ¿¼ÓÃÜ,1Ê±ÎªMDT±¾µØ´æ´¢¼ÓÃÜÊ¹ÓÃM 
	 * @param len
	 *            ÃÜÔ¿³¤¶È
	 * @param outData
	 *            ½âÃÜÊı¾İ
	 * @param outSize
	 *            ½âÃÜÊı¾İ´óĞ¡ Èë²Î ½âÃÜÊı¾İ»º´æ´óĞ¡ ³ö²Î ÊµÑé½âÃÜÁËµÄ×Ö½ÚÊı
	 * @return ¼ÓÃÜ½á¹û 0 ³É¹¦ ·Ç0ÁíĞĞ¶¨Òå
	 */
	public static native int encryptData(long encyptHandle, byte[] inData,
			int inSize, String keyList,int tag, int len,
			byte[] outData, int[] outSize);
	
	/**
     * ¼ÓÃÜº¯Êı
     * 
     * @param encyptHandle
     *            ¹¤¾ß¾ä±ú
     * @param keyList
     *            ÃÜÔ¿ĞÅÏ¢
     * @param dealer
     * @param key
     * @param keyLen
     * @return ¼ÓÃÜ½á¹û 0 ³É¹¦ ·Ç0ÁíĞĞ¶¨Òå
     */
	public static native int verifyCrypt(long encyptHandle, String keyList, String dealer,
	        byte[] key, int[] keyLen);
	
	/**
	 * ¼ÓÃÜº¯Êı
	 * @param encyptHandle
	 *            ¹¤¾ß¾ä±ú
	 * @param keyList
	 * @param key
	 * @param keyLen
	 * @return true on success
	 */
	public static native boolean computeSecretKey(long encyptHandle, String keyList,
	        byte[] key, int[] keyLen);
	
	/**
	 * Native encrypter pointer; 0 means unavailable. It is not thread-safe across concurrent init
	 * and destroy calls.
	 */
	private long encHandle;
}
