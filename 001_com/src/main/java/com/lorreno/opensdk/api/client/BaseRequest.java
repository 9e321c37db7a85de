/*
 * Turns caller parameters into the JSON body and URI of one API call and supplies its identifying
 * headers. Subclasses supply build(int), which HttpTransport calls before each send, and
 * createResponse(), which gives the reply type. buildApi wraps the params, optionally with an id
 * and a signed system block from getSystem, and prefixes the URI. Header and signature values are
 * read from SslConfig statics at call time, so SslConfig must be filled in before building.
 */
package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.MiscUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {

	private String method = "POST";
	private String contentType = "application/json";
	private String uri = "";
	private String body = "";
	/**
	 * HttpTransport reads this back and passes it to BaseResponse.parse, which rejects a reply
	 * whose id differs.
	 */
	private int apiId;
	private int isKeepAlive = 0;

	public void setMethod(String methodName) {
		this.method = methodName;
	}

	public String getMethod() {
		return this.method;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getUri() {
		return this.uri;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBody() {
		return this.body;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentType() {
		return this.contentType;
	}

	public int getApiId() {
		return this.apiId;
	}


	/**
	 * HttpTransport calls this before every send, resends included, and passes its shared request
	 * counter; returning false makes the send give back null.
	 */
	public abstract boolean build(int requestId);
	
	public boolean buildApi(String requestUri, JSONObject data, int requestId, String createSys)
	{
		if(data == null) {
			return buildApi(requestUri, "{}", requestId, createSys);
		}
		else {
			return buildApi(requestUri, data.toString(), requestId, createSys);		
		}
	}

	/**
	 * data is inserted verbatim, so it must already be valid JSON text, and createSys must not be
	 * null. With requestId 5, data {"a":1} and createSys "T", the body is
	 * {"id":"5","system":{...},"params":{"a":1}}; any other createSys gives {"params":{"a":1}}.
	 */
	public boolean buildApi(String requestUri, String data, int requestId, String createSys)
	{
		StringBuilder requestData = new StringBuilder();
		requestData.append("{");
		this.apiId = requestId;//保存最近一次请求的id
		if(createSys.equals("T")){
			requestData.append("\"id\"").append(":\"").append(requestId).append("\",");
			// Advancing the shared counter gives the next build from HttpTransport a new id.
			HttpTransport.incrementRequestCount();
			requestData.append("\"system\"").append(":").append(getSystem(data)).append(",");
		}


		// params
		requestData.append("\"params\"").append(":").append(data);
		requestData.append("}");

		// The URI is replaced, not appended to, so rebuilding for a resend does not repeat the
		// prefix; prefix "/openapi/" and requestUri "x" give "/openapi/x".
		this.setUri(SslConfig.getApiPrefix() + requestUri);


		this.setBody(requestData.toString());
		return true;
	}

	public abstract BaseResponse createResponse();

	/**
	 * Must run before the connection sends anything, because HttpURLConnection rejects new request
	 * properties once it is connected.
	 */
	public void setHeadvalue(HttpURLConnection conn)
	{
		conn.addRequestProperty("x-lc-mac", SslConfig.getMacAddress2());//设备mac地址
		conn.addRequestProperty("x-lc-clientType", SslConfig.getClientType());
		conn.addRequestProperty("x-lc-os", SslConfig.getOsInfo());//操作系统handname+version
		conn.addRequestProperty("x-lc-sdkVersion", SslConfig.getSdkVersion());//版本号
		conn.addRequestProperty("x-lc-apiVer", SslConfig.getApiVersion());
		conn.addRequestProperty("x-lc-safeCode", SslConfig.getSafeCode());//标识应用是哪一个
	}

	/**
	 * Builds the same six headers as setHeadvalue as one string of name:value pairs separated by
	 * CRLF, with no trailing CRLF.
	 */
	public String getHeadvalue()
	{
		StringBuffer kv=new StringBuffer();
		kv.append("x-lc-mac").append(":").append(SslConfig.getMacAddress2());
		kv.append("\r\n");
		kv.append("x-lc-clientType").append(":").append(SslConfig.getClientType());
		kv.append("\r\n");
		kv.append("x-lc-os").append(":").append(SslConfig.getOsInfo());
		kv.append("\r\n");
		kv.append("x-lc-sdkVersion").append(":").append(SslConfig.getSdkVersion());
		kv.append("\r\n");
		kv.append("x-lc-apiVer").append(":").append(SslConfig.getApiVersion());
		kv.append("\r\n");
		kv.append("x-lc-safeCode").append(":").append(SslConfig.getSafeCode());
		return kv.toString();
	}





	/**
	 * The signed text is each top-level key of body in sorted order as key:value, followed by
	 * time, nonce and appSecret, all comma separated. Sorting makes the input key order
	 * irrelevant, and nested values appear as their JSON text. For example, {"b":2,"a":1} signs
	 * "a:1,b:2,time:T,nonce:N,appSecret:S". If body is not a JSON object, the param part is empty
	 * and only time, nonce and secret are signed.
	 */
	public  String getSystem(String body){
		StringBuilder system = new StringBuilder();
		StringBuilder ciphertext=new StringBuilder();

		try {
			JSONObject data = new JSONObject(body);

			Iterator iterator = data.keys();
			List<String> temp=new ArrayList<String>();
			while(iterator.hasNext()){

				temp.add(iterator.next().toString());
			}
			Collections.sort(temp);
			for (String str : temp) {
				ciphertext.append("");
				ciphertext.append(str).append(":").append(data.get(str).toString());
				ciphertext.append(",");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Time is in seconds since the epoch; the same time and nonce are written into the
		// returned block next to the sign.
		String  time=Long.toString(System.currentTimeMillis()/1000);
		String nonce=MiscUtils.randomString(32);
		ciphertext.append("time").append(":").append(time).append(",");
		ciphertext.append("nonce").append(":").append(nonce).append(",");
		ciphertext.append("appSecret").append(":").append(SslConfig.getAppSecret());
		system.append("{");
		system.append("\"ver\"").append(":\"").append(SslConfig.getProtocolVersion()).append("\",");
		system.append("\"sign\"").append(":\"").append(MiscUtils.md5(ciphertext.toString())).append("\",");//生成签名
		system.append("\"appId\"").append(":\"").append(SslConfig.getAppId()).append("\",");
		system.append("\"time\"").append(":\"").append(time).append("\",");//时间戳
		system.append("\"nonce\"").append(":\"").append(nonce);//随机数
		system.append("\"");
		system.append("}");

		return system.toString() ;

	}

	public int getKeepAlive()
	{
		return isKeepAlive;
	}

	public void setKeepAlive(int isKeepAlive)
	{
		this.isKeepAlive = isKeepAlive;
	}
}
