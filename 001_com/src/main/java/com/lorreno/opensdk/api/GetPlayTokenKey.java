/*
 * Describes the getPlayTokenKey call: the token in data is turned into the request body by
 * MiscUtils.toJson, and the JSON result of the reply is mapped onto ResponseData.
 */
package com.lorreno.opensdk.api;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

class GetPlayTokenKey extends BaseRequest
{
	public GetPlayTokenKey.RequestData data = new GetPlayTokenKey.RequestData();

	@Override
	public boolean build(int timeout)
	{
		return buildApi("getPlayTokenKey", MiscUtils.toJson(data), timeout, "F");
	}

	@Override
	public BaseResponse createResponse()
	{
		return new GetPlayTokenKey.Response();
	}

	/**
	 * token starts empty. LCOpenSDK_Api_Impl sets it before it sends the request.
	 */
	public static class RequestData
	{
		public String token ="";
	}

	public static class ResponseData
	{
		public String playTokenKey = "";
	}

	public static class Response extends BaseResponse
	{
		public GetPlayTokenKey.ResponseData data;

		@Override
		public void parseData(JSONObject jsonResult) {
			// Each parse replaces data with a new object built from the result.
			this.data = MiscUtils.fromJson(jsonResult,
					GetPlayTokenKey.ResponseData.class);
			}
	}
}
