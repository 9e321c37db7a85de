package com.lorreno.common.crypt;

import android.util.Log;

/**
 * Decrypter ½âÃÜ¹¤¾ßÀà 
 * 
 * 
 * 
 */
public class Decrypter {
    /**
     * ½âÃÜ³É¹¦
     */
    public static int DECRYPT_SUCCESS = 0;

    /**
     * ½âÃÜÊı¾İ²»ÍêÕû
     */
    public static int DECRYPT_DATA_INCOMPLETE = 1;

    /**
     * ½âÃÜÃÜÔ¿´íÎó
     */
    public static int DECRYPT_KEY_ERROR = 2;

    /**
     * Êı¾İÃ»ÓĞ¼ÓÃÜ
     */
    public static int DECRYPT_DATA_NOT_ENCRYPTED = 3;

    /**
     * ²»Ö§³ÖµÄ¼ÓÃÜ·½Ê½
     */
    public static int DECRYPT_NOT_SUPPORTED_ENCRYPTION = 4;

    /**
     * ½âÃÜ»º´æ²»¹»
     */
    public static int DECRYPT_BUFF_NOT_ENOUGH = 5;

    /**
     * ÄÚ²¿´íÎó
     */
    public static int DECRYPT_INTERNER_ERROR = 99;

    /**
     * b Ïú»Ù¹¤¾ßÀàº¯Êı·ÀÖ¹×Ê´æÁ¥
     */
    @Override
    protected void finalize() {
        // Runs when the garbage collector reclaims this object, so a native decrypter is still
        // freed if the caller never calls destroyDecrypter; it is safe after an explicit destroy
        // because that zeroes the handle.
        destroyDecrypter();
    }

    /**
     * ³õÊ¼»¯ÉèÖÃÊ¹ÓÃµÄ¼ÓÃÜ·½Ê½
     * 
     * @param encryptType
     *            ¼ÓÃÜ·½Ê½: 0 ±íÊ¾AES
     * @return 0 ³É¹¦ ·Ç0 ÄÚ´æ·ÖÅä´íÎó
     */
    public int initDecrypter(int encryptType) {

        // A handle of 0 means native creation failed; it is stored anyway, so every later call
        // sees 0 and returns DECRYPT_INTERNER_ERROR until init succeeds. Calling init again
        // frees an existing handle before creating a new one.
        destroyDecrypter();
        decHandle = createDecrypter(encryptType);
        if (0 == decHandle) {
            // Returns -1 on failure, which lies outside the DECRYPT_* codes that the decrypt
            // methods return.
            return -1;
        }

        return 0;
    }

    /**
     * ½âÃÜº¯Êı,¼ÓÃÜÊı¾İ²»°üº¬ÃÜÔ¿ÏêÏ¸ÁĞ±í,ĞèÒª´«ÈëÃÜÔ¿Ïà¹ØĞÅÏ¢"KEY*"
     * @param inData
     *            ´ı½âÃÜÊı¾İ
     * @param inSize
     *            ´ı½âÃÜÊı¾İ´óĞ¡
     * @param keyList
     *            ÃÜÔ¿ĞÅÏ¢ ÃÜÔ¿ĞÅÏ¢Ö§³ÖKEYx=xxx¸ñÊ½´«Èë³¤¶Î,¶à¸öÃÜÔ¿ÖÁÉÙ°üº¬KEY1ºÍKEY2Á½¸ö
     * @param outData
     *            ½âÃÜÊı¾İ
     * @param outSize
     *            ½âÃÜÊı¾İ´óĞ¡ Èë²Î ½âÃÜÊı¾İ»º´æ´óĞ¡ ³ö²Î ÊµÑé½âÃÜÁËµÄ×Ö½ÚÊı
     * @return 0 ³É¹¦ ·Ç0ÁíĞĞ¶¨Òå
     */
    public int decryptDataWithHead(byte[] inData, int inSize, String keyList,
            byte[] outData, int[] outSize) {

        Log.d("decrypter", "before decryptDataWithHead");
        // Guards against calls made before initDecrypter or after destroyDecrypter; passing 0 down
        // to native code would hand it a null pointer.
        if (0 == decHandle) {
            Log.d("decrypter", "decryptDataWithHead handle is null");
            return DECRYPT_INTERNER_ERROR;
        }

        // outSize is an in/out single-element array: on entry element 0 holds the capacity of
        // outData, and on return it holds the number of bytes decrypted. outData must be at least
        // that capacity.
        int rv = decryptDataWithHead(decHandle, inData, inSize, keyList,
                outData, outSize);
        Log.d("decrypter", "after decryptDataWithHead");

        // This branch is empty, so success and failure both just return the native code unchanged.
        if (DECRYPT_SUCCESS == rv) {
        }

        return rv;
    }

