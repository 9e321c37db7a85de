/*
 * Describes the setDeviceSnap call for one device channel and parses the url it returns.
 * isValidResponse serializes data with CryptoUtils.toJson and passes it with the request id,
 * "pass" and "F" to buildRequest. parseData maps the reply onto ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.CryptoUtils;

import org.json.JSONObject;

public class SetDeviceSnap extends BaseRequest {

    public static class RequestData {

        /**
         * A primitive boolean, so a new RequestData sends false unless the caller sets it.
         */
        public boolean encrypt; /*是否加密*/
        public String token = ""; /*accessToken,唯一标识*/
        public String channelId = ""; /*通道id*/
        public final String method = "setDeviceSnap";
        public String deviceId = ""; /*设备Id*/
    }

    public static class ResponseData {

        public String url = ""; /*URL*/
    }

    public RequestData data = new RequestData();


    @Override
    public boolean isValidResponse(int requestId) {
        return buildRequest("pass", CryptoUtils.toJson(data), requestId,
                "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        @Override
        public void parseData(JSONObject jsonObject) {
            data = CryptoUtils
                    .fromJson(jsonObject, ResponseData.class);
        }

        /**
         * Null until parseData runs.
         */
        public ResponseData data;


    }
}
