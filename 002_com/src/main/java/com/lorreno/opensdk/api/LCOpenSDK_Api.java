package com.lorreno.opensdk.api;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.client.SdkConfig;

/**
 * 鉴权以及接口调用
 * 
 */
public class LCOpenSDK_Api {

	/**
	 * 设置服务器地址，请求接口前必须调用
	 * @param defaultUrl 服务器地址
	 */
	public static void setHost(String defaultUrl) {
		// Call this before request() for any request that goes over HTTP. Otherwise request()
		// throws AssertionError.
		LCOpenSDK_Api_Impl.setHost(defaultUrl);
	}

	/**
	 * 设置调用SDK 安全码
	 * @param safeCode 安全码
	 */
	public static void setClientSafeCode(String safeCode) {
		SdkConfig.setSafeCode(safeCode);
	}

	/**
	 * 设置CA根证书
	 * @param Switch 证书校验开关
	 * @param path 根证书所在路径
	 */
	public static void setCaInfo(int Switch, String path) {
		SdkConfig.setCertificate(Switch, path);
	}

	/**
	 * 设置应用信息
	 * @param appId 应用id
	 * @param appSecret 应用密钥
	 */
	public static void setSystem(String appId, String appSecret) {
		SdkConfig.setAppCredentials(appId, appSecret);
	}
		
	/**
	 * 执行请求，获取接口响应
	 * @param request 接口入参
	 * @param timeout 超时时间
	 * @return 响应结果
	 * @throws Exception 异常结果
	 */
	public static BaseResponse request(BaseRequest request,  int  timeout) throws Exception {
		// Some device request types try a device-side path first; see LCOpenSDK_Api_Impl.request.
		return LCOpenSDK_Api_Impl.request(request,timeout);
	}

}