    /**
     * ½âÃÜº¯Êı,¼ÓÃÜÊı¾İ²»°üº¬ÃÜÔ¿ÏêÏ¸ÁĞ±í,ĞèÒª´«ÈëÃÜÔ¿Ïà¹ØĞÅÏ¢"PDKEY*"
     * @param inData
     *            ´ı½âÃÜÊı¾İ
     * @param inSize
     *            ´ı½âÃÜÊı¾İ´óĞ¡
     * @param secretKey
     *            ÃÜÔ¿ĞÅÏ¢(±¾·½KEY)
     * @param preKey
     *            ÃÜÔ¿ĞÅÏ¢(ÆäËûKEY)
     * @param tempPreKey
     *            ÃÜÔ¿ĞÅÏ¢(Ç°¶Ë»ñÈ¡)
     * @param outData
     *            ½âÃÜÊı¾İ
     * @param outSize
     *            ½âÃÜÊı¾İ´óĞ¡ Èë²Î ½âÃÜÊı¾İ»º´æ´óĞ¡ ³ö²Î ÊµÑé½âÃÜÁËµÄ×Ö½ÚÊı
     * @return 0 ³É¹¦ ·Ç0ÁíĞĞ¶¨Òå
     */
    public int decryptDataWithoutHead(byte[] inData, int inSize,
            String secretKey, String preKey, String tempPreKey, byte[] outData,
            int[] outSize) {

        // Same handle guard as decryptDataWithHead; it returns DECRYPT_INTERNER_ERROR (99) and
        // does not log a native error.
        if (0 == decHandle) {
            Log.d("decrypter", "decryptDataWithoutHead handle is null");
            return DECRYPT_INTERNER_ERROR;
        }

        // This resolves to the static native overload with three key strings, not the one that
        // takes a single key.
        int rv = decryptDataWithoutHead(decHandle, inData, inSize, secretKey,
                preKey, tempPreKey, outData, outSize);

        if (DECRYPT_SUCCESS == rv) {
        }

        return rv;
    }

    /**
     * ½âÃÜÉè±¸ÃüÁî
     * @param deviceid
     *            id
     * @param iidlen
     *            idÊí¾İ³¤¶È
     * @param pwd
     *            ÃÜÂë(Ğ°ş¸ÃÜÂë¼ÓÃÜtokenÃÜÂë)
     * @param ipwdlen
     *            ÃÜÂëÊı¾İ³¤¶È
     * @param outInfo
     * @param datalen
     *            Êı¾İ³¤¶È
     * @param outData
     * @param outSize
     * @return 0 on success
     */
    public int decryptDeviceInfoData(String deviceid, int iidlen, String pwd,
            int ipwdlen, String outInfo, int datalen, byte[] outData,
            int[] outSize) {

        // Same handle guard; without it native code would receive a 0 handle.
        if (0 == decHandle) {
            Log.d("decrypter", "decryptDeviceInfoData handle is null");
            return DECRYPT_INTERNER_ERROR;
        }

        // The length arguments are passed separately from the strings, so the caller must keep
        // iidlen and ipwdlen consistent with deviceid and pwd.
        int rv = decryptDeviceInfoData(decHandle, deviceid, iidlen, pwd,
                ipwdlen, outInfo, datalen, outData, outSize);

        if (DECRYPT_SUCCESS == rv) {
            Log.d("decrypter", "decryptDeviceInfoData success");
        }

        return rv;
    }

    /**
     * ÊÍ·Å¹¤¾ß
     */
    public void destroyDecrypter() {
        // The check makes destroy idempotent: a second call, or the finalize that follows an
        // explicit destroy, never frees the same native handle twice.
        if (0 != decHandle) {
            destroyDecrypter(decHandle);
            // Zeroing the handle after freeing it makes later instance calls fail with
            // DECRYPT_INTERNER_ERROR instead of using a freed pointer.
            decHandle = 0;
        }
    }

    /**
     * ³õÊ¼»¯ÉèÖÃÊ¹ÓÃµÄ¼ÓÃÜ·½Ê½
     * 
     * @param encyptype
     *            ¼ÓÃÜ·½Ê½: 0 ±íÊ¾AES
     * @return ½âÃÜ¹¤¾ßÖ¸Õë
     */
    public static native long createDecrypter(int encyptype);

