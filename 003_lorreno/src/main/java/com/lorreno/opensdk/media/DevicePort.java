/*
 * Request for the devicePort API: build sends the token and device id as JSON through buildApi
 * with the "F" flag, and parseData reads the reply into the device's RTSP, HTTP and private video
 * ports.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class DevicePort extends BaseRequest{

	/**
	 * Filled by the caller; build reads it at call time.
	 */
	public RequestData data = new RequestData();
	
	@Override
	public BaseResponse createResponse() {
		return new Response();
	}
	
	@Override
	public boolean build(int method) {
		return buildApi("devicePort", ApiUtils.toJson(data), method, "F");
	}
	
	public static class RequestData {
		public String token = "";
		public String deviceId = "";
	}
	
	public static class ResponseData {
		public int rtspPort;
		public int httpPort;
		/**
		 * 设备私有（视频播放）端口
		 */
		public int privatePort;

	}
	
	public static class Response extends BaseResponse {
		public ResponseData data;
		@Override
		public void parseData(JSONObject json) {
			// data stays null until parseData runs.
			data = ApiUtils.fromJson(json, ResponseData.class);
		}

	}

}
