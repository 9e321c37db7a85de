/*
 * Requests roleList, taking a start role id and a count. build(id) sends the JSON of data via
 * buildApi on the "pass" path. The Response from createResponse parses the reply into a list of
 * roles plus a nextRoleId value.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoleList extends BaseRequest {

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
		 * Starts as an empty list rather than null.
		 */
		public List<RolesElement> roles = new ArrayList<RolesElement>();

		public long nextRoleId;

		public static class RolesElement {

			/**
			 * authFunctions is one string, not a list, so any splitting is up to the caller.
			 */
			public String authFunctions="";

			public long roleId;

			public String roleName="";

			/**
			 * isDefault is an int, not a boolean, and defaults to 0.
			 */
			public int isDefault;

		}

	}

	public static class RequestData {
		public final String method = "roleList";
		
		public String token="";

		/**
		 * Both nextRoleId and count default to 0 unless the caller sets them.
		 */
		public long nextRoleId;

		public int count;

	}


}
