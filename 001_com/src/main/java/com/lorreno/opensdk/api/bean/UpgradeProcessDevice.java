/*
 * Wraps an upgradeProcessDevice query for one device. data is serialized for buildApi, and
 * Response.parseData maps the reply onto the status, version and percent fields of ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class UpgradeProcessDevice extends BaseRequest {

	public static class RequestData {
		public String token = "";
		public final String method = "upgradeProcessDevice";
		public String deviceId = "";

	}

	public static class ResponseData {

		public String status = "";

		public String version = "";

		/**
		 * percent is kept as a string, like status and version, so a caller needing a number must
		 * parse it and handle an empty value.
		 */
		public String percent = "";
	}

	public RequestData data;

	public UpgradeProcessDevice() {
		data = new RequestData();
	}

	@Override
	public boolean build(int id) {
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
