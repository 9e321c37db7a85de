/*
 * Lists records via queryLocalRecords for one channel between two times, limited by queryRange.
 * build(id) sends the JSON of data through buildApi on the "opensdk/pass" path. The Response from
 * createResponse fills a list of RecordsElement entries.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryLocalRecords extends BaseRequest {

	public RequestData data = new RequestData();

	@Override
	public boolean build(int id) {
		return buildApi("opensdk/pass", ApiUtils.toJson( data ), id, "F");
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
		 * Starts as an empty list, not null.
		 */
		public List<RecordsElement> records = new ArrayList<RecordsElement>();

		public static class RecordsElement {

			public String recordId="";

			/**
			 * fileLength is a long defaulting to 0, while the times and type are strings.
			 */
			public long fileLength;

			public String beginTime="";

			/**
			 * Named channelID, differing in case from the request's channelId field.
			 */
			public String channelID="";

			public String type="";

			public String endTime="";

		}

	}

	public static class RequestData {
		public final String method = "queryLocalRecords";
		
		public String token="";

		public String deviceId="";

		public String channelId="";

		public String beginTime="";

		public String endTime="";

		/**
		 * Final and fixed to "All"; it goes out with every request of this class.
		 */
		public final String type = "All";

		public String queryRange="";

	}


}
