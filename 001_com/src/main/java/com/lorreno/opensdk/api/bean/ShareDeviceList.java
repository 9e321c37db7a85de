/*
 * Describes one request to the shareDeviceList method. The caller fills token and queryRange in
 * data. build serializes data to JSON through MiscUtils and hands it to the inherited buildApi.
 * createResponse supplies a Response whose parseData maps the reply JSON onto a ResponseData tree
 * of devices, each with its own channels. Every field in that tree starts as an empty string,
 * zero, false or an empty list.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareDeviceList extends BaseRequest {

	public static class RequestData {
		public String queryRange = "";
		/**
		 * The method name is final, so callers cannot change which method this request names; only
		 * token and queryRange are meant to be set.
		 */
		public final String method = "shareDeviceList";
		public String token = "";

	}

	public static class ResponseData {
		public int count;

		public static class DevicesElement {

			public String brand = "";

			public String baseline = "";

			public static class ChannelsElement {

				public String channelPicUrl = "";

				public int channelId;

				public String channelName = "";

				public boolean channelOnline;
			}

			public List<DevicesElement.ChannelsElement> channels = new ArrayList<DevicesElement.ChannelsElement>();

			public String deviceModel = "";

			public boolean canBeUpgrade;

			public String deviceId = "";

			public String ability = "";

			public int streamPort;

			public String devLoginName = "";

			public String name = "";

			public int status;

			public String devLoginPassword = "";

			public String deviceCatalog = "";

			public String version = "";

			public int encryptMode;
		}

		public List<ResponseData.DevicesElement> devices = new ArrayList<ResponseData.DevicesElement>();

	}

	public RequestData data;

	public ShareDeviceList() {
		data = new RequestData();
	}

	@Override
	public boolean build(int id) {
		// Returns whatever buildApi reports. The literals "pass" and "F" are the same for each
		// call, and the method name is set only inside data.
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
			// Assigns data from resp on each call, so a second parse overwrites the earlier
			// result.
			this.data = MiscUtils.fromJson(resp, ResponseData.class);
		}

	}

}
