/*
 * Requests shareDeviceList, limited by queryRange. build(id) sends the JSON of data through
 * buildApi on the "pass" path. The Response from createResponse parses the reply into a count and
 * a list of devices. Each device holds its details and its own list of channels.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareDeviceList extends BaseRequest {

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
		/**
		 * count is a separate int from devices and is not derived here from that list's size.
		 */
		public int count;

		/**
		 * Starts as an empty list rather than null.
		 */
		public List<DevicesElement> devices = new ArrayList<DevicesElement>();

		public static class DevicesElement {

			public String deviceCatalog="";

			public String deviceId="";

			public String brand="";

			/**
			 * status is an int defaulting to 0, and canBeUpgrade below is a boolean defaulting to
			 * false.
			 */
			public int status;

			public String baseline="";

			public boolean canBeUpgrade;

			public String ability="";

			public String deviceModel="";

			public String name="";

			public int streamPort;

			public String devLoginPassword="";

			public String version="";

			public String devLoginName="";

			/**
			 * Each device starts with its own empty channel list.
			 */
			public List<ChannelsElement> channels = new ArrayList<DevicesElement.ChannelsElement>();

			public int encryptMode;

			public static class ChannelsElement {

				public boolean channelOnline;

				/**
				 * channelId is an int here, while the request classes in this package send
				 * channelId as a string.
				 */
				public int channelId;

				public String channelName="";

				public String channelPicUrl="";

			}

		}

	}

	public static class RequestData {
		public final String method = "shareDeviceList";
		
		public String token="";

		/**
		 * The only parameter besides token; it is sent as given and is empty if unset.
		 */
		public String queryRange="";

	}


}
