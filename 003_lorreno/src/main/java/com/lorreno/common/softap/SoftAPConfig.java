package com.lorreno.common.softap;

public class SoftAPConfig {
	static {
		// Throwable is caught so the class still loads; if the library is missing, each native
		// call below then throws UnsatisfiedLinkError.
		try {
			System.loadLibrary("SoftAPConfig");
		} catch (Throwable t) {
			System.err.println("Lcopen-----SoftAPConfig库加载失败! ----" + t.toString());
		}
	}

	private SoftAPConfig() {
	}

	// 设置回调接口
	public static native int setListener(Object listener);

	// 日志输出
	public static native int openLog();

	public static native int closeLog();

	// 启动配置产品入网
	/*
	 * deviceSN         产品序列号
	 * ssid             设备入网的Wi-Fi ssid
	 * enctype          设备入网的Wi-Fi 加密类型
	 * key              设备入网的Wi-Fi 密码
	 * SSIDHiddenEnable ssid是否隐藏
	 * timeout          超时时间
	 * */
	public static native int startSoftAPConfig(String deviceSN, String ssid, String enctype, String key, boolean SSIDHiddenEnable, int timeout);
}
