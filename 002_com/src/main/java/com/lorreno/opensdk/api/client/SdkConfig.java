/*
 * Process-wide static settings read by requests, the HTTP client and the trust manager. init()
 * gets the application Context by reflection on ActivityThread.currentApplication, so callers pass
 * none. It then fills the MAC address, the OS string and the safe code: the package name plus the
 * uppercase hex SHA-1 of the first signing certificate, URL-encoded. The setters store app
 * credentials, version strings, certificate mode and path, proxy values and the URI prefix, and
 * the getters return them unchanged. The fields are unsynchronized statics, so they should be set
 * before requests start. TrustAllX509TrustManager loads its bundled root through getContext when
 * the class first loads, so init must run before that or no bundled root is loaded.
 */
package com.lorreno.opensdk.api.client;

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

/**
 * 系统参数设置.
 */
public abstract class SdkConfig {
    // 基本参数
    private static String apiVersion = "";        // 接口版本
    private static String sdkVersion = ""; // SDK版本号
    /**
     * No setter is shown, so the header carries "0".
     */
    private static String clientType = "0";    // 不需设置

    /**
     * Empty until init; init never leaves it null.
     */
    private static String macAddress = "";
    private static String osVersion = "";        // AndroidOS系统版本
    /**
     * init overwrites it; setSafeCode can replace it afterwards.
     */
    private static String safeCode = "";        // 安全代码
    /**
     * BaseRequest prepends this, so request URIs are passed without a leading slash.
     */
    private static String uriPrefix = "/openapi/";    // URI前缀

    // 证书参数
    private static int certMode = 1;    // 证书校验模式 小于等于0时不校验
    /**
     * When non-empty, the trust manager reloads its root from this file on each handshake instead
     * of using the bundled asset.
     */
    private static String certPath = "";    // 根证书文件路径

    // 代理参数 默认均为未设置代理模式
    private static String proxyHost = null;
    /**
     * Null means unset; these are only stored and returned here.
     */
    private static Integer proxyPort = null;
    private static String proxyUser = null;
    private static String proxyPassword = null;

    // 客户端参数
    private static String version = "";    // 签名版本
    /**
     * appId is sent in the signed "system" object, while the secret only enters the digest input.
     */
    private static String appId = "";
    private static String appSecret = "";

    private static Context context;

