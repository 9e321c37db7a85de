/*
 * Process-wide static settings that the request classes read when each request is built. They
 * cover app credentials and versions for the signature and headers, device details from
 * initDeviceInfo, the API path prefix, auth settings and session data. A setter affects every
 * later request. Until initDeviceInfo and setAppCredentials run, headers and signatures carry
 * empty strings.
 */
package com.lorreno.opensdk.api.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.URLEncoder;
import java.security.MessageDigest;

public abstract class SslConfig {

	private static String  apiVersion = "";
	private static String sdkVersion = "";
	/**
	 * Fixed at "0"; the class has no setter for it.
	 */
	private static String clientType = "0";
	private static String macAddress = "";
	private static String osInfo = "";
	private static String safeCode = "";
	/**
	 * Prepended to each URI by buildApi and also handed to the native library on the proxy path;
	 * "/openapi/" plus "x" gives "/openapi/x".
	 */
	private static String apiPrefix = "/openapi/";

	private static int authType = 1;
	private static String authToken = "";

	private static String accessToken = null;
	private static Integer tokenExpireTime = null;

	private static String userName = null;
	private static String userId = null;


	private static String protocolVersion="";
	private static String appId="";
	private static String appSecret="";


	private static Context appContext;


	// 初始化设备信息
	public static void initDeviceInfo(){


		try {
			// The application Context is found by reflection on ActivityThread.currentApplication,
			// so no Context is passed in. If that lookup or a later step throws, the outer catch
			// leaves the remaining fields as they were.
			appContext = (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null, (Object[]) null);
			try {
				// A failure here is printed and keeps the old value. Only a null result becomes
				// the all-ff placeholder; an empty string is kept.
				macAddress = ((WifiManager) appContext.getSystemService("wifi")).getConnectionInfo().getMacAddress();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(macAddress == null){
				macAddress = "ff:ff:ff:ff:ff:ff";
			}

			osInfo = Build.MODEL + "-" + Build.VERSION.RELEASE;
			String pkgName = appContext.getPackageName();
			PackageManager pm = appContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
			Signature[] signs = pi.signatures;
			// Only the first signing certificate contributes to safeCode.
			Signature sig = signs[0];
			MessageDigest sha1 = MessageDigest.getInstance("SHA1");
			byte[] publicKey = sha1.digest(sig.toByteArray());
			char[] hex = new char[]{'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
			StringBuilder sb = new StringBuilder(publicKey.length * 2);
			// Each digest byte becomes two uppercase hex digits, high nibble first. Masking before
			// the shift avoids sign extension, so byte -59 (0xC5) gives index 12 then 5, that is
			// "C5". A 20-byte SHA-1 gives 40 characters.
			for (int i = 0; i < publicKey.length; ++i) {
				sb.append(hex[(publicKey[i] & 0xF0) >> 4]);
				sb.append(hex[publicKey[i] & 0xF]);
			}

			// The package name and fingerprint are joined with no separator and URL-encoded as
			// UTF-8; setHeadvalue sends the result as x-lc-safeCode.
			safeCode = URLEncoder.encode(pkgName + sb.toString(),"UTF-8");
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static  Context getAppContext(){
		return appContext;
	}
	// 设置APPKEY,APPSECRET
	public static void setAppCredentials(String appKey, String appSecret)
	{
		// appKey becomes appId in the system block, and appSecret enters only the text that
		// getSystem signs, not the request body.
		SslConfig.appId = appKey;
		SslConfig.appSecret = appSecret;
	}


	// 设置版本
	public static void setVersionInfo(String apiVersion, String sdkVersion, String protocolVersion)
	{
		// apiVersion and sdkVersion become the x-lc-apiVer and x-lc-sdkVersion headers;
		// protocolVersion becomes ver in the system block.
		SslConfig.apiVersion = apiVersion;
		SslConfig.sdkVersion = sdkVersion;
		SslConfig.protocolVersion= protocolVersion;
	}

	// 设置认证类型
	public static void setAuth(int authType, String authToken)
	{
		SslConfig.authType = authType;
		SslConfig.authToken = authToken;
	}

	// 设置会话信息
	public static void setSessionInfo(String accessToken, Integer tokenExpireTime, String userName, String userId)
	{
		SslConfig.accessToken = accessToken;
		SslConfig.tokenExpireTime = tokenExpireTime;
		SslConfig.userName = userName;
		SslConfig.userId = userId;
	}

	public static String getClientType()
	{
		return SslConfig.clientType;
	}

	public static String getMacAddress2()
	{

		return SslConfig.macAddress;
	}

	public static String getApiPrefix()
	{
		return SslConfig.apiPrefix;
	}

	public static String getOsInfo()
	{
		return SslConfig.osInfo;
	}

	public static void setApiPrefix(String apiPrefix)
	{
		SslConfig.apiPrefix = apiPrefix;

	}

	public static String getAccessToken()
	{
		return SslConfig.accessToken;
	}

	public static void setAccessToken(String accessTokenstr)
	{
		SslConfig.accessToken = accessTokenstr;

	}

	public static Integer getTokenExpireTime()
	{
		return SslConfig.tokenExpireTime;
	}

	public static void setTokenExpireTime(Integer time)
	{
		SslConfig.tokenExpireTime = time;
	}

	public static String getUserName()
	{
		return SslConfig.userName;
	}

	public static void setUserName(String name)
	{
		SslConfig.userName = name;
	}

	public static String getUserId()
	{
		return SslConfig.userId;
	}

	public static void setUserId(String id)
	{
		SslConfig.userId = id;
	}

	public static String getSafeCode()
	{
		return SslConfig.safeCode;
	}

	public static void setSafeCode(String sCode)
	{
		SslConfig.safeCode = sCode;
	}

	public static String getApiVersion()
	{
		return SslConfig.apiVersion;
	}

	public static String getSdkVersion()
	{
		return SslConfig.sdkVersion;
	}

	public static String getProtocolVersion(){
		return protocolVersion;
	}

	public static String getAppId()
	{
		return SslConfig.appId;
	}

	public static String getAppSecret()
	{
		return SslConfig.appSecret;
	}

	public static int getAuthType()
	{
		return SslConfig.authType;
	}

	public static String getAuthToken()
	{
		return SslConfig.authToken;
	}
}
