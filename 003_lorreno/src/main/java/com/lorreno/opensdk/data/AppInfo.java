package com.lorreno.opensdk.data;

/**
 * One instance per process, holding the app key, secret, id and package name. Setters return this
 * for chaining.
 */
public class AppInfo {
    private static volatile AppInfo instance;

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    /**
     * Has no setter, so it always reads "Android".
     */
    private String platform = "Android";

    private String appKey;

    private String appSecret;

    private String appId;

    /**
     * This is the starting value. setSdkVersion can overwrite it.
     */
    private String sdkVersion = "3.12.03";

    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public AppInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public AppInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public AppInfo setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public AppInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public AppInfo setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
