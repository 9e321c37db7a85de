/*
 * Queries breathingLightStatus for one deviceId with the path "opensdk/pass". The reply is parsed
 * into a ResponseData that holds a single status string.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 查询设备呼吸灯状态
 */
public class BreathingLightStatus extends BaseRequest {

    public static class RequestData {
        public String token = "";
        public final String method = "breathingLightStatus";
        public String deviceId = "";
    }

    public static class ResponseData {
        /**
         * status is kept as a String, and no code here maps it to a fixed set of values. In a
         * default instance it is "", not null.
         */
        public String status = "";
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int nUserId) {
        // The payload is taken from data at this call; set deviceId first.
        return buildApi("opensdk/pass", ApiUtils.toJson(data), nUserId, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jo) {
            data = ApiUtils.fromJson(jo, ResponseData.class);
        }
    }
}
