package standin;

import com.lorreno.common.decrypt.PicDecrypter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/**
 * Stand-in for the native picture decrypter behind common.decrypt.PicDecrypter: the same cipher
 * as ShadowDecrypter, keyed by sKey; a wrong key gives DECRYPT_KEY_ERROR.
 */
@Implements(value = PicDecrypter.class, isInAndroidSdk = false)
public class ShadowPicDecrypter {

    @Implementation
    protected static int decryptPic(byte[] source, int sourceLen, String sKey, byte[] dest, int[] destLen) {
        return ShadowDecrypter.open(sKey, Arrays.copyOf(source, sourceLen), dest, destLen);
    }
}
