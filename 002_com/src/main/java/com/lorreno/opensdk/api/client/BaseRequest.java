/*
 * Holds one outgoing API call (method, content type, full URI, body and api id) and builds its
 * JSON body as text. HttpClient calls the subclass's isValidResponse with the shared request count
 * before each send, and a false return stops that send. buildRequest produces {"params":...}, or
 * for interface type "T" also an "id" and a signed "system" object, and prefixes the URI with
 * SdkConfig's prefix. setHeaders copies device and version values from SdkConfig onto the
 * connection, and createResponse supplies the matching response object.
 */
package com.lorreno.opensdk.api.client;

import com.lorreno.opensdk.api.utils.CryptoUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求类基类.
 */
public abstract class BaseRequest {

    private String method; // 请求方法  GET/POST
    private String contentType;// 内容属性
    private String uri;// 完整的URI
    private String body;// 正文
    /**
     * Set only by buildRequest and stays 0 until then; HttpClient passes it to checkResult.
     */
    private int apiId;// 请求id

    /**
     * 构造方法.
     */
    public BaseRequest() {
        // Defaults: a POST of JSON with empty URI and body, so sending before buildRequest posts
        // nothing to the bare host.
        method = "POST";
        contentType = "application/json";
        uri = "";
        body = "";
    }

    /**
     * 设置请求方法.
     */
    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * 获取请求方法.
     */
    public String getMethod() {
        return method;
    }

    /**
     * 设置uri.
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * 获取uri.
     */
    public String getUri() {
        return uri;
    }

    /**
     * 设置body.
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * 获取body.
     */
    public String getBody() {
        return body;
    }

    /**
     * 设置内容格式.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * 获取内容格式.
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * 获取apiid.
     */
    public int getApiId() {
        return apiId;
    }

    /**
     * 发送前由子类构建请求.
     *
     * @param para 当前请求计数
     * @return false 表示构建失败
     */
    public abstract boolean isValidResponse(int para);

    /**
     * 构建JSONObject类型的请求参数列表.
     *
     * @param uri    请求uri
     * @param json   请求的实体对象
     * @param apiId  请求id
     * @param method 接口类型，为"T"时附加签名的系统信息
     * @return true 构建成功 false 构建失败
     */
    public boolean buildRequest(String uri, JSONObject json, int apiId, String method) {
        // A null object is sent as "{}", so "params" is still a JSON object.
        if (null == json) {
            return this.buildRequest(uri, "{}", apiId, method);
        }
        return this.buildRequest(uri, json.toString(), apiId, method);
    }

    /**
     * 构建请求参数列表.
     *
     * @param uri    请求uri
     * @param params 请求的实体对象
     * @param apiId  请求id
     * @param method 接口类型，为"T"时附加签名的系统信息
     * @return true 构建成功 false 构建失败
     */
    public boolean buildRequest(String uri, String params, int apiId, String method) {
        // The body is joined as text, so params goes in verbatim and must already be valid JSON;
        // e.g. params {"a":1} with type "X" gives {"params":{"a":1}}.
        StringBuilder sb = new StringBuilder("{");
        this.apiId = apiId;
        // Case-sensitive: only exactly "T" adds id and signature.
        if (method.equals("T")) {
            // The id is written as a string, e.g. apiId 7 gives "id":"7".
            sb.append("\"id\"").append(":\"").append(apiId).append("\",");
            // The shared counter rises once per signed build, before signing; HttpClient passes it
            // to isValidResponse.
            HttpClient.incrementRequestCount();
            sb.append("\"system\"").append(":").append(this.buildSignedBody(params)).append(",");
        }

        sb.append("\"params\"").append(":").append(params);
        sb.append("}");

        // Uses the argument, not the current uri, so rebuilding replaces the prefix instead of
        // stacking it; e.g. "/openapi/" + "user/list" gives "/openapi/user/list".
        this.setUri(SdkConfig.getUriPrefix() + uri);
        this.setBody(sb.toString());

        // Returns true on every path.
        return true;
    }


    /**
     * 设置请求的http头.
     *
     * @param conn httpurl连接
     */
    public void setHeaders(HttpURLConnection conn) {
        // x-lc-mac
        conn.addRequestProperty("x-lc-mac", SdkConfig.getMacAddress2());
        // x-lc-clientType
        conn.addRequestProperty("x-lc-clientType", SdkConfig.getClientType());
        // x-lc-os
        conn.addRequestProperty("x-lc-os", SdkConfig.getOsVersion());
        // x-lc-sdkVersion
        conn.addRequestProperty("x-lc-sdkVersion", SdkConfig.getSdkVersion());
        // x-lc-apiVer
        conn.addRequestProperty("x-lc-apiVer", SdkConfig.getApiVersion());
        // x-lc-safeCode
        conn.addRequestProperty("x-lc-safeCode", SdkConfig.getSafeCode());
    }

    /**
     * 构造签名请求对象.
     *
     * @param paramStr 实体对象{"key1":"value1",key2":"value2"}
     * @return {"ver":"xxxx","sign":"xxxxx","appId":"xxxx", "time":"xxxx", "nonce":"xxxx"}
     */
    public String buildSignedBody(String paramStr) {
        // Digest input is key:value pairs sorted by key and comma-separated, then time, nonce and
        // appSecret; e.g. {"b":"2","a":"1"} gives "a:1,b:2,time:<t>,nonce:<n>,appSecret:<secret>".
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject json = new JSONObject(paramStr);
            Iterator<String> it = json.keys();
            List<String> list = new ArrayList<String>();
            while (it.hasNext()) {
                list.add(it.next().toString());
            }
            // Sorting makes the input independent of JSONObject's key iteration order.
            Collections.sort(list);
            for (String key : list) {
                // A nested object or array contributes its JSON text via toString.
                String value = json.get(key).toString();
                sb.append("").append(key).append(":").append(value).append(",");
            }
        } catch (JSONException e) {
            // Unparsable params are only printed; signing goes on with just time, nonce and
            // secret.
            e.printStackTrace();
        }

        // Seconds since the epoch; the same timestamp and nonce go into both the digest and the
        // returned object.
        String timeStamp = Long.toString(System.currentTimeMillis() / 1000);
        String nonce = CryptoUtils.randomString(32);
        sb.append("time").append(":").append(timeStamp).append(",");
        sb.append("nonce").append(":").append(nonce).append(",");
        // The secret is last, with no trailing comma, and appears only in the digest input, never
        // in the returned JSON.
        sb.append("appSecret").append(":").append(SdkConfig.getAppSecret());

        StringBuilder bodyString = new StringBuilder("{");
        bodyString.append("\"ver\"").append(":\"").append(SdkConfig.getVersion()).append("\",");
        String sign = CryptoUtils.digest(sb.toString());
        bodyString.append("\"sign\"").append(":\"").append(sign).append("\",");
        bodyString.append("\"appId\"").append(":\"").append(SdkConfig.getAppId()).append("\",");
        bodyString.append("\"time\"").append(":\"").append(timeStamp).append("\",");
        bodyString.append("\"nonce\"").append(":\"").append(nonce).append("\"}");
        return bodyString.toString();
    }

    /**
     * 创建响应对象.
     * @return BaseResponse
     */
    public abstract BaseResponse createResponse();
}
