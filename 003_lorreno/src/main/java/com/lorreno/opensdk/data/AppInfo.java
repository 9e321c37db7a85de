/*
 * Keeps one process-wide record of the app's identity for the SDK. The key, secret and id are
 * stored through chainable setters. Package name, label, version, install id and network type are
 * read on demand from the Context that ClientConfig holds, and most of these getters yield null,
 * or "none" for the network, while that context is absent. The install id is created once and
 * persisted in SharedPreferences, so later calls and later launches return the same value. Whether
 * environment reporting is on is read from the UserEnvironmentData singleton rather than stored
 * here.
 */
package com.lorreno.opensdk.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.lorreno.opensdk.api.client.ClientConfig;
import com.lorreno.opensdk.utils.NetWorkUtil;

import java.util.UUID;

public class AppInfo {
    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully built object, which
     * the double-checked locking below depends on.
     */
    private static volatile AppInfo instance;

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                // Rechecked under the lock so that two threads that both passed the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    private String platform = "Android";

    private String appKey;

    private String appSecret;

    private String appId;

    private String sdkVersion = "3.12.03";

    private String packageName;

    /**
     * The app's package name, taken from ClientConfig's context while none was set.
     */
    public String getPackageName() {
        Context context = ClientConfig.getContext();
        // Filled from the context only while unset, so a value given to setPackageName wins and
        // the first looked-up name is cached; with no context it stays null and is retried on the
        // next call.
        if (packageName == null && context != null) {
            packageName = context.getPackageName();
        }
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

    /**
     * The app's label, from ClientConfig's context; null before the SDK is loaded.
     */
    public String getAppName() {
        Context context = ClientConfig.getContext();
        return context == null ? null : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getAppVersion() {
        Context context = ClientConfig.getContext();
        try {
            // Any failure of the lookup, such as the package not being found, is returned as null
            // instead of being thrown.
            return context == null ? null : context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A stable id of this install, kept in SharedPreferences SHARED_InitInfo/terminalId (made on
     * first use).
     */
    public synchronized String getAppSoloId() {
        Context context = ClientConfig.getContext();
        if (context == null) {
            return null;
        }
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = context.getSharedPreferences("SHARED_InitInfo", 0);
        String terminalId = preferences.getString("terminalId", "");
        // The empty default stands for "no stored id". A new id is a random UUID with its dashes
        // removed (32 hex characters), and commit writes it synchronously before returning. The
        // method is synchronized so concurrent first calls don't each store a different id.
        if (terminalId.isEmpty()) {
            terminalId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("terminalId", terminalId).commit();
        }
        return terminalId;
    }

    public String getClientId() {
        return getAppSoloId();
    }

    /**
     * 移动终端版本: 产品名_版本号_OS_OS版本号
     */
    public String getMobileVersion() {
        // Example: label Demo, version 1.2 and release 13 give Demo_1.2_Android_13; without a
        // context the first two parts print as null.
        return getAppName() + "_" + getAppVersion() + "_Android_" + Build.VERSION.RELEASE;
    }

    /**
     * 客户端接入网络: wifi、2g、3g、4g (unknown, or none without a network)
     */
    public String getNetworkType() {
        Context context = ClientConfig.getContext();
        if (context == null) {
            return "none";
        }
        // Any NetWorkUtil result outside the five listed cases falls through to none.
        switch (NetWorkUtil.getNetworkType(context)) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_4G:
                return "4g";
            case NETWORK_3G:
                return "3g";
            case NETWORK_2G:
                return "2g";
            case NETWORK_UNKNOWN:
                return "unknown";
            default:
                return "none";
        }
    }

    public String getClientNetworkType() {
        return getNetworkType();
    }

    /**
     * Whether the user environment is to be reported: true once initOpenApi has filled
     * UserEnvironmentData.
     */
    public boolean isReportEnabled() {
        // Any non-null time counts, even an empty string; isInitialized and
        // shouldReportEnvironment below give the same answer.
        return UserEnvironmentData.getInstance().getTime() != null;
    }

    public boolean isInitialized() {
        return isReportEnabled();
    }

    public boolean shouldReportEnvironment() {
        return isReportEnabled();
    }
}
