/*
 * Holds one process-wide key in a lazily created singleton; the holder class is initialized on the
 * first getInstance call. LCOpenSDK_LoginManager.addDevices reads the key and fails when it is
 * null or empty.
 */
package com.lorreno.opensdk.media;

public class LCOpenSDK_Strore {

    private String key;

    private LCOpenSDK_Strore() {
    }

    public static LCOpenSDK_Strore getInstance() {
        return SingtonInstance.instance;
    }


    private static class SingtonInstance {
        private static final LCOpenSDK_Strore instance = new LCOpenSDK_Strore();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
