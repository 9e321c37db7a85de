/*
 * Gives the process one LoginManager through a lazily created singleton, and forwards each public
 * call unchanged to a static native method, returning its result as is. The object holds no fields
 * of its own, so all login, device, connection and session state sits behind the native layer and
 * is shared by every caller. Listeners and the NetSDK login hook are handed to native code through
 * setListener and setNetSDKLogin rather than kept in Java.
 */
package com.lorreno.common.login;

public class LoginManager {
	/**
	 * Volatile so that a thread reading a non-null value in the unlocked check also sees the fully
	 * constructed object.
	 */
	private static volatile LoginManager instance;

	/**
	 * Private so that getInstance is the only way to obtain an instance.
	 */
	private LoginManager() {

	}

	/**
	 * Double-checked locking: the outer null test skips the lock once the instance exists, and the
	 * inner test stops two threads that both saw null from each creating one.
	 */
	public static LoginManager getInstance() {
		if (instance == null) {
			synchronized (LoginManager.class) {
				if (instance == null) {
					instance = new LoginManager();
				}
			}
		}

		return instance;
	}

	/**
	 * The five arguments pass straight through, and the boolean is whatever the native side
	 * returns.
	 */
	public boolean init(String web_account_server_host, int web_rule_version,
			String app_id, String app_name, boolean use_https) {
		return jniInit(web_account_server_host, web_rule_version, app_id,
				app_name, use_https);
	}

	public void unInit() {
		jniUnInit();
	}

	public boolean addDevices(String device_infos) {
		return jniAddDevices(device_infos);
	}

	public boolean delDevices(String device_ids) {
		return jniDelDevices(device_ids);
	}

	public boolean delAllDevices() {
		return jniDelAllDevices();
	}

	public void setMaxDeviceNum(int MaxDeviceNum) {
		jniSetMaxDeviceNum(MaxDeviceNum);
	}

	public boolean disConnectAll() {
		return jniDisConnectAll();
	}

	public boolean reConnectAll() {
		return jniReConnectAll();
	}

	public int getP2PPort(String deviceID, int channel) {
		return jniGetP2PPort(deviceID, channel);
	}

	public int getUpgradePort(String deviceID, int channel, int times) {
		return jniGetUpgradePort(deviceID, channel, times);
	}

	/**
	 * The long comes straight from native code; this class never inspects or releases it.
	 */
	public long getNetSDKHandler(String deviceID, int channel, boolean isDetect) {
		return jniGetNetSDKHandler(deviceID, channel, isDetect);
	}

	public void notifyConnectionChange() {
		jniNotifyConnectionChange();
	}

	public void setListener(ILoginListener loginListener) {
		jniSetListener(loginListener);
	}

	public void setNetSDKLogin(INetsdkLogin netsdkLogin) {
		jniSetNetSDKLogin(netsdkLogin);
	}

	public void notifyLoginResult(String deviceId) {
		jniNotifyLoginResult(deviceId);
	}

	public void setLogLevel(int logLevel) {
		jniSetLogLevel(logLevel);
	}

	public int getErrNo(String deviceId) {
		return jnigetErrNo(deviceId);
	}

	public int getDevState(String deviceId) {
		return jnigetDevState(deviceId);
	}

	public String getDevLogInfo(String deviceId) {
		return jnigetDevLogInfo(deviceId);
	}

	public int getP2PLinkType(String deviceId) {
		return jniGetP2PLinkType(deviceId);
	}

	/**
	 * Both short arguments are passed through without range checks, so callers holding ints must
	 * cast them to short themselves.
	 */
	public boolean setSessionInfo(short sPDTType, String sPdtVersion,
			short sSessionProtocol, String sUserName, String sDeviceName) {
		return jniSetSessionInfo(sPDTType, sPdtVersion, sSessionProtocol,
				sUserName, sDeviceName);
	}

	public void initP2PSeverAfterSDK(String serverHost, int ruleVersion, String appId,
			String appName, boolean useHttps) {
		jniInitP2PSeverAfterSDK(serverHost, ruleVersion, appId, appName, useHttps);
	}

	public boolean initSDK() {
		return jniInitSDK();
	}

	private static native boolean jniInit(String web_account_server_host,
			int web_rule_version, String app_id, String app_name,
			boolean use_https);

	private static native void jniUnInit();

	private static native boolean jniAddDevices(String device_infos);

	private static native boolean jniDelDevices(String device_ids);

	private static native boolean jniDelAllDevices();

	private static native void jniSetMaxDeviceNum(int MaxDeviceNum);

	private static native boolean jniDisConnectAll();

	private static native boolean jniReConnectAll();

	private static native int jniGetP2PPort(String deviceID, int channel);

	private static native int jniGetUpgradePort(String deviceID, int channel,
			int times);

	private static native long jniGetNetSDKHandler(String deviceID,
			int channel, boolean isDetect);

	private static native void jniSetListener(ILoginListener loginListener);

	private static native void jniSetLogLevel(int logLevel);

	private static native int jnigetErrNo(String deviceId);

	private static native int jnigetDevState(String deviceId);

	private static native String jnigetDevLogInfo(String deviceId);

	private static native void jniSetNetSDKLogin(INetsdkLogin netsdkLogin);

	private static native void jniNotifyLoginResult(String dev_id);

	private static native void jniNotifyConnectionChange();

	private static native int jniGetP2PLinkType(String devId);

	private static native boolean jniSetSessionInfo(short sPDTType,
			String sPdtVersion, short sSessionProtocol, String sUserName,
			String sDeviceName);

	/**
	 * Unlike the other native methods, these two are public, so code can call them statically
	 * without going through getInstance.
	 */
	public static native void jniInitP2PSeverAfterSDK(String serverHost, int ruleVersion,
			String appId, String appName, boolean useHttps);

	public static native boolean jniInitSDK();
}
