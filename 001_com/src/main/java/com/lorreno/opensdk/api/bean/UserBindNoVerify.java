/*
 * Wraps the userBindNoVerify call. data holds only an account. Unlike the requests that use a
 * method field inside the JSON, this one passes the name to buildApi as its first argument. The
 * reply maps onto a ResponseData that holds a single int.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class UserBindNoVerify extends BaseRequest {

	public static class RequestData {

		public String account = "";

	}

	public static class ResponseData {

		/**
		 * 保留字段
		 */
		public int _nouse;
	}

	public RequestData data;

	public UserBindNoVerify() {
		data = new RequestData();
	}

	@Override
	public boolean build(int id) {
		return buildApi("userBindNoVerify", MiscUtils.toJson(data), id, "F");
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
