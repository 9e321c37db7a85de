/*
 * Sends setUserAuthTager, tying a phone number to a role id on one device channel. build(id)
 * passes the JSON of data to buildApi on the "pass" path. createResponse gives a Response that
 * parses the reply into a long authId.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class SetUserAuthTager extends BaseRequest {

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
		public long authId;
	}

	public static class RequestData {
		public final String method = "setUserAuthTager";
		
		public String token="";

		public String deviceId="";

		public String channelId="";

		public String userPhone="";

		/**
		 * A long that defaults to 0; it must be set before build, since data is serialized at that
		 * point.
		 */
		public long roleId;

	}


}
