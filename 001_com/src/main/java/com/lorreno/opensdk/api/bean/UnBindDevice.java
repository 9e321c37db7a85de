/*
 * Wraps an unBindDevice call for one deviceId. build turns the RequestData (token, deviceId and
 * the fixed method name) into JSON for buildApi. The Response built by createResponse maps the
 * reply onto ResponseData, which carries only a placeholder int.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class UnBindDevice extends BaseRequest {

	public static class RequestData {

		public String token = "";

		public final String method = "unBindDevice";

		public String deviceId = "";
	}

	public static class ResponseData {

		/**
		 * 保留字段
		 */
		public int _nouse;
	}

	public RequestData data;

	public UnBindDevice() {
		data = new RequestData();
	}

	@Override
	public boolean build(int id) {
		// Whether the request was built is whatever buildApi returns for this JSON and id.
		return buildApi("pass", MiscUtils.toJson(data), id, "F");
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
