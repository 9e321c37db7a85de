package com.lorreno.opensdk.api;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.client.ServerParameter;
import com.lorreno.opensdk.api.client.SslConfig;

public class LCOpenSDK_Api {
	
	/**
	 * 设置服务器host
	 * @param host
	 * @see #setHost(String, String)
	 */
	public static void setHost(String host) {
		LCOpenSDK_Api_Impl.setHost(host);
	}
	/**
	 * 设置host, 并用token获取playTokenKey
	 * @param host
	 * @param token
	 */
	public static void setHost(String host,String token) {
		// The host is set immediately, but the play token key is fetched on a background thread.
		// The key may therefore not be stored when this returns.
		LCOpenSDK_Api_Impl.setHost(host,token);
	}
	
	/**
	 * 设置客户端安全码
	 * @param safeCode
	 */
	public static void setClientSafeCode(String safeCode) {
		SslConfig.setSafeCode(safeCode);
	}
	
	/**
	 * 设置证书信息
	 * @param authType 认证类型
	 * @param authToken
	 */
	public static void setCaInfo(int authType,String authToken) {
		SslConfig.setAuth(authType,authToken);
	}
	
	/**
	 * ak，sk
	 * @param ak
	 * @param sk
	 */
	public static void setSystem(String ak,String sk) {
		SslConfig.setAppCredentials(ak, sk);
	}
	
	/**
	 * @param timeout 超时时间
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static BaseResponse request(BaseRequest request, int timeout) throws Exception {
		// Throws AssertionError, not an Exception, when no host is set. Request types routed to
		// device-side handlers may still succeed without a host.
		return LCOpenSDK_Api_Impl.request(request, timeout);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static BaseResponse request(BaseRequest request, int timeout, ServerParameter serverParameter) throws Exception {
		// serverParameter may be null. Routing is then as in the two-argument form, unless the
		// request already has keep-alive set.
		return LCOpenSDK_Api_Impl.request(request, timeout, serverParameter);
	}
}
