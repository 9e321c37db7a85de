/*
 * Asks for in and out counts over a time range on one device channel under the fixed method
 * passengerFlow. The begin time, end time and granularity travel as strings through
 * MiscUtils.toJson into buildApi, and parseData maps the reply into ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>
 * 获取进出客人数
 */
public class PassengerFlow extends BaseRequest {
    public RequestData                             data = new RequestData();
    public static class RequestData {
        public String beginTime = "";
        public String token = "";
        /**
         * Sent as a plain string, and no allowed values are enforced here.
         */
        public String granularity = "";
        public String endTime = "";
        public String channelId = "";
        public final String method = "passengerFlow";
        public String deviceId = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject) {
            data = MiscUtils.fromJson(jsonObject, ResponseData.class);
        }
    }

    /**
     * in and out are strings while total is an int, so callers must convert them before doing
     * arithmetic with total.
     */
    public static class ResponseData {
        public String in = "";
        public int total;
        public String out = "";
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build(int id) {
        return buildApi("pass", MiscUtils.toJson(data), id, "F");
    }
}
