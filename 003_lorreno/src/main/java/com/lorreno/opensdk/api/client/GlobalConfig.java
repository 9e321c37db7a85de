/*
 * Holds process-wide settings for the SDK client in static fields, so every caller shares one copy
 * and the latest setter call wins. init() reads the running application, the Wi-Fi MAC address,
 * the device model and OS release, and a string made of the package name plus a signature hash.
 * The setters record the server address, app credentials, session mode and login tokens supplied
 * by other code. Until init() runs, getAppContext returns null and the device, MAC and
 * package-sign getters return their empty defaults.
 */
package com.lorreno.opensdk.api.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * 
 * 全局配置类
 */
public abstract class GlobalConfig {

    /**
     * Set only by init(); stays null if init() was never called or failed before it was assigned.
     */
    private static Context appContext;

    /**
     * 版本号
     */
    private static String apiVersion = "0";

    /**
     *
     * 物理网卡地址
     */
    private static String macAddress = "";

    /**
     *
     * 设备信息
     */
    private static String deviceInfo = "";

    /**
     *
     * 应用包名与签名
     */
    private static String packageSign = "";
    /**
     * 域名后缀
     */
    private static String apiPath = "/openapi/";

    /**
     * 会话类型
     */
    private static int sessionMode = 1;

    /**
     * Paired with sessionMode by setSessionMode and read by getSessionToken; separate from
     * refreshToken.
     */
    private static String sessionToken = "";

    /**
     * 平台颁发的APPID
     */
    private static String appId = "";

    /**
     * SDK 与平台秘钥协商时使用的秘钥
     */
    private static String appSecret = "";

    /**
     * 厂商名
     */
    private static String bizName = "";
    private static String serverHost = "";

    private static String serverPort = "";

    private static String userId;


    /**
     * Login state stays null until setAuthInfo or the single setters run; expireTime is boxed so
     * that null can mean unset.
     */
    private static String accessToken = null;
    private static Integer expireTime = null;
    private static String refreshToken = null;

    /**
     * Gets the current Application by reflection on ActivityThread.currentApplication, so no
     * Context has to be passed in, then derives the device fields from it.
     */
    @SuppressLint("MissingPermission")
    public static void init(){
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getMethod("currentApplication");
            Context context = (Context)currentApplication.invoke(null, (Object[]) null);
            appContext = context;
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            //获取手机的物理网卡地址
            macAddress = null == wifiManager ? null : wifiManager.getConnectionInfo().getMacAddress();
            // A missing Wi-Fi service or a null address from the connection info falls back to a
            // fixed all-ff placeholder.
            if(null == macAddress){
                macAddress = "ff:ff:ff:ff:ff:ff";
            }
            //获取手机的设备以及操作系统版本号
            deviceInfo = android.os.Build.MODEL + "-" + android.os.Build.VERSION.RELEASE;
            //获取包名和签名
            packageSign = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageSign, PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // The SHA-1 digest of the first signing certificate is 20 bytes, which gives the 40
            // hex characters built below.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            byte[] publicKey = messageDigest.digest(signs[0].toByteArray());
            char[] HEX_DIGITS = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
            StringBuilder stringBuilder = new StringBuilder(publicKey.length * 2);
            for (int i = 0; i < publicKey.length; i++) {
                // The byte is widened to int before masking. For 0xA7 (-89), the high nibble is
                // (0xA7 & 0xf0) >> 4 = 10, giving 'A', and the low nibble is 7, giving '7'; so
                // each byte yields two uppercase hex digits.
                stringBuilder.append(HEX_DIGITS[(publicKey[i] & 0xf0) >> 4]);
                stringBuilder.append(HEX_DIGITS[publicKey[i] & 0x0f]);
            }
            // The package name and the hex string are joined with no separator; URLEncoder leaves
            // letters, digits, '.' and '_' unchanged, so a typical package name comes through as
            // is.
            packageSign = URLEncoder.encode(packageSign + stringBuilder, "UTF-8");
        }catch (Exception e){
            // Any exception is printed and swallowed; fields assigned before the failure keep
            // their new values and the rest keep their defaults, so packageSign may hold only the
            // bare package name.
            e.printStackTrace();
        }
    }

    public static Context getAppContext(){
        return appContext;
    }

    public static void setServer(String host, String port) {
        serverHost = host;
        serverPort = port;
    }

    public static void setAppCredentials(String id, String secret, String biz) {
        appId = id;
        appSecret = secret;
        bizName = biz;
    }

    public static void setSessionMode(int mode, String sessionKey) {
        GlobalConfig.sessionMode = mode;
        sessionToken = sessionKey;
    }

    /**
     * The third argument goes into refreshToken, which getSessionTokenValue returns;
     * getSessionToken reads the separate sessionToken field.
     */
    public static void setAuthInfo(String token, Integer expire, String sessionKey, String user) {
        accessToken = token;
        expireTime = expire;
        refreshToken = sessionKey;
        userId = user;
    }

    public static String getApiVersion() {
        return apiVersion;
    }

    public static String getMacAddress2() {
        return macAddress;
    }

    public static String getApiPath() {
        return apiPath;
    }

    public static String getDeviceInfo() {
        return deviceInfo;
    }

    public static void setApiPath(String apiPath) {
        GlobalConfig.apiPath = apiPath;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        GlobalConfig.accessToken = accessToken;
    }

    public static Integer getExpireTime() {
        return expireTime;
    }

    public static void setExpireTime(Integer expireTime) {
        GlobalConfig.expireTime = expireTime;
    }

    public static String getSessionTokenValue() {
        return refreshToken;
    }

    public static void setRefreshToken(String refreshToken) {
        GlobalConfig.refreshToken = refreshToken;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        GlobalConfig.userId = userId;
    }

    public static String getPackageSign() {
        return packageSign;
    }

    public static void setPackageSign(String packageSign) {
        GlobalConfig.packageSign = packageSign;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getBizName() {
        return bizName;
    }

    public static String getServerHost() {
        return serverHost;
    }

    public static String getServerPort() {
        return serverPort;
    }

    public static int getSessionMode() {
        return sessionMode;
    }

    public static String getSessionToken() {
        return sessionToken;
    }
}
