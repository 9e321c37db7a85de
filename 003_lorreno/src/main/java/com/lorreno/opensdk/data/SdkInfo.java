/*
 * Keeps one shared set of SDK identity values: app id, client id, session token, package name,
 * platform and SDK version. The setters return the instance, so calls chain, as in
 * getInstance().setAppId(a).setClientId(c).
 */
package com.lorreno.opensdk.data;

public class SdkInfo {
    private volatile static SdkInfo instance;

    private SdkInfo() {
    }

    /**
     * Double-checked locking: the volatile field keeps other threads from seeing a partly built
     * object, and the inner null check stops a second instance from being created.
     */
    public static SdkInfo getInstance() {
        if (instance == null) {
            synchronized (SdkInfo.class) {
                if (instance == null) {
                    instance = new SdkInfo();
                }
            }
        }
        return instance;
    }

    private String appId;

    private String clientId;

    private String sessionToken;

    public String getSessionToken() {
        return sessionToken;
    }

    public SdkInfo setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public SdkInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public SdkInfo setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public SdkInfo setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    /**
     * Fixed at "Android" with no setter, unlike sdkVersion, which has a default value but can be
     * overwritten.
     */
    private String platform = "Android";

    public String getPlatform() {
        return platform;
    }

    private String sdkVersion = "V3.12.08_openMedia";

    public SdkInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
