/*
 * Tests LCOpenSDK_Utils' picture and play-token decryption. Each test seals data with Encrypter or
 * ShadowDecrypter, then decrypts it with the right key and with a wrong one. Every decrypt call
 * takes an output buffer and an int[1] holding its capacity. The call writes the length it
 * produced, or needs, back into that array.
 */
package com.lorreno.opensdk.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lorreno.common.crypt.Decrypter;
import com.lorreno.common.crypt.Encrypter;
import com.lorreno.common.decrypt.PicDecrypter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.ShadowDecrypter;

@RunWith(RobolectricTestRunner.class)
public class DecryptPicTest {

    @Test
    public void pictureDecryptsWithRightKeyAndFailsWithWrongOne() throws Exception {
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9};
        // The device seals the picture under the lower-case MD5 of its key.
        Encrypter encrypter = new Encrypter();
        encrypter.initEncrypter(0);
        byte[] sealed = new byte[256];
        // sealedLen starts as the buffer capacity. After encryptData it holds the sealed length,
        // which the decrypt calls below take as their input length.
        int[] sealedLen = {sealed.length};
        assertEquals(0, encrypter.encryptData(picture, picture.length, MD5Utils.getMD5("picKey").toLowerCase(), 0, 0,
                sealed, sealedLen));

        byte[] dest = new byte[256];
        int[] destLen = {dest.length};
        // decryptPic is given the plain key "picKey" and must derive the same MD5 that was used
        // for sealing. The round trip must then return the 11 picture bytes unchanged.
        assertEquals(Decrypter.DECRYPT_SUCCESS, LCOpenSDK_Utils.decryptPic(sealed, sealedLen[0], "DEV1", "picKey", dest, destLen));
        assertArrayEquals(picture, Arrays.copyOf(dest, destLen[0]));

        assertEquals(Decrypter.DECRYPT_KEY_ERROR, LCOpenSDK_Utils.decryptPic(sealed, sealedLen[0], "DEV1", "wrongKey", dest, destLen));
    }

    @Test
    public void picDecryptHandsBackTheDecryptedOrNeededLength() {
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9};
        Encrypter encrypter = new Encrypter();
        encrypter.initEncrypter(0);
        byte[] sealed = new byte[256];
        int[] sealedLen = {sealed.length};
        // Here the raw key seals the data, with no MD5, because picDecrypt below is called
        // directly with that same raw key.
        encrypter.encryptData(picture, picture.length, "picKey", 0, 0, sealed, sealedLen);

        int[] destLen = {256};
        assertEquals(PicDecrypter.DECRYPT_SUCCESS, PicDecrypter.picDecrypt(sealed, sealedLen[0], "picKey", new byte[256], destLen));
        assertEquals(picture.length, destLen[0]);
        int[] shortLen = {4};
        // A 4-byte buffer cannot hold the 9 decrypted bytes. The call reports
        // DECRYPT_BUFF_NOT_ENOUGH and overwrites the 4 in shortLen with the 9 it needs.
        assertEquals(PicDecrypter.DECRYPT_BUFF_NOT_ENOUGH, PicDecrypter.picDecrypt(sealed, sealedLen[0], "picKey", new byte[4], shortLen));
        assertEquals(picture.length, shortLen[0]);
    }

    @Test
    public void playTokenDecryptsToDeviceJson() throws Exception {
        String json = "{\"platForm\":3,\"devLoginName\":\"admin\",\"devLoginPassword\":\"pw\",\"ability\":\"\",\"encryptMode\":0}";
        String playToken = ShadowDecrypter.sealDeviceInfo(json, "DEV1", "tokenKey");
        byte[] out = new byte[4096];
        int[] outLen = {out.length};
        // The 4 and the 8 are the lengths of "DEV1" and "tokenKey"; "otherKey" below is also 8
        // long.
        assertEquals(Decrypter.DECRYPT_SUCCESS, LCOpenSDK_Utils.decryptPlayToken(playToken, playToken.length(), "DEV1", 4,
                "tokenKey", 8, out, outLen));
        assertEquals("pw", new JSONObject(new String(out, 0, outLen[0], StandardCharsets.UTF_8)).getString("devLoginPassword"));

        // outLen is reset to the full capacity because the successful call replaced it with the
        // JSON's length.
        outLen[0] = out.length;
        assertEquals(Decrypter.DECRYPT_KEY_ERROR, LCOpenSDK_Utils.decryptPlayToken(playToken, playToken.length(), "DEV1", 4,
                "otherKey", 8, out, outLen));
        // A key error leaves an output length of 0.
        assertEquals(0, outLen[0]);
    }
}
