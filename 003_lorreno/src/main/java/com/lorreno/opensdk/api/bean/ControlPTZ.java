/*
 * Sends controlPTZ for a device and channel, carrying an operation string, a duration string and
 * three double fields, with the path "opensdk/pass". The reply is parsed into a ResponseData whose
 * only field is _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 控制设备云台
 */
public class ControlPTZ extends BaseRequest {

    public static class RequestData {
        public final String method = "controlPTZ";
        public String operation = "";
        /**
         * duration is a String, not a number, and is sent exactly as given.
         */
        public String duration = "";
        public String deviceId = "";
        /**
         * The double fields default to 0.0, and they keep that value in the payload if the caller
         * does not set them.
         */
        public double h;
        public String token = "";
        public double z;
        public String channelId = "";
        public double v;
    }

    public static class ResponseData {
        public int _nouse;
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int nUserId) {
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
