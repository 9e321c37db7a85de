/*
 * Wraps the unGroupDeviceList method. Callers set token and queryRange, build serializes them for
 * buildApi, and Response.parseData maps the reply into a list of devices, each holding its own
 * list of channels. Devices and channels here carry share-state flags, and channels also carry
 * alarm, storage and public-token fields. Every list starts empty and every object field starts as
 * an empty string, zero or false.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UnGroupDeviceList extends BaseRequest {

	public static class RequestData {
		public String queryRange = "";
		public String token = "";
		public final String method = "unGroupDeviceList";
	}

	public static class ResponseData {

		public static class DevicesElement {

			public String dms = "";

			public String baseline = "";

			public int encryptMode;

			public static class ChannelsElement {

				public int alarmStatus;

				public int csStatus;

				public String functions = "";

				public boolean channelBeSharedTo;

				public int sdcardState;

				public String publicToken = "";

				/**
				 * shareTime and publicExpire are long rather than int, so values beyond the int
				 * range can be held.
				 */
				public long shareTime;

				public int remindStatus;

				public String channelName = "";

				public long publicExpire;

				public String channelAbility = "";

				public String channelPicUrl = "";

				public int channelId;

				public boolean channelOnline;

				public int channelBeShareToState;

			}

			/**
			 * Initialized to an empty list, so a newly constructed device element has no channels
			 * rather than null.
			 */
			public List<UnGroupDeviceList.ResponseData.DevicesElement.ChannelsElement> channels = new ArrayList<UnGroupDeviceList.ResponseData.DevicesElement.ChannelsElement>();

			public String deviceModel = "";

			public int beShareToState;

			public boolean beSharedTo;

			public String deviceId = "";

			public boolean canBeUpgrade;

			public boolean online;

			public String version = "";

			public String ability = "";

			public int status;

			public boolean beSharedFrom;

			public String deviceCatalog = "";

			public String name = "";

		}

		public List<UnGroupDeviceList.ResponseData.DevicesElement> devices = new ArrayList<UnGroupDeviceList.ResponseData.DevicesElement>();

	}

	public RequestData data;

	public UnGroupDeviceList() {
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
