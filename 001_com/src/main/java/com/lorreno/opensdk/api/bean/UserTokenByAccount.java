/*
 * Wraps the userTokenByAccount call. The account in data is serialized for buildApi under that
 * name, and Response.parseData maps the reply onto the userToken and expireTime strings.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class UserTokenByAccount extends BaseRequest {

	public static class RequestData {

		public String account = "";
	}

	public static class ResponseData {
		public String userToken = "";
		/**
		 * expireTime is a string that starts empty, so any time arithmetic on it needs parsing and
		 * a check for the empty case first.
		 */
		public String expireTime = "";
	}

	public RequestData data;

	public UserTokenByAccount() {
		data = new RequestData();
	}

	@Override
	public boolean build(int id) {
		return buildApi("userTokenByAccount", MiscUtils.toJson(data), id, "F");
	}

	@Override
	public BaseResponse createResponse() {
		return new Response();
	}

	public static class Response extends BaseResponse {
		public ResponseData data;

		@Override
		public void parseData(JSONObject resp) {
			this.data = MiscUtils.fromJson(resp, ResponseData.class);
		}

	}
}
