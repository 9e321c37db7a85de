/*
 * Wraps the userAuthList method. Callers set token, count and nextAuthId, and build serializes
 * them for buildApi. Response.parseData maps the reply onto a list of authorizations, each with a
 * role and a list of authorized device channels.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserAuthList extends BaseRequest {

	public static class RequestData {

		public int count;

		/**
		 * The request holds nextAuthId as a long while the reply's nextAuthId is a String.
		 * Carrying a reply value into the next request needs a parse, and Long.parseLong throws
		 * NumberFormatException on the empty string the reply field starts with.
		 */
		public long nextAuthId;

		public String token = "";

		public final String method = "userAuthList";

	}

	public static class ResponseData {

		public static class AuthorizationsElement {

			public static class Role {

				public long roleId;

				public String roleName = "";

				public String authFunctions = "";

			}

			/**
			 * role is created together with each authorization, so its fields read as empty or
			 * zero instead of failing on null for a newly built object.
			 */
			public UserAuthList.ResponseData.AuthorizationsElement.Role role = new UserAuthList.ResponseData.AuthorizationsElement.Role();

			public long authId;

			public String phoneNumber = "";

			public String authName = "";

			public static class AuthDevicesElement {

				public String channelId = "";

				public String channelName = "";

				public String deviceId = "";

			}

			public List<UserAuthList.ResponseData.AuthorizationsElement.AuthDevicesElement> authDevices = new ArrayList<UserAuthList.ResponseData.AuthorizationsElement.AuthDevicesElement>();

		}

		public List<UserAuthList.ResponseData.AuthorizationsElement> authorizations = new ArrayList<UserAuthList.ResponseData.AuthorizationsElement>();

		public String nextAuthId = "";

	}

	public RequestData data;

	public UserAuthList() {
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
