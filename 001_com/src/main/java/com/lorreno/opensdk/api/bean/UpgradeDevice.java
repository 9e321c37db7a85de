/*
 * Wraps an upgradeDevice call for one deviceId. build serializes the token, deviceId and fixed
 * method name for buildApi. The Response from createResponse maps the reply onto ResponseData,
 * which holds only the int _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class UpgradeDevice extends BaseRequest {

	public static class RequestData {

		public String token = "";

		public final String method = "upgradeDevice";

		public String deviceId = "";

	}

	public static class ResponseData {

		public int _nouse;

	}

	public RequestData data;

	public UpgradeDevice() {
		data = new RequestData();
	}

	@Override
	public boolean build(int id) {
		// The id is passed straight through to buildApi, and its boolean result is returned
		// unchanged.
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
