/*
 * Keeps the SDK's process-wide settings in static fields: Android context, device info, app
 * credentials, tokens and API paths. init stores the context and builds packageSignKey from the
 * package name and the app's signing certificate. The other fields keep their defaults until the
 * setters fill them, and the request code reads them through the getters. Nothing is synchronized,
 * so values written on one thread may be read on another without ordering.
 */
package com.lorreno.opensdk.api.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public abstract class SdkConfig {
	private static String sdkVersion = "V1.2.0";
	private static String clientType = "0";
	/**
	 * Both stay empty until setDeviceInfo or setMac and setOsName are called.
	 */
	private static String mac = "";
	private static String osName = "";
	private static String packageSignKey = "";
	private static String apiPath = "/openapi/";

	/**
	 * All four stay null until setTokens or their own setters fill them.
	 */
	private static String accessToken = null;
	private static Integer expireTime = null;
	private static String refreshToken = null;
	private static String userId = null;

	private static String apiVersion = "1.1";
	private static String appId = "";
	private static String appSecret = "";

	private static android.content.Context context;

	/**
	 * Must run before getContext or getPackageSignKey is used.
	 */
	public static void init(android.content.Context _context) {
		context = _context;
		// Set before the try, so if the signature lookup fails the key is only the package name.
		packageSignKey = context.getPackageName();
		try {
			Signature[] sigs = context.getPackageManager().getPackageInfo(packageSignKey, PackageManager.GET_SIGNATURES).signatures;
			// Only the first signature is hashed, and SHA-1 gives a 20-byte digest.
			byte[] md_ = MessageDigest.getInstance("SHA1").digest(sigs[0].toByteArray());
			char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
			StringBuilder builder = new StringBuilder(md_.length * 2);
			for (int i = 0; i < md_.length; i++) {
				// Each byte becomes two uppercase hex digits, high nibble first, e.g. 0x3C becomes
				// "3C", so 20 bytes give 40 characters after the package name.
				builder.append(hexArray[(md_[i] & 0xf0) >> 4]);
				builder.append(hexArray[md_[i] & 0x0f]);
			}
			packageSignKey += builder;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static android.content.Context getContext() {
		return context;
	}

	/**
	 * Writes the same fields as setMac and setOsName.
	 */
	public static void setDeviceInfo(String deviceId, String deviceModel) {
		mac = deviceId;
		osName = deviceModel;
	}

	/**
	 * The appKey is stored as appId, the value getAppId returns.
	 */
	public static void setAppCredentials(String appKey, String appSecret) {
		appId = appKey;
		SdkConfig.appSecret = appSecret;
	}

	public static void setTokens(String _accessToken, Integer _expireTime, String _refreshToken, String _userId) {
		accessToken = _accessToken;
		expireTime = _expireTime;
		refreshToken = _refreshToken;
		userId = _userId;
	}

	public static String getClientType() {
		return clientType;
	}

	public static String getMac() {
		return mac;
	}

	public static void setMac(String mac) {
		SdkConfig.mac = mac;
	}

	public static String getApiPath() {
		return apiPath;
	}

	public static String getOsName() {
		return osName;
	}

	public static void setOsName(String osName) {
		SdkConfig.osName = osName;
	}

	public static void setApiPath(String apiPath) {
		SdkConfig.apiPath = apiPath;
	}

	public static String getAccessToken() {
		return accessToken;
	}

	public static void setAccessToken(String accessToken) {
		SdkConfig.accessToken = accessToken;
	}

	public static Integer getExpireTime() {
		return expireTime;
	}

	public static void setExpireTime(Integer expireTime) {
		SdkConfig.expireTime = expireTime;
	}

	public static String getRefreshToken() {
		return refreshToken;
	}

	public static void setRefreshToken(String refreshToken) {
		SdkConfig.refreshToken = refreshToken;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String userId) {
		SdkConfig.userId = userId;
	}

	public static String getPackageSignKey() {
		return packageSignKey;
	}

	public static String getSdkVersion() {
		return sdkVersion;
	}

	public static String getApiVersion() {
		return apiVersion;
	}

	public static String getAppId() {
		return appId;
	}

	public static String getAppSecret() {
		return appSecret;
	}

}
