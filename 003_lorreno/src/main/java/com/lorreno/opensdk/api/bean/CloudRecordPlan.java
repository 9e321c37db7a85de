/*
 * Requests cloudRecordPlan for a device and channel, both given as strings, with the path
 * "opensdk/pass". The reply is parsed into a ResponseData that holds a list of RulesElement
 * entries plus the limitTime and upstream ints.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询设备录制计划
 */
public class CloudRecordPlan extends BaseRequest {

    public static class RequestData {
        public final String method = "cloudRecordPlan";
        public String channelId = "";
        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {
        /**
         * The list starts empty rather than null in a new ResponseData.
         */
        public List<RulesElement> rules = new ArrayList<RulesElement>();
        public String channelId = "";
        public int limitTime;
        public int upstream;
        /**
         * beginTime, endTime and period are kept as Strings exactly as they arrive, next to a long
         * timestamp. No code here parses the strings into times or checks their order.
         */
        public static class RulesElement {
            public String endTime = "";
            public long timestamp;
            public String period = "";
            public String beginTime = "";
        }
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
