/*
 * Process-wide singleton storing a key string and a service-initialization success flag, where
 * every caller reads whatever was last set.
 */
package com.lorreno.opensdk.media;

public class LCOpenSDK_Strore {

    private String key;
    private boolean initAhServiceSuccess = false;

    //--------------------------单列相关-----------------------------------
    private LCOpenSDK_Strore() {
        //空的构造方法，防止他人创建
    }

    /**
     * The holder class loads on the first getInstance call, so the instance is created lazily and
     * only once under JVM class initialization.
     */
    private static class SingtonInstance {
        private static final LCOpenSDK_Strore instance = new LCOpenSDK_Strore();
    }

    public static LCOpenSDK_Strore getInstance() {
        return LCOpenSDK_Strore.SingtonInstance.instance;
    }

    //-----------------------存放过程中的数据---------------------------------

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns null until setKey has been called.
     */
    public String getKey() {
        return key;
    }

    public boolean isInitAhServiceSuccess() {
        return initAhServiceSuccess;
    }

    public void setInitAhServiceSuccess(boolean initAhServiceSuccess) {
        this.initAhServiceSuccess = initAhServiceSuccess;
    }
}
