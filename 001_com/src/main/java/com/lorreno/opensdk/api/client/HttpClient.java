/*
 * Sends API requests over HttpURLConnection to a configurable host and turns the HTTP replies into
 * response objects. sendData finds the request class for a nested data object by reflection, sends
 * it through send, and returns the response's data field only on success. send calls doRequest,
 * which builds the request, writes a POST body or issues a GET, and reads the reply; if the reply
 * does not parse, send tries one more request. A static counter is handed to every build call.
 */
package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
	static {
		// Turns on redirect following for every HttpURLConnection created afterwards in the
		// process, not only in this class.
		HttpURLConnection.setFollowRedirects(true);
	}

	/**
	 * Shared by all instances and passed to each build call; only incrementRequestCount changes
	 * it, so it stays the same until a caller bumps it.
	 */
	private static int requestCount = 0;

	/**
	 * Must be set before any request; it may include a port, and a ":443" suffix selects https.
	 */
	private String host;

	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * Needs a public no-arg constructor and a public "data" field on both the request and its
	 * response, or the reflection throws. It returns null when the class name has no
	 * "$RequestData" suffix, when the HTTP code is not 200, or when the API code is neither "1000"
	 * nor "0".
	 */
	@SuppressWarnings("unchecked")
	public <T> T sendData(Object _data, int timeout) throws Exception {
		String className = _data.getClass().getName();
		if (className.endsWith("$RequestData")) {
			// Removing the suffix gives the enclosing class, e.g. "a.b.FooRequest$RequestData"
			// becomes "a.b.FooRequest".
			Class<BaseRequest> requestClass = (Class<BaseRequest>) Class.forName(className.substring(0, className.length() - "$RequestData".length()));
			BaseRequest req = requestClass.newInstance();
			req.getClass().getField("data").set(req, _data);
			BaseResponse resp = send(req, timeout);
			if (resp != null && resp.getCode() == 200 && ("1000".equals(resp.getApiRetCode()) || "0".equals(resp.getApiRetCode()))) {
				return (T) resp.getClass().getField("data").get(resp);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends BaseResponse> T send(BaseRequest req, int timeout) throws Exception {
		BaseResponse resp = doRequest(req, timeout, null);
		if (resp != null) {
			Logger.info("HTTPResponse: " + resp.getCode() + " " + resp.getDesc());
			// max starts at 1: on the first failed parse, max-- yields 1 and the request is sent
			// again; a second failure yields 0 and ends the loop, so there is at most one retry.
			int max = 1;
			if (resp.getCode() == 200) {
				while ((!resp.parse(req.getApiId())) && (max-- != 0)) {
					resp = doRequest(req, timeout, null);
				}
			}
		}
		return (T) resp;
	}

	/**
	 * The reply body is read only for HTTP 200, so other codes give a response with an empty body.
	 * Errors are printed and rethrown, and the connection is always disconnected.
	 */
	private BaseResponse doRequest(BaseRequest req, int timeout, String referUrl) throws Exception {
		if (!req.build(requestCount)) {
			Logger.error("request building fail.");
			return null;
		}
		Logger.info("HTTPRequest : " + req.getUri());
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			if (this.host.endsWith(":443")) {
				String url = "https://" + this.host + req.getUri();
				conn = (HttpURLConnection) new URL(url).openConnection();
			} else {
				String url = "http://" + this.host + req.getUri();
				conn = (HttpURLConnection) new URL(url).openConnection();
			}
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-type", req.getContentType());
			conn.setRequestProperty("Connection", "close");

			if (timeout > 0) {
				conn.setConnectTimeout(timeout);
				conn.setReadTimeout(timeout);
			}

			req.setHeadvalue(conn, req);

			if (req.getMethod().equals("POST")) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				os.write(req.getBody().getBytes("UTF-8"));
				os.flush();
				os.close();
			} else {
				conn.setRequestMethod("GET");
			}

			StringBuilder sb = new StringBuilder();
			if (conn.getResponseCode() == 200) {
				is = conn.getInputStream();
				BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String inputLine;
				while ((inputLine = in.readLine()) != null) {
					sb.append(inputLine);
				}
				in.close();
			}
			if (is != null) {
				is.close();
			}
			// The response type comes from the request, so each request decides how its reply is
			// parsed later in send.
			BaseResponse resp = req.createResponse();
			resp.setCode(conn.getResponseCode());
			resp.setDesc(conn.getResponseMessage());
			resp.setBody(sb.toString());
			return resp;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Synchronized on the class so that increments from several threads are not lost.
	 */
	public synchronized static void incrementRequestCount() {
		requestCount += 1;
	}
}
