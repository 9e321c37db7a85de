/*
 * Posts a JSON body to a URL and returns the reply parsed as a JsonObject, turning failures into
 * BusinessException. executeIot replaces a null parameter map with an empty one, logs the URL and
 * calls the map-based doPost. That doPost serializes the map with Gson and sends it through
 * OpenHttpClient.post as application/json. Network-level IOExceptions are tagged with
 * NET_ERROR_CODE and a check-the-network message, and other throwables are wrapped without that
 * tag. An empty or null reply string yields an empty JsonObject rather than an error.
 */
package com.lorreno.common.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorreno.common.log.LCLogger;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

public class OpenHttpSend {

    private static final String TAG = OpenHttpSend.class.getSimpleName();

    /**
     * Set as errorCode only when doPost catches one of its listed connection, timeout, host, SSL
     * or socket IOExceptions.
     */
    public final static int NET_ERROR_CODE = -1;
    public static JsonObject executeIot(Map<String, Object> paramMap, String url,int timeOut) throws BusinessException {
        String result = null;
        // Without this, Gson would serialize a null map as the text "null" rather than "{}".
        if (paramMap == null) {
            paramMap = new HashMap<String, Object>();
        }
        LCLogger.i(TAG,"request url::"+url);
        JsonObject response = doPost(url,paramMap,timeOut);
        LCLogger.i(TAG,"response url::"+url + "\nresponse result：" + response.toString());
        if (response != null) {
            return response;
        } else {
            throw new BusinessException("openApi response is null");
        }
    }

    private static JsonObject doPost(String url, Map<String, Object> data,int timeout)
            throws BusinessException {
        Gson gson = new Gson();
        // The map becomes the request body; a map with keys SSID and password, for instance,
        // becomes one JSON object with those two members.
        String dataInfo = gson.toJson(data);
        JsonObject jo = new JsonObject();
        try {
            // request body may carry a Wi-Fi password, so only the url is logged
            LCLogger.i(TAG, "reqest: " + url);
            String result = OpenHttpClient.post(url,dataInfo,
                    "application/json", "OpenApi",timeout);
            // A null or empty reply skips parsing, so jo stays the empty object made above and the
            // caller gets {} instead of an exception.
            if (!TextUtils.isEmpty(result)) {
                // A non-empty reply that is malformed or not a JSON object makes parse or
                // getAsJsonObject throw a runtime exception, which the Throwable catch wraps.
                jo = new JsonParser().parse(result).getAsJsonObject();
            }
        } catch (IOException e) {
            BusinessException exception = new BusinessException(e);
            // Only these IOException types get the network code and message; any other IOException
            // is rethrown with neither set here.
            if (e instanceof ConnectTimeoutException
                    || e instanceof SocketTimeoutException
                    || e instanceof UnknownHostException
                    || e instanceof UnknownServiceException
                    || e instanceof SSLException
                    || e instanceof SocketException) {
                exception.errorDescription = "操作失败，请检查网络";
                exception.errorCode = NET_ERROR_CODE;
            }
            throw exception;
        } catch (Throwable e) {
            throw new BusinessException(e);
        }
        return jo;
    }

    private static JsonObject doPost(String url, String data,int timeout)
            throws BusinessException {
        Gson gson = new Gson();
        JsonObject jo = new JsonObject();
        try {
            LCLogger.i(TAG, "reqest: " + url + " data:"
                    + data.toString());
            String result = OpenHttpClient.post(url,data,
                    "application/json", "OpenApi",timeout);
            if (!TextUtils.isEmpty(result)) {
                jo = new JsonParser().parse(result).getAsJsonObject();
            }
        } catch (IOException e) {
            BusinessException exception = new BusinessException(e);
            if (e instanceof ConnectTimeoutException
                    || e instanceof SocketTimeoutException
                    || e instanceof UnknownHostException
                    || e instanceof UnknownServiceException
                    || e instanceof SSLException
                    || e instanceof SocketException) {
                exception.errorDescription = "操作失败，请检查网络";
                exception.errorCode = NET_ERROR_CODE;
            }
            throw exception;
        } catch (Throwable e) {
            throw new BusinessException(e);
        }
        return jo;
    }

}
