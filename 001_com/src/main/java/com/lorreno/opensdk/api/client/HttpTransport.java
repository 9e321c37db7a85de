/*
 * Sends BaseRequest objects to the configured host and returns their BaseResponse, either over
 * HttpURLConnection (sendRequest) or through the native HttpProxyRequest (sendProxyRequest). Both
 * paths build the request with the static requestCount, send it, wrap status, message and body in
 * the request's own response type, and parse that; an id mismatch triggers one resend.
 * callWithData maps a nested RequestData object to its outer request class by reflection.
 */
package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.Logger;
import com.lorreno.opensdk.api.utils.ssl.TrustAllX509TrustManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransport {

	static {
		HttpURLConnection.setFollowRedirects(true);
	}

	private String host;
	private int secureFlag;
	/**
	 * Used only by the proxy path; the HttpURLConnection path picks its scheme from the host's
	 * port.
	 */
	private String scheme;

	public void setHost(String host) {
		this.host = host;		
		TrustAllX509TrustManager.setHost(host);
	}

	public void setHostPlain(String host) {
		this.host = host;		
	}

	public String getHost() {
		return this.host;
	}

	public int getSecureFlag() {
		return secureFlag;
	}		

	public void setSecureFlag(int flag) {
		this.secureFlag = flag;
	}		

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	/**
	 * request must be an instance of a nested class named RequestData: X$RequestData maps to X,
	 * which needs a public no-arg constructor and a public data field to take the object. The
	 * response's public data field is returned only for HTTP 200 with API code "1000" or "0"; any
	 * other outcome, or a request of another class, gives null. Reflection errors are thrown.
	 */
	@SuppressWarnings("unchecked")
	public <T> T callWithData(Object request, int timeout) throws Exception {
		String className = request.getClass().getName();
		if (!className.endsWith("$RequestData")) {
			return null;
		}
		String realName = className.substring(0, className.length() - "$RequestData".length()); 
		BaseRequest realRequest = (BaseRequest) Class.forName(realName).newInstance();
		realRequest.getClass().getField("data").set(realRequest, request);
		BaseResponse response = this.sendRequest(realRequest, timeout);
		if (response != null) {
			if (response.getCode() == 200 && ("1000".equals(response.getApiRetCode())||"0".equals(response.getApiRetCode()))) {
				return (T) response.getClass().getField("data").get(response);
			}
		}
		return null;
	}

	/**
	 * Returns null if build fails, and non-200 replies are returned unparsed, so their apiRetCode
	 * stays null. After a mismatch the request is rebuilt and sent again. The loop condition
	 * parses that reply too, and once resendTime is 0 the reply is returned whatever parse said.
	 */
	@SuppressWarnings("unchecked")
	public <T extends BaseResponse> T sendRequest(BaseRequest request, int timeout) throws Exception
	{
		BaseResponse response = doHttpRequest(request, timeout);
		int resendTime = 1;
		if (response != null) {
			Logger.info("HTTPResponse: "+response.getCode() + " " + response.getDesc());
			if(response.getCode() == 200) {
				while(response.parse(request.getApiId()) == false && resendTime>0){
					resendTime--;
					//重新请求
					response = doHttpRequest(request,timeout);
				}
			}
		}
		return (T) response;
	}


	@SuppressWarnings("unchecked")
	public <T extends BaseResponse> T sendProxyRequest(BaseRequest request, int timeout) throws Exception
	{
		BaseResponse response = doProxyRequest(request, timeout);
		int resendTime = 1;
		if (response != null) {
			Logger.info("HTTPResponse: "+response.getCode() + " " + response.getDesc());
			if(response.getCode() == 200) {
				while(response.parse(request.getApiId()) == false && resendTime>0){
					resendTime--;
					//重新请求
					response = doProxyRequest(request,timeout);
				}
			}
		}
		return (T) response;
	}

	private BaseResponse doHttpRequest(BaseRequest httpRequest, int timeout) throws Exception
	{

		// When a subclass builds through buildApi with createSys "T", the id is the count before
		// that build's increment: a count of 4 gives id 4 and leaves 5.
		if (!httpRequest.build(requestCount)) {
			Logger.error("request building fail.");
			return null;
		}

		Logger.info("HTTPRequest : " + httpRequest.getClass().getSimpleName());

		HttpURLConnection cn = null;
		String url = null;
		try {
			OutputStream os;
			if (host.endsWith(":443")) {
				url = "https://" + host + httpRequest.getUri(); //使用https则url的前缀为https
				cn = (HttpURLConnection) new URL(url).openConnection();
			} else {
				url = "http://" + host + httpRequest.getUri(); //使用http则url的前缀为http
			    cn = (HttpURLConnection) new URL(url).openConnection();

			}
			cn.setDoInput(true);
			cn.setUseCaches(false);
			String strContentType = httpRequest.getContentType();
			cn.setRequestProperty("Content-Type", strContentType);
			// Each connection carries one exchange; identity encoding asks for an uncompressed
			// body, which is read below as plain UTF-8 text.
			cn.setRequestProperty("Connection", "close");
		    cn.setRequestProperty("Accept-Encoding", "identity");
			if (timeout > 0){
				cn.setConnectTimeout(timeout);
				cn.setReadTimeout(timeout);
			}
			httpRequest.setHeadvalue(cn, httpRequest);
			
			if (httpRequest.getMethod().equals("POST")) {
				cn.setRequestMethod("POST");
				cn.setDoOutput(true);
				os = cn.getOutputStream();
				os.write(httpRequest.getBody().getBytes("UTF-8"));
				os.flush();
				os.close();
			} else {
				cn.setRequestMethod("GET");
			}

			// Only a 200 body is read, and for other statuses the body stays empty; the error
			// stream may be null, hence the check below.
			InputStream is = cn.getResponseCode() == 200 ? cn.getInputStream() : cn.getErrorStream();
			
			StringBuilder sb = new StringBuilder();
			if (cn.getResponseCode() == 200) {
				// readLine drops line terminators, so a multi-line body is joined without them.
				BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String line = null;
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}
				in.close();
			}
			if (is != null) {
				is.close();
			}

			BaseResponse response = httpRequest.createResponse();
			response.setCode(cn.getResponseCode());	
			response.setDesc(cn.getResponseMessage());
			response.setBody(sb.toString());		 
			return response;
		} catch (Exception excp) {
			excp.printStackTrace();
			throw excp;
		} finally {
			if (cn != null) {
				cn.disconnect();
			}
		}
	}

	private BaseResponse doProxyRequest(BaseRequest httpRequest, int timeout) throws Exception
	{

		// Each call opens a new native connection and closes it after one send; a failed connect
		// or send returns null.
		if (!httpRequest.build(requestCount)) {
			Logger.error("request building fail.");
			return null;
		}

		Logger.info("HTTPRequest : " + httpRequest.getClass().getSimpleName());
		String url = null;
		HttpProxyRequest httpproxyRequest = new HttpProxyRequest(host, getSecureFlag());
		url = getScheme() + "://" + host + httpRequest.getUri();
		if (!httpproxyRequest.connect()){
			return null;
		}

		HttpProxyRequest.setUrlPrefix(SslConfig.getApiPrefix());
		HttpProxyResponse response = httpproxyRequest.sendRequest(url, httpRequest.getMethod().equals("POST") ? "POST" : "GET", httpRequest.getContentType(), httpRequest.getHeadvalueOld(), httpRequest.getBody(),false,timeout,httpRequest.getKeepAlive() );
		httpproxyRequest.close();

		if (response == null)
			return null;

		BaseResponse baseResponse = httpRequest.createResponse();
		baseResponse.setCode(response.getRespCode());
		baseResponse.setDesc(response.getRespMsg());
		baseResponse.setBody(response.getBody());
		return baseResponse;
	}


	/**
	 * Static, so all transports and requests share one sequence starting at 0.
	 */
	private static int requestCount = 0;

	public static synchronized void incrementRequestCount() {
		++requestCount;
	}
}
