/*
 * Elliptic-curve helpers for a key exchange on the named curve secp256k1. generateKeyPair installs
 * the spongycastle provider at the first position and returns the pair in a map, read back by
 * getPublicKey and getPrivateKey. createPublicKey rebuilds a peer key from its affine coordinates,
 * and computeSharedSecret runs ECDH and hashes the result with SHA-256. computeSharedSecret
 * removes the provider when it finishes, so later key generation depends on generateKeyPair
 * inserting it again, which it does on every call.
 */
package com.lorreno.opensdk.utils;

import android.util.Log;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyAgreement;

import org.spongycastle.jcajce.provider.asymmetric.util.EC5Util;
import org.spongycastle.jce.ECNamedCurveTable;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.jce.spec.ECNamedCurveParameterSpec;

/** 
* 类描述：椭圆算法工具类
*/

public class EccKeyUtils {
    private static final String KEY_ALGORITHM = "EC";
    private static final String CURVE_NAME = "secp256k1";
    /**
     * Map keys that tie generateKeyPair's result to getPublicKey and getPrivateKey.
     */
    private static final String PUBLIC_KEY_ALIAS = "ImouPublicKey";
    private static final String PRIVATE_KEY_ALIAS = "ImouPrivateKey";
    private static final String LOG_TAG = "EccCoder";

        /**
         * 生成密钥对
         *
         * @return 存放密钥对的map
         * @throws Exception
         */
        public static Map<String, Object> generateKeyPair() throws Exception {

            // 生成ECC椭圆曲线密钥对
            Security.insertProviderAt(new BouncyCastleProvider(), 1);

            // Position 1 makes the provider preferred for the EC lookups below; inserting it again
            // while it is installed leaves the list unchanged.
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);

            ECGenParameterSpec ecSpec = new ECGenParameterSpec(CURVE_NAME);
            keyGen.initialize(ecSpec);

            KeyPair keyPair = keyGen.generateKeyPair();

            ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();
            ECPrivateKey privateKey = (ECPrivateKey) keyPair.getPrivate();

            // 封装密钥
            Map<String, Object> keyMap = new HashMap<String, Object>(2);
            keyMap.put(PUBLIC_KEY_ALIAS, publicKey);
            keyMap.put(PRIVATE_KEY_ALIAS, privateKey);

            return keyMap;
        }

        public static void removeBouncyCastleProvider() {
            // Removes the provider by name, so it matches the instance inserted by
            // generateKeyPair; removing an absent provider does nothing.
            Security.removeProvider(new BouncyCastleProvider().getName());
        }

        public static ECPublicKey createPublicKey(BigInteger x, BigInteger y) {
            ECPublicKey key = null;
            try {
                ECPoint pubPoint = new ECPoint(x, y);

                // Turns the named curve parameters into a standard ECParameterSpec so the platform
                // KeyFactory can accept the point. Failures of the caught kinds are logged and
                // yield null, so callers must check the result.
                ECNamedCurveParameterSpec ecP = ECNamedCurveTable.getParameterSpec(CURVE_NAME);
                KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
                ECParameterSpec ecNamedCurveSpec = EC5Util.convertSpec(EC5Util.convertCurve(ecP.getCurve(), ecP.getSeed()), ecP);
                key = (ECPublicKey) keyFactory.generatePublic(new ECPublicKeySpec(pubPoint, ecNamedCurveSpec));
            } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
                Log.i(LOG_TAG, "Could not create public key." + e);
            }
            return key;
        }


        /**
         * 利用前面的私钥和公钥计算共享密钥,a的私钥和b的公钥可以算出来的和b的私钥和a的公钥算出来的一样
         *
         * @return 经过sha256后的共享密钥
         */
        public static byte[] computeSharedSecret(ECPrivateKey privateKey, ECPublicKey publicKey) {
            // Returns the 32-byte SHA-256 digest of the raw ECDH output, or null on failure. The
            // finally block removes the provider on success and failure alike.
            byte[] sharedSecret = null;
            try {

                KeyAgreement keyAgree = KeyAgreement.getInstance("ECDH");
                // 通过自己的私钥碰撞对方的公钥
                keyAgree.init(privateKey);
                // 后面的参数是指是最后一把key
                keyAgree.doPhase(publicKey, true);

                sharedSecret = keyAgree.generateSecret();
                Log.i(LOG_TAG, " sharedScret length:" + sharedSecret.length);
                // 对结果做sha256得到aes加密秘钥

                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                messageDigest.update(sharedSecret);
                sharedSecret = messageDigest.digest();
                Log.i(LOG_TAG, " sharedScret after sha-256 length:" + sharedSecret.length);

            } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                Log.e(LOG_TAG, "Could not compute shared secret.", e);
                sharedSecret = null;
            } finally {
                removeBouncyCastleProvider();
            }

            return sharedSecret;
        }

        /**
         * 取出公钥
         *
         * @param keyMap 存放密钥对的map
         * @return 公钥
         */
        public static ECPublicKey getPublicKey(Map<String, Object> keyMap) {
            // Returns null when the map lacks the entry; a value of another type throws
            // ClassCastException.
            return (ECPublicKey) keyMap.get(PUBLIC_KEY_ALIAS);
        }

        /**
         * 取出私钥
         *
         * @param keyMap 存放密钥对的map
         * @return 私钥
         */
        public static ECPrivateKey getPrivateKey(Map<String, Object> keyMap) {
            return (ECPrivateKey) keyMap.get(PRIVATE_KEY_ALIAS);
        }

}
