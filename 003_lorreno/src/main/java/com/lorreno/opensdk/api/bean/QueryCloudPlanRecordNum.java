/*
 * Asks queryCloudPlanRecordNum for the count of records on one channel between two times.
 * build(id) sends the JSON of data via buildApi on the "pass" path. The Response from
 * createResponse reads the reply into recordNum.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class QueryCloudPlanRecordNum extends BaseRequest {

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
		public int recordNum;
	}

	public static class RequestData {
		public final String method = "queryCloudPlanRecordNum";
		
		public String token="";

		public String deviceId="";

		public String channelId="";

		/**
		 * beginTime and endTime go out as the given strings, with no format or order check here;
		 * both start empty.
		 */
		public String beginTime="";

		public String endTime="";

	}


}
