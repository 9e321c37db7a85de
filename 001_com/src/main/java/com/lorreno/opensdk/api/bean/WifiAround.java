/*
 * Wraps the wifiAround query for one device. token and deviceId are serialized to JSON for
 * buildApi. Response.parseData maps the reply onto an enable flag plus a list of wLan entries,
 * each with ssid, bssid, auth, intensity and linkStatus.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WifiAround extends BaseRequest {

	public static class RequestData {
		public String token = "";

		public final String method = "wifiAround";

		public String deviceId = "";

	}

	public static class ResponseData {

		public static class WLanElement {

			public String ssid = "";

			public int intensity;

			public String bssid = "";

			public String auth = "";

			public int linkStatus;
		}

		/**
		 * Starts as an empty list, so a freshly constructed ResponseData holds no networks instead
		 * of null.
		 */
		public List<WifiAround.ResponseData.WLanElement> wLan = new ArrayList<WifiAround.ResponseData.WLanElement>();

		public boolean enable;
	}

	public RequestData data;

	public WifiAround() {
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
