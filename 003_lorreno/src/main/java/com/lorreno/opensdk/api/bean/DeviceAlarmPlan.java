/*
 * Requests deviceAlarmPlan for a device and channel, both given as strings, with the path "pass".
 * The reply is parsed into a ResponseData that holds a channelId string and a rules list of
 * RulesElement entries.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 设备布防计划
 */
public class DeviceAlarmPlan extends BaseRequest {

    public static class RequestData {
        public String token = "";
        public String channelId = "";
        public final String method = "deviceAlarmPlan";
        public String deviceId = "";
    }

    public static class ResponseData {
        /**
         * The list starts empty rather than null in a new ResponseData.
         */
        public List<RulesElement> rules = new ArrayList<RulesElement>();
        public String channelId = "";
        /**
         * Each rule carries an enable flag, which the RulesElement in CloudRecordPlan lacks. The
         * period, beginTime and endTime values stay as the raw strings from the reply.
         */
        public static class RulesElement {
            public String period = "";
            /**
             * enable defaults to false in a freshly constructed element.
             */
            public boolean enable;
            public String beginTime = "";
            public String endTime = "";
            public long timestamp;
        }
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int nUserId) {
        // The path here is "pass", not the "opensdk/pass" used by CloudRecordPlan.
        return buildApi("pass", ApiUtils.toJson(data), nUserId, "F");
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
