/*
 * Describes the upgradeProcessDevice call for one deviceId and parses the status, version and
 * percent it returns. isValidResponse serializes data with CryptoUtils.toJson and passes it with
 * the request id, "pass" and "F" to buildRequest. parseData fills ResponseData from the reply.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.CryptoUtils;

import org.json.JSONObject;

public class UpgradeProcessDevice extends BaseRequest {

    public static class RequestData {

        public String token = ""; /*accessToken,唯一标识*/
        public final String method = "upgradeProcessDevice";
        public String deviceId = ""; /*设备ID*/
    }

    public static class ResponseData {

        public String status = ""; /*升级状态*/
        public String version = ""; /*版本信息*/
        /**
         * A String, so convert it before treating it as a number.
         */
        public String percent = ""; /*升级进度*/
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