    /**
     * ½âÃÜº¯Êı,¼ÓÃÜÊı¾İ²»°üº¬ÃÜÔ¿ÏêÏ¸ÁĞ±í,ĞèÒª´«ÈëÃÜÔ¿Ïà¹ØĞÅÏ¢"KEY*"
     * @param decryptHandle
     *            ½âÃÜ¹¤¾ßÖ¸Õë
     * @param inData
     *            ´ı½âÃÜÊı¾İ
     * @param inSize
     *            ´ı½âÃÜÊı¾İ´óĞ¡
     * @param keyList
     *            ÃÜÔ¿ĞÅÏ¢
     * @param outData
     *            ½âÃÜÊı¾İ
     * @param outSize
     *            ½âÃÜÊı¾İ´óĞ¡ Èë²Î ½âÃÜÊı¾İ»º´æ´óĞ¡ ³ö²Î ÊµÑé½âÃÜÁËµÄ×Ö½ÚÊı
     * @return ½âÃÜ½á¹û 0 ³É¹¦ ·Ç0ÁíĞĞ¶¨Òå
     */
    public static native int decryptDataWithHead(long decryptHandle,
            byte[] inData, int inSize, String keyList, byte[] outData,
            int[] outSize);

    /**
     * ½âÃÜº¯Êı,¼ÓÃÜÊı¾İ²»°üº¬ÃÜÔ¿ÏêÏ¸ÁĞ±í,ĞèÒª´«ÈëÃÜÔ¿Ïà¹ØĞÅÏ¢"PDKEY*"
     * @param decryptHandle
     *            ½âÃÜ¹¤¾ßÖ¸Õë
     * @param inData
     *            ´ı½âÃÜÊı¾İ
     * @param inSize
     *            ´ı½âÃÜÊı¾İ´óĞ¡
     * @param secretKey
     *            ÃÜÔ¿ĞÅÏ¢(±¾·½KEY)
     * @param preKey
     *            ÃÜÔ¿ĞÅÏ¢(ÆäËûKEY)
     * @param tempPreKey
     *            ÃÜÔ¿ĞÅÏ¢(Ç°¶Ë»ñÈ¡)
     * @param outData
     *            ½âÃÜÊı¾İ
     * @param outSize
     *            ½âÃÜÊı¾İ´óĞ¡ Èë²Î ½âÃÜÊı¾İ»º´æ´óĞ¡ ³ö²Î ÊµÑé½âÃÜÁËµÄ×Ö½ÚÊı
     * @return ½âÃÜ½á¹û 0 ³É¹¦ ·Ç0ÁíĞĞ¶¨Òå
     */
    public static native int decryptDataWithoutHead(long decryptHandle,
            byte[] inData, int inSize, String secretKey, String preKey,
            String tempPreKey, byte[] outData, int[] outSize);

    /**
     * ½âÃÜº¯Êı,¼ÓÃÜÊı¾İ²»°üº¬ÃÜÔ¿ÏêÏ¸ÁĞ±í,ĞèÒª´«ÈëÃÜÔ¿Ïà¹ØĞÅÏ¢
     * @param decryptHandle
     *            ½âÃÜ¹¤¾ßÖ¸Õë
     * @param inData
     *            ´ı½âÃÜÊı¾İ
     * @param inSize
     *            ´ı½âÃÜÊı¾İ´óĞ¡
     * @param key
     *            ÃÜÔ¿Ê×µØÖ·
     * @param outData
     *            ½âÃÜÊı¾İ
     * @param outSize
     *            ½âÃÜÊı¾İ´óĞ¡ Èë²Î ½âÃÜÊı¾İ»º´æ´óĞ¡ ³ö²Î ÊµÑé½âÃÜÁËµÄ×Ö½ÚÊı
     * @return ½âÃÜ½á¹û 0 ³É¹¦ ·Ç0ÁíĞĞ¶¨Òå
     */
    public static native int decryptDataWithoutHead(long decryptHandle,
            byte[] inData, int inSize, String key,
            byte[] outData, int[] outSize);

    /**
     * ½âÃÜÉè±¸ÃüÁî
     * @param handle
     * @param deviceid
     * @param iidlen
     * @param pwd
     * @param ipwdlen
     * @param outInfo
     * @param datalen
     * @param outData
     * @param outSize
     * @return
     */
    public static native int decryptDeviceInfoData(long handle,
            String deviceid, int iidlen, String pwd, int ipwdlen,
            String outInfo, int datalen, byte[] outData, int[] outSize);

    /**
     * ÊÍ·Å¹¤¾ß
     * @param decryptHandle
     *            ¹¤¾ß¾ä±ú
     * @return 0 ³É¹¦ ·Ç0ÁíĞĞ¶¨Òå
     */
    public static native int destroyDecrypter(long decryptHandle);

    /**
     * Native pointer owned by this instance. 0 means not created or already destroyed. It is not
     * synchronized, so one instance should not be shared across threads without outside locking.
     */
    private long decHandle;
}