    /**
     * 系统参数初始化方法，获取基本参数.
     */
    public static void init() {
        try {
            // Any failure from here on jumps to the outer catch, and later fields keep their
            // previous values.
            Method method = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            context = (Context) method.invoke(null, (Object[]) null);
            //设置mac
            try {
                // Has its own try, so a missing Wi-Fi service or permission does not abort the
                // rest of init.
                WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInf = wifiMan.getConnectionInfo();
                macAddress = wifiInf.getMacAddress();
            } catch (Exception e1) {
                e1.printStackTrace();
                macAddress = null;
            }
            // Keeps the x-lc-mac header non-null when the lookup fails or yields null.
            if (macAddress == null) {
                macAddress = "ff:ff:ff:ff:ff:ff";
            }
            // 获取操作系统型号
            osVersion = Build.MODEL + "-" + Build.VERSION.RELEASE;
            // 设置安全代码
            PackageInfo pInfo;
            // If a later step throws, safeCode stays as the bare package name.
            safeCode = context.getPackageName();
            // Only the first signing certificate is hashed.
            pInfo = context.getPackageManager().getPackageInfo(safeCode, PackageManager.GET_SIGNATURES);
            Signature[] signs = pInfo.signatures;
            Signature sign = signs[0];
            // SHA-1 yields 20 bytes, giving 40 hex characters.
            byte[] key = MessageDigest.getInstance("SHA1").digest(sign.toByteArray());

            // 签名摘要转16进制
            char[] hexString = new char[]{'0', '1', '2', '3', '4', '5', '6',
                    '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            StringBuilder sb = new StringBuilder(key.length * 2);
            for (int i = 0; i < key.length; i++) {
                // Masking before shifting avoids sign extension of negative bytes; e.g. 0xA7 (-89)
                // gives (0xA0>>4)=10 'A' and 0x07 '7'.
                sb.append(hexString[(key[i] & 0xf0) >> 4]);
                sb.append(hexString[key[i] & 0x0f]);
            }
            safeCode += sb;
            // Encoded because the value is sent as the x-lc-safeCode header.
            safeCode = URLEncoder.encode(safeCode, "UTF-8");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * 获得安卓上下文.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 设置APPID和SECRET.
     * @param appId appid
     * @param appSecret secret
     */
    public static void setAppCredentials(String appId, String appSecret) {
        // Not validated; a null secret is appended to the digest input as the text "null".
        SdkConfig.appId = appId;
        SdkConfig.appSecret = appSecret;
    }

    /**
     * 设置版本信息.
     * @param apiVersion api版本
     * @param sdkVersion sdk版本
     * @param version 版本
     */
    public static void setVersionInfo(String apiVersion, String sdkVersion, String version) {
        SdkConfig.apiVersion = apiVersion;
        SdkConfig.sdkVersion = sdkVersion;
        // version goes into the signed "ver" field, while the other two are sent as headers.
        SdkConfig.version = version;
    }
    
    /**
     * 设置证书路径.
     * 
     * @param mode 证书校验方式 小于等于0时不校验
     * @param path 根证书文件路径
     */
    public static void setCertificate(int mode, String path) {
        // The trust manager reads both on every check, so a change takes effect on the next
        // handshake.
        certMode = mode;
        certPath = path;
    }

    /**
     * 设置代理信息.
     * @param host ip
     * @param port 端口号
     * @param user 用户名
     * @param password 密码
     */
    public static void setProxy(String host, Integer port, String user, String password) {
        proxyHost = host;
        proxyPort = port;
        proxyUser = user;
        proxyPassword = password;
    }

    /**
     * 获取客户端类型.
     * @return 客户端类型
     */
    public static String getClientType() {
        return clientType;
    }

    /**
     * 获取mac地址.
     * @return mac地址
     */
    public static String getMacAddress2() {
        return macAddress;
    }

    /**
     * 获取URI前缀.
     * @return URI前缀
     */
    public static String getUriPrefix() {
        return uriPrefix;
    }

    /**
     * 获取操作系统信息，用于标识客户端.
     * @return 操作系统信息
     */
    public static String getOsVersion() {
        return osVersion;
    }

    /**
     * 设置URI前缀.
     * @param prefix 前缀
     */
    public static void setUriPrefix(String prefix) {
        // Replaces the "/openapi/" default for requests built afterwards.
        uriPrefix = prefix;
    }

    /**
     * 获取代理主机地址.
     * @return 代理主机地址
     */
    public static String getProxyHost() {
        return proxyHost;
    }

    /**
     * 设置代理主机地址.
     * @param host 代理主机地址
     */
    public static void setProxyHost(String host) {
        SdkConfig.proxyHost = host;
    }

    /**
     * 获取代理主机端口.
     * @return 代理端口
     */
    public static Integer getProxyPort() {
        return proxyPort;
    }

    /**
     * 设置代理端口.
     * @param port 端口
     */
    public static void setProxyPort(Integer port) {
        proxyPort = port;
    }

    /**
     * 获取代理用户名.
     * @return 代理用户
     */
    public static String getProxyUser() {
        return proxyUser;
    }

    /**
     * 设置代理用户名.
     * @param user 用户
     */
    public static void setProxyUser(String user) {
        SdkConfig.proxyUser = user;
    }

    /**
     * 获取代理密码.
     * @return 密码
     */
    public static String getProxyPassword() {
        return proxyPassword;
    }

    /**
     * 设置代理密码.
     * @param password 密码
     */
    public static void setProxyPassword(String password) {
        SdkConfig.proxyPassword = password;
    }

    /**
     * 获取安全代码.
     * @return 安全代码
     */
    public static String getSafeCode() {
        return safeCode;
    }

    /**
     * 设置安全代码.
     * @param code 安全代码
     */
    public static void setSafeCode(String code) {
        safeCode = code;
    }

    /**
     * 获取api版本.
     * @return api版本
     */
    public static String getApiVersion() {
        return apiVersion;
    }

    /**
     * 获取sdk版本.
     * @return sdk版本
     */
    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * 获取版本.
     * @return 版本
     */
    public static String getVersion() {
        return version;
    }

    /**
     * 获取APPID.
     * @return APPID
     */
    public static String getAppId() {
        return appId;
    }

    /**
     * 获取APPSECRET.
     * @return APPSECRET
     */
    public static String getAppSecret() {
        return appSecret;
    }
    

    /**
     * 获取证书模式.
     * @return 模式
     */
    public static int getCertMode() {
        return certMode;
    }

    /**
     * 获取证书路径.
     * @return 路径
     */
    public static String getCertPath() {
        return certPath;
    }
}
