/*
 * Lists records through queryCloudPlanRecords for one channel between two times, limited by
 * queryRange. build(id) sends the JSON of data through buildApi on the "pass" path. The Response
 * from createResponse maps the reply onto ResponseData, which holds a list of RecordsElement
 * entries, each describing one record.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryCloudPlanRecords extends BaseRequest {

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
		 * Starts as an empty list, never null, at construction.
		 */
		public List<RecordsElement> records = new ArrayList<RecordsElement>();

		public static class RecordsElement {

			/**
			 * size is kept as a string, not a number, so any arithmetic on it needs parsing first.
			 */
			public String size="";

			public String endTime="";

			public String beginTime="";

			public String thumbUrl="";

			public String channelId="";

			public String recordId="";

			public String deviceId="";

			/**
			 * encryptMode is the only numeric field of an element and defaults to 0.
			 */
			public int encryptMode;

		}

	}

	public static class RequestData {
		public final String method = "queryCloudPlanRecords";
		
		public String token="";

		public String deviceId="";

		public String channelId="";

		public String beginTime="";

		public String endTime="";

		/**
		 * Sent as given and not parsed here; it stays empty if the caller leaves it unset.
		 */
		public String queryRange="";

	}


}
