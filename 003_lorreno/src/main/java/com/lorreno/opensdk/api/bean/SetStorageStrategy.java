/*
 * Sends setStorageStrategy for one device channel with a status string. build(id) serializes data
 * and hands it to buildApi on the "pass" path. The Response from createResponse maps the reply
 * onto a ResponseData with one int field.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class SetStorageStrategy extends BaseRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build(int id) {
		return buildApi("pass", ApiUtils.toJson( data ), id, "F");
	}

	@Override
	public BaseResponse createResponse() {
		return new Response();
	}

	public static class Response extends BaseResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject data) {
			this.data = ApiUtils.fromJson(data, ResponseData.class);
		}
	}

	public static class ResponseData {
		public int _nouse;
	}

	public static class RequestData {
		public final String method = "setStorageStrategy";
		
		public String token="";

		public String deviceId="";

		public String channelId="";

		/**
		 * Sent unchanged; nothing here checks the value, and it stays empty when unset.
		 */
		public String status="";

	}


}
