/*
 * Describes the unBindDeviceInfo call for one deviceId. isValidResponse serializes data with
 * CryptoUtils.toJson and passes it, the request id, "pass" and "F" to buildRequest. parseData maps
 * the reply onto a ResponseData that holds only ability.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.CryptoUtils;

import org.json.JSONObject;

public class UnBindDeviceInfo extends BaseRequest {

    public static class RequestData {

        public final String method = "unBindDeviceInfo";
        public String token = ""; /*accessToken,唯一标识*/
        public String deviceId = ""; /*设备ID*/
    }

    public static class ResponseData {

        public String ability = "";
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
         * Null until parseData runs; a new ResponseData starts with ability as an empty string.
         */
        public ResponseData data;


    }
}
