/*
 * Asks queryCloudRecordCallNum for a call count tied to a strategy. Unlike most calls here, the
 * request carries only token and strategyId, with no device or channel. build(id) sends the JSON
 * via buildApi on the "pass" path, and the Response reads callNum.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class QueryCloudRecordCallNum extends BaseRequest {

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
		public int callNum;
	}

	public static class RequestData {
		public final String method = "queryCloudRecordCallNum";
		
		public String token="";

		/**
		 * A long with no initializer, so it is sent as 0 unless set.
		 */
		public long strategyId;

	}


}
