/*
 * Requests unBindDeviceInfo for a device, identified by deviceId alone. build(id) serializes data
 * and hands it to buildApi on the "pass" path. createResponse returns a Response that parses the
 * reply into a single ability string.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class UnBindDeviceInfo extends BaseRequest {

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
		/**
		 * ability is kept as one unparsed string and starts empty.
		 */
		public String ability="";

	}

	public static class RequestData {
		public final String method = "unBindDeviceInfo";
		
		public String token="";

		public String deviceId="";

	}


}
