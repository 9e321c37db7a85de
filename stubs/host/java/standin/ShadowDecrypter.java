package standin;

import com.lorreno.common.crypt.Decrypter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native decrypter behind common.crypt.Decrypter (pictures, play tokens).
 * Cipher: AES-128-GCM, key and IV taken from SHA-256 of the key text, so a wrong key fails the
 * tag check (DECRYPT_KEY_ERROR). A play token is Base64 of such a sealed device JSON, keyed by
 * play-token key + device id; a token that is plain JSON passes as not encrypted (code 3).
 */
@Implements(value = Decrypter.class, isInAndroidSdk = false)
public class ShadowDecrypter {
    static final AtomicLong handles = new AtomicLong();

    @Implementation
    protected static long createDecrypter(int version) {
        return handles.incrementAndGet();
    }

    @Implementation
    protected static int destroyDecrypter(long handle) {
        return 0;
    }

    @Implementation
    protected static int decryptDataWithoutHead(long handle, byte[] pSrcBufIn, int SrcBufInLen, String sKey, String deviceId,
            String sDevPwd, byte[] pDestOutBuf, int[] pDestOutBufLen) {
        return open(sKey, Arrays.copyOf(pSrcBufIn, SrcBufInLen), pDestOutBuf, pDestOutBufLen);
    }

    @Implementation
    protected static int decryptDeviceInfoData(long handle, String encSrc, int encLen, String deviceId, int deviceIdLen,
            String decryptKey, int decryptKeyLen, byte[] decryptOutBuf, int[] decryptOutBufLen) {
        String enc = encSrc.substring(0, encLen);
        if (enc.startsWith("{")) {
            int ret = copy(enc.getBytes(StandardCharsets.UTF_8), decryptOutBuf, decryptOutBufLen);
            return ret == Decrypter.DECRYPT_SUCCESS ? Decrypter.DECRYPT_DATA_NOT_ENCRYPTED : ret;
        }
        byte[] src;
        try {
            src = Base64.getDecoder().decode(enc);
        } catch (IllegalArgumentException e) {
            decryptOutBufLen[0] = 0;
            return Decrypter.DECRYPT_NOT_SUPPORTED_ENCRYPTION;
        }
        return open(decryptKey.substring(0, decryptKeyLen) + deviceId.substring(0, deviceIdLen), src,
                decryptOutBuf, decryptOutBufLen);
    }

    /** Seals a device JSON as the server hands it out in a play token. */
    public static String sealDeviceInfo(String json, String deviceId, String playTokenKey) {
        return Base64.getEncoder().encodeToString(seal(playTokenKey + deviceId, json.getBytes(StandardCharsets.UTF_8)));
    }

    static byte[] seal(String key, byte[] plain) {
        try {
            return cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts src with key into dest; destLen[0] is the output length (or the length needed). */
    static int open(String key, byte[] src, byte[] dest, int[] destLen) {
        if (src.length < 16) {
            destLen[0] = 0;
            return Decrypter.DECRYPT_DATA_INCOMPLETE;
        }
        try {
            return copy(cipher(Cipher.DECRYPT_MODE, key).doFinal(src), dest, destLen);
        } catch (AEADBadTagException e) {
            destLen[0] = 0;
            return Decrypter.DECRYPT_KEY_ERROR;
        } catch (GeneralSecurityException e) {
            destLen[0] = 0;
            return Decrypter.DECRYPT_INTERNER_ERROR;
        }
    }

    static int copy(byte[] out, byte[] dest, int[] destLen) {
        destLen[0] = out.length;
        if (out.length > dest.length) {
            return Decrypter.DECRYPT_BUFF_NOT_ENOUGH;
        }
        System.arraycopy(out, 0, dest, 0, out.length);
        return Decrypter.DECRYPT_SUCCESS;
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"), new GCMParameterSpec(128, digest, 16, 12));
        return cipher;
    }
}
