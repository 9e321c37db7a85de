/*
 * Builds a modifyFrameReverseStatus call. The caller fills data, then build(id) hands the JSON of
 * data to buildApi with the "pass" path and that id. createResponse supplies a fresh Response,
 * whose parseData turns the reply into a ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class ModifyFrameReverseStatus extends BaseRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build(int id) {
		// data is serialized at the moment build runs, so every field must be set before calling
		// it; changes made afterwards are not sent.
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
		public final String method = "modifyFrameReverseStatus";
		
		public String token="";

		public String deviceId="";

		public String channelId="";

		public String direction="";

	}


}
