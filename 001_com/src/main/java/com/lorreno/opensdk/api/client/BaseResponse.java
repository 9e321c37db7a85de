/*
 * Holds the HTTP status, message and raw body of one reply and extracts the API result from the
 * body. HttpTransport fills code, desc and body, then calls parse with the request id, and parse
 * hands result.data to the subclass's parseData.
 */
package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.ConsoleLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse {

	protected class Page{
		public int size;
		public int total;

		public Page(int nSize,int nTotal){
			size = nSize;
			total = nTotal;
		}

	}
	private int code;
	private String desc;
	private String body;

	protected Page page; //分页信息
	protected String apiRetCode; //应答code
	protected String apiRetMsg; //应答描述

	public int getCode()
	{
		return this.code;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public String getDesc()
	{
		return this.desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public String getBody()
	{
		return this.body;
	}

	public void setBody(String body)
	{
		this.body = body;
	}

	/**
	 * Returns false only when the body has an id that differs from requestId, which makes
	 * HttpTransport resend once; a non-numeric id throws NumberFormatException. Other JSON errors,
	 * such as a missing result or msg, are logged and still return true, leaving the later fields
	 * unset.
	 */
	public boolean parse(int requestId)
	{
		try {
			JSONObject bodyJson = new JSONObject(getBody());
			if (bodyJson.has("id")){
				if ( Integer.parseInt(bodyJson.getString("id")) != requestId){
					ConsoleLog.error("request.id != response.id, request again(max:2)...");
					return false;
				}
			}

			JSONObject result = bodyJson.getJSONObject("result");
			this.apiRetMsg = result.getString("msg");
			this.apiRetCode = result.getString("code");

			if (bodyJson.has("page")){
				page = new Page(bodyJson.getJSONObject("page").getInt("size"), bodyJson.getJSONObject("page").getInt("total") );
			}

			if (result.has("data"))
			{
				JSONObject data = result.getJSONObject("data");
				if(data != null) {
					this.parseData(data);
				}
			}
		} catch (JSONException e) {
			ConsoleLog.error("ApiResponse parse fail(" + e.getMessage() + ")...");
		}
		return true;
	}

	public abstract void parseData(JSONObject data);

	public String getApiRetCode(){
		return apiRetCode;
	}

	public String getApiRetMsg(){
		return apiRetMsg;
	}

	public Page getPage(){
		return page;
	}

}
