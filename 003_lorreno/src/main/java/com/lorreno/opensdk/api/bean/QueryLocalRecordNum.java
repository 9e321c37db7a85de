/*
 * Asks queryLocalRecordNum for the record count on one channel between two times. build(id) passes
 * the JSON of data to buildApi, but on the "opensdk/pass" path rather than "pass". The Response
 * from createResponse reads recordNum.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class QueryLocalRecordNum extends BaseRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build(int id) {
		// The path here is "opensdk/pass", unlike the "pass" path used by most other requests in
		// this package.
		return buildApi("opensdk/pass", ApiUtils.toJson( data ), id, "F");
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
		public final String method = "queryLocalRecordNum";
		
		public String token="";

		public String deviceId="";

		public String channelId="";

		public String beginTime="";

		public String endTime="";

		/**
		 * type is final and fixed to "All", so a caller cannot narrow the query through data.
		 */
		public final String type = "All";

	}


}
