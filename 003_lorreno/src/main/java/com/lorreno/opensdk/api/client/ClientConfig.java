/*
 * Holds process-wide SDK settings in static fields: credentials, versions, log settings, user
 * token data, crypto and signing values, and device details. Setters and getters only store and
 * return values; initDeviceInfo is the one method that computes anything. It obtains the current
 * Application through reflection and derives a MAC string, a model-release string and a package
 * identifier extended with a signing-certificate hash. ApiHttpClient reads the crypto key, IV and
 * base path from here, so these must be set before requests go out. Fields read before their
 * setter or initDeviceInfo has run return their initial values, mostly empty strings or null.
 */
package com.lorreno.opensdk.api.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.MessageDigest;

public abstract class ClientConfig
{
    /*************************** APPkey/Secret密钥配置区 begin ***************************/
    private static String appKey = ""; // 应用AppKey值
    private static String appSecret = ""; // 应用AppSecret值
    private static String apiVersion = "0";
    private static String sdkVersion = ""; // SDK版本号
    private static String version = ""; // 签名版本
    private static String clientType = "0";
    private static String macAddress = "";
    private static String deviceInfo = "";
    private static String appPackage = "";
    /**
     * The proxy paths pass this value to HttpProxyRequest.setUrlPrefix on every request, so a
     * change through setBasePath takes effect on the next proxy call.
     */
    private static String basePath = "/openapi/";
    /******************************* APPkey/Secret密钥配置区 end *******************************/


    /****************************** OPENAPI日志级别设置区 begin ******************************/
    // 日志级别与日志标签
    private static int logLevel = 1;
    private static String logTag = "";

    /****************************** OPENAPI日志级别设置区 end ******************************/


    /****************************** 用户Token信息 begin ******************************/
    private static String accessToken = null; //访问token
    /**
     * The token fields stay null until setTokenInfo or their own setters run.
     */
    private static Integer tokenExpiry = null; //令牌有效期
    private static String refreshToken = null; //更新访问token
    private static String userId = null; //用户 ID
    /****************************** 用户Token信息 end ******************************/

    // 应用id
    private static String appId = "";

    // 子账户ak sk
    private static String accessKey = "";
    private static String secretKey = "";
    private static String clientVersion = "";
    private static String signSecret = "";
    /**
     * 加解密密钥
     */
    private static String cryptoKey = "";
    /**
     * 加解密向量
     */
    private static String cryptoIv = "";
    private static String signKey = "";
    // 应用Context信息
    private static Context appContext;


    /**
     * Call this before getSafeCode, getAppPackage, getMacAddress2 or getDeviceInfo; until then
     * they return empty strings.
     */
    @SuppressLint("MissingPermission")
    public static void initDeviceInfo() {
        try {
            // 通过反射获取当前Application作为Context
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method currentApplication = activityThread.getMethod("currentApplication");
            // currentApplication is static, so it is invoked with a null receiver; if it yields
            // null, the next dereference throws and the catch leaves every later field unchanged.
            appContext = (Context) currentApplication.invoke(null, (Object[]) null);

            WifiManager wifiMan = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan != null ? wifiMan.getConnectionInfo() : null;

            // A missing WifiManager, missing connection info or null MAC all leave the all-ones
            // MAC string.
            macAddress = wifiInfo != null ? wifiInfo.getMacAddress() : null;
            if (macAddress == null) {
                macAddress = "ff:ff:ff:ff:ff:ff";
            }
            // The device string is the model name and the OS release string joined by a hyphen.
            deviceInfo = Build.MODEL + "-" + Build.VERSION.RELEASE;
            appPackage = appContext.getPackageName();

            // 包名后拼接签名证书的SHA1十六进制串
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appPackage,
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // Only the first signing certificate is hashed; SHA-1 yields 20 bytes, which become 40
            // uppercase hex characters.
            byte[] cert = signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            StringBuilder hexString = new StringBuilder(publicKey.length * 2);
            for (int i = 0; i < publicKey.length; i++) {
                // Masking before the shift avoids sign extension: byte 0xFA is -6 as a Java byte,
                // 0xFA & 0xF0 is 0xF0, and shifting right by 4 gives index 15 ('F'), then 0xFA &
                // 0x0F gives 10 ('A').
                hexString.append(hexArray[(publicKey[i] & 0xf0) >> 4]);
                hexString.append(hexArray[publicKey[i] & 0x0f]);
            }
            // appPackage is reused: it first holds the bare package name and now holds the name
            // with the hex digest appended.
            appPackage = appPackage + hexString;

            appPackage = URLEncoder.encode(appPackage, "UTF-8");
        } catch (Exception ex) {
            // An exception only prints; fields set before the failure keep their new values, so
            // appPackage can be left as the bare package name without the digest.
            ex.printStackTrace();
        }
    }

