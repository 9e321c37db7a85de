/*
 * Builds an openCloudRecord call for one device channel. The caller fills data, and build(id)
 * passes the JSON of data to buildApi on the "pass" path. The reply is parsed into ResponseData by
 * the Response that createResponse returns.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class OpenCloudRecord extends BaseRequest {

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
		public final String method = "openCloudRecord";
		
		public String token="";

		public String deviceId="";

		public String channelId="";

		/**
		 * A long with no initializer, so it is sent as 0 unless the caller sets it.
		 */
		public long strategyId;

	}


}
