/*
 * Describes the REST request that logs in to a device stream. build serializes the token held in
 * data and sends it to opensdk/loginStream. createResponse supplies a Response whose parseData
 * maps the returned JSON into ResponseData.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 登陆设备流REST请求API
 */
public class LoginStream extends BaseRequest{

    public static class RequestData {
        /**
         * 	授权码
         */
        public String token;
    }

    public static class ResponseData {
        /**
         * 平台服务ip、port
         */
        public String url = "";
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int seq) {
        // seq is passed through from the caller; the last argument is F here, whereas
        // PTZControllerInfo passes T.
        return buildApi("opensdk/loginStream", ApiUtils.toJson(data), seq, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jObj) {
            data = ApiUtils.fromJson(jObj, ResponseData.class);
        }

    }
}
