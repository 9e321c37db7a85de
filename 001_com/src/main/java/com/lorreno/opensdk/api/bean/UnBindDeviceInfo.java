/*
 * Wraps an unBindDeviceInfo query for one device. The token and deviceId in data are serialized to
 * JSON for buildApi. The matching Response maps the reply onto ResponseData, whose single ability
 * string starts empty.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class UnBindDeviceInfo extends BaseRequest {

	public static class RequestData {
		public final String method = "unBindDeviceInfo";
		public String token = "";
		public String deviceId = "";

	}

	public static class ResponseData {
		public String ability = "";
	}

	public RequestData data;

	public UnBindDeviceInfo() {
		data = new RequestData();
	}

	@Override
	public boolean build(int id) {
		// "pass" and "F" are fixed for this request; only data and id vary between calls.
		return buildApi("pass", MiscUtils.toJson(data), id, "F");
	}

	@Override
	public BaseResponse createResponse() {
		return new Response();
	}

	public static class Response extends BaseResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject resp) {
			this.data = MiscUtils.fromJson(resp, ResponseData.class);
		}

	}

}
