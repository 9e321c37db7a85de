/*
 * Wraps the standard AES/CBC/PKCS7Padding cipher for byte arrays and Base64 text. encryptAes and
 * decryptAes check their inputs, build a key spec and IV spec, and run one doFinal;
 * encryptAesToBase64 feeds encryption straight into encodeBase64, and decodeBase64 turns such text
 * back into bytes for decryptAes. No state is shared, since each call creates its own Cipher.
 */
package com.lorreno.opensdk.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtils {

    private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS7Padding";

    @SuppressLint("NewApi")
    public static byte[] decryptAes(byte[] decryptData, byte[] secretkey, byte[] iv) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Bad input gives null instead of an exception: empty or null data, or a key or IV shorter
        // than 16 bytes. A key that passes this check but is not 16, 24 or 32 bytes long still
        // fails in init with InvalidKeyException.
        if (null == decryptData || 0 == decryptData.length || secretkey == null || secretkey.length < 16 || iv == null || iv.length < 16 || CIPHER_TRANSFORMATION.isEmpty()) {
            return null;
        } else {
            SecretKeySpec sks = new SecretKeySpec(secretkey, "AES");
            Cipher d = Cipher.getInstance(CIPHER_TRANSFORMATION);
            // The IV must match the one used to encrypt; with a wrong key the padding check in
            // doFinal usually fails with BadPaddingException.
            d.init(Cipher.DECRYPT_MODE, sks, new IvParameterSpec(iv));
            byte[] mRet = d.doFinal(decryptData);
            return mRet;
        }
    }

    @SuppressLint("NewApi")
    public static byte[] encryptAes(byte[] encryptedData, byte[] password, byte[] iv) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Same guard as decryptAes; the first argument is the plaintext to encrypt.
        if (encryptedData == null || encryptedData.length == 0 || password == null || password.length < 16 || iv == null || iv.length < 16 || CIPHER_TRANSFORMATION.isEmpty()) {
            return null;
        }
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec sks = new SecretKeySpec(password, "AES");
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, sks, ivSpec);
        return cipher.doFinal(encryptedData);
    }

    public static String encryptAesToBase64(byte[] decryptData, byte[] secretkey, byte[] iv) throws NoSuchPaddingException,
            InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        byte[] ret = encryptAes(decryptData, secretkey, iv);
        return encodeBase64(ret);
    }

    @SuppressLint("NewApi")
    public static String encodeBase64(byte[] byteArray) {
        // DEFAULT wraps lines at 76 characters and ends the text with a newline, so even a 16-byte
        // result carries a trailing "\n".
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    @SuppressLint("NewApi")
    public static byte[] decodeBase64(String encodedStr) {
        // DEFAULT decoding skips line breaks, so output from encodeBase64 round-trips; malformed
        // input throws IllegalArgumentException.
        return Base64.decode(encodedStr, Base64.DEFAULT);
    }
}
