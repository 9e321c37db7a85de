/*
 * Sends an uploadDeviceCoverPicture request carrying pictureData for one device channel, together
 * with the token and ids, serialized to JSON for buildApi. The reply is mapped onto ResponseData,
 * where an id sits beside a nested result that holds msg, code and a data object with a url.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class UploadDeviceCoverPicture extends BaseRequest {

	public static class RequestData {

		public final String method = "uploadDeviceCoverPicture";

		public String pictureData = "";

		/**
		 * Held as a string, so a numeric channel number must be converted before it is set.
		 */
		public String channelId = "";

		public String token = "";

		public String deviceId = "";

	}

	public static class ResponseData {

		public String id = "";

		public static class Result {

			public String msg = "";

			public static class Data {

				public String url = "";
			}

			public UploadDeviceCoverPicture.ResponseData.Result.Data data = new UploadDeviceCoverPicture.ResponseData.Result.Data();

			public String code = "";
		}

		/**
		 * result and its nested data are created eagerly, so result.data.url can be read on a
		 * fresh object without null checks.
		 */
		public UploadDeviceCoverPicture.ResponseData.Result result = new UploadDeviceCoverPicture.ResponseData.Result();
	}

	public RequestData data;

	public UploadDeviceCoverPicture() {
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