    public static Context getContext() {
        return appContext;
    }


    public static void setAccessKeys(String accesskey,String secrietkey) {
        accessKey = accesskey;
        secretKey = secrietkey;

    }

    public static void setAppCredentials(String appKeyParm,String appSecretParm,String appIdParm){
        appKey = appKeyParm;
        appSecret = appSecretParm;
        appId = appIdParm;
    }

    // 设置日志级别和日志头标签
    public static void setLogConfig(int level, String tag){
        logLevel = level;
        logTag = tag;
    }

    // 设置用户token信息
    public static void setTokenInfo(String aToken, Integer aTokenExpiry, String rToken, String userIdParm){
        accessToken = aToken;
        tokenExpiry = aTokenExpiry;
        refreshToken = rToken;
        userId = userIdParm;
    }



    public static void setVersionInfo(String apiVersionParm, String sdkVersionParm, String versionParm) {
        apiVersion = apiVersionParm;
        sdkVersion = sdkVersionParm;
        version = versionParm;
    }

    public static String getApiVersion() {
        return apiVersion;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getVersion() {
        return version;
    }

    public static String getClientType() {
        return clientType;
    }

    /**
     * Returns the same field as getAppPackage, so setAppPackage changes both results.
     */
    public static String getSafeCode() {
        return appPackage;
    }

    public static String getMacAddress2() {
        return macAddress;
    }
    
    public static String getBasePath() {
        return basePath;
    }

    public static String getDeviceInfo() {
        return deviceInfo;
    }


    public static void setBasePath(String basePathNew) {
        basePath = basePathNew;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessTokenNew) {
        accessToken = accessTokenNew;
    }

    public static Integer getTokenExpiry() {
        return tokenExpiry;
    }

    public static void setTokenExpiry(Integer tokenExpiryNew) {
        tokenExpiry = tokenExpiryNew;
    }


    public static String getRefreshToken() {
        return refreshToken;
    }

    public static void setRefreshToken(String refreshTokenNew) {
        refreshToken = refreshTokenNew;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userIdNew) {
        userId = userIdNew;
    }

    public static String getAppPackage() {
        return appPackage;
    }

    public static void setAppPackage(String appPackageNew) {
        appPackage = appPackageNew;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAccessKey() {
        return accessKey;
    }

    public static String getSecretKey() {
        return secretKey;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static String getClientVersion() {
        return clientVersion;
    }

    public static void setClientVersion(String clientVersion) {
        ClientConfig.clientVersion = clientVersion;
    }

    public static String getSignSecret() {
        return signSecret;
    }

    public static void setSignSecret(String signSecret) {
        ClientConfig.signSecret = signSecret;
    }

    /**
     * ApiHttpClient passes this key and the IV below to ApiUtils.buildKey for every encrypted
     * request and every response decryption.
     */
    public static String getCryptoKey() {
        return cryptoKey;
    }

    public static void setCryptoKey(String cryptoKey) {
        ClientConfig.cryptoKey = cryptoKey;
    }

    /**
     * The IV string is used twice: once as an input to buildKey, and once hashed with MD5 to form
     * the cipher's IV argument.
     */
    public static String getCryptoIv() {
        return cryptoIv;
    }

    public static void setCryptoIv(String cryptoIv) {
        ClientConfig.cryptoIv = cryptoIv;
    }

    public static String getSignKey() {
        return signKey;
    }

    public static void setSignKey(String signKey) {
        ClientConfig.signKey = signKey;
    }
}
