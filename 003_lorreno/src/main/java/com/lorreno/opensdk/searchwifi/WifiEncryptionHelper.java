package com.lorreno.opensdk.searchwifi;

/**
 * Turns a device's auth mode and cipher into the encryption code used when configuring Wi-Fi.
 * Auth: 0 open, 1 shared, 2 WPA-PSK, 3 WPA2-PSK, 4 mixed. Cipher: 0 none, 1 WEP, 2 TKIP, 3 AES,
 * 4 TKIP+AES. Code: 0 open, 1 WEP open, 2 WEP shared, 4..12 WPA modes (4 + 3 * auth + cipher,
 * both counted from 2).
 */
public class WifiEncryptionHelper {

    public static int parseEncryptByte(byte authMode, byte encrAlgr) {
        return parseEncryptInt(authMode, encrAlgr);
    }

    public static int parseEncryptByteWlan(byte authMode, byte encrAlgr) {
        return parseEncryptInt(authMode, encrAlgr);
    }

    public static int parseEncryptInt(int authMode, int encrAlgr) {
        // Values outside the known ranges count as the last one (mixed, TKIP+AES).
        int auth = (authMode < 0 || authMode > 4) ? 4 : authMode;
        int algr = (encrAlgr < 0 || encrAlgr > 4) ? 4 : encrAlgr;
        if (algr == 0) {
            return 0;
        }
        if (algr == 1) {
            return auth == 1 ? 2 : 1;
        }
        return 4 + 3 * (Math.max(auth, 2) - 2) + (algr - 2);
    }
}
