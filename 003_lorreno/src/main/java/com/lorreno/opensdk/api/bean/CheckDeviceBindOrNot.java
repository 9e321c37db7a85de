/*
 * Asks checkDeviceBindOrNot about one deviceId with the path "opensdk/pass". The reply is parsed
 * into a ResponseData with two boolean flags.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 查询设备绑定与否
 */
public class CheckDeviceBindOrNot extends BaseRequest {

    public static class RequestData {
        public String token = "";
        public final String method = "checkDeviceBindOrNot";
        public String deviceId = "";
    }

    public static class ResponseData {
        /**
         * Both flags default to false in a freshly constructed ResponseData, so a false value
         * there cannot be told apart from a field that was never set.
         */
        public boolean isBind;
        public boolean isMine;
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
        /**
         * This field is null until parseData has run, so reading it before a reply has been parsed
         * yields null.
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject jo) {
            data = ApiUtils.fromJson(jo, ResponseData.class);
        }
    }
}
