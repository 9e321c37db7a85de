/*
 * Asks queryCloudRecordBitmap for one channel and a given month and year. build(id) serializes
 * data and passes it to buildApi on the "pass" path. createResponse returns a Response that parses
 * the reply into a single bitmap string.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class QueryCloudRecordBitmap extends BaseRequest {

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
		public String bitmap="";

	}

	public static class RequestData {
		public final String method = "queryCloudRecordBitmap";
		
		public String token="";

		public String deviceId="";

		public String channelId="";

		/**
		 * month and year default to 0 and are not range-checked here, so the caller must set both
		 * before build.
		 */
		public int month;

		public int year;

	}


}
