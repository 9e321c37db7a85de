/*
 * Every call is answered in Java. Handles come from ShadowDecrypter's shared counter,
 * destroyEncrypter always returns 0, and encryptData ignores its handle, type and flags.
 */
package standin;

import com.lorreno.common.crypt.Encrypter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the native encrypter behind common.crypt.Encrypter: encryptData seals with the
 * cipher ShadowDecrypter opens; computeSecretKey gives appSN's bytes as the session key.
 */
@Implements(value = Encrypter.class, isInAndroidSdk = false)
public class ShadowEncrypter {

    @Implementation
    protected static long createEncrypter(int version) {
        return ShadowDecrypter.handles.incrementAndGet();
    }

    @Implementation
    protected static int destroyEncrypter(long handle) {
        return 0;
    }

    @Implementation
    protected static int encryptData(long handle, byte[] SrcBuff, int SrcBuffLen, String sKey, int type, int flags,
            byte[] DestBuff, int[] DestBuffLen) {
        byte[] out = ShadowDecrypter.seal(sKey, Arrays.copyOf(SrcBuff, SrcBuffLen));
        DestBuffLen[0] = out.length;
        if (out.length > DestBuff.length) {
            return Encrypter.ENCRYPT_BUFF_NOT_ENOUGH;
        }
        System.arraycopy(out, 0, DestBuff, 0, out.length);
        return Encrypter.ENCRYPT_SUCCESS;
    }

    @Implementation
    protected static boolean computeSecretKey(long handle, String appSN, byte[] sessionKey, int[] secretKeyLen) {
        byte[] key = appSN.getBytes(StandardCharsets.UTF_8);
        if (key.length > secretKeyLen[0] || key.length > sessionKey.length) {
            return false;
        }
        System.arraycopy(key, 0, sessionKey, 0, key.length);
        secretKeyLen[0] = key.length;
        return true;
    }
}
