/*
 * Requests passengerFlow figures for a device channel over a time span at a chosen granularity.
 * build(id) sends the JSON of data through buildApi on the "pass" path. The Response from
 * createResponse maps the reply onto ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class PassengerFlow extends BaseRequest {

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
		 * in and out are held as strings while total is an int; ResponseData does no conversion
		 * between them.
		 */
		public String in="";

		public int total;

		public String out="";

	}

	public static class RequestData {
		public final String method = "passengerFlow";
		
		public String token="";

		public String deviceId="";

		public String channelId="";

		public String beginTime="";

		public String endTime="";

		/**
		 * Sent as given; nothing here checks the value, and it stays empty if unset.
		 */
		public String granularity="";

	}


}
