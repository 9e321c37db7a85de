/*
 * Request for the clientEventLogReport API: build serialises the public RequestData to JSON
 * through buildApi with the caller's method and the "F" flag, and Response.parseData reads the
 * reply into a ResponseData whose only field carries no value the code uses.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
* 客户端event上报
*/
public class ClientEventLogReport extends BaseRequest{

	/**
	 * Filled by the caller before build, which reads the fields at that moment.
	 */
	public RequestData data = new RequestData();
	
	@Override
	public BaseResponse createResponse() {
		return new Response();
	}
	
	@Override
	public boolean build(int method) {
		return buildApi("clientEventLogReport", ApiUtils.toJson(data), method, "F");
	}
	
	public static class RequestData {
		public String token = "";
		public String mobileType = "";
		public String clientMac = "";
		public String sdkVersion = "";
		public String content = "";
		public String clientType = "";
	}
	
	public static class ResponseData {
		public int _nouse;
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
