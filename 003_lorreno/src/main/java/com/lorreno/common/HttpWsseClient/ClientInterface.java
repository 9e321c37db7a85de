package com.lorreno.common.HttpWsseClient;

/**
 * Static pass-throughs to native upgrade calls. Each forwards host, port, SSL flag, serial and
 * credentials unchanged and returns the native result string as is.
 */
public class ClientInterface {
	private static native String jniUpgradeDevice(String host, int port, boolean withSSL, String deviceSN, String userName, String password);
	/**
	 * Launching device upgrade
	 * @param host
	 * @param port
	 * @param withSSL
	 * @param deviceSN
	 * @param userName
	 * @param password
	 * @return
	 */
	public static String upgradeDevice(String host, int port, boolean withSSL, String deviceSN, String userName, String password){
		return jniUpgradeDevice(host, port, withSSL, deviceSN, userName, password);
	}
	
	/**
	 * Takes the same arguments as the upgrade call, so the same device can be polled for progress.
	 */
	private static native String jniQueryUpgradeProcess(String host, int port, boolean withSSL, String deviceSN, String userName, String password);
	/**
	 * query current device upgrade process
	 * 查询当前设备升级进程
	 * @param host
	 * @param port
	 * @param withSSL
	 * @param deviceSN
	 * @param userName
	 * @param password
	 * @return upgrade process info
	 */
	public static String queryUpgradeProcess(String host, int port, boolean withSSL, String deviceSN, String userName, String password){
		return jniQueryUpgradeProcess(host, port, withSSL, deviceSN, userName, password);
	}
}
