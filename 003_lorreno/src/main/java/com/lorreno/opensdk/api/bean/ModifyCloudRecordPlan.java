/*
 * Wraps the "modifyCloudRecordPlan" call for one device channel. build hands the JSON of rules,
 * ids and token to buildApi on the "pass" path. The reply maps to a ResponseData holding only
 * _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class ModifyCloudRecordPlan extends BaseRequest {

    public static class RequestData {
        /**
         * One String holding all rules, so any structure must already be encoded into it before
         * build.
         */
        public String rules = "";
        public String token = "";
        public String channelId = "";
        public final String method = "modifyCloudRecordPlan";
        public String deviceId = "";
    }

    public static class ResponseData {
        /**
         * The only field, so the mapped reply offers nothing else to read.
         */
        public int _nouse;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // Serialises data when called.
        return this.buildApi("pass", ApiUtils.toJson(data), id, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject) {
            data = ApiUtils.fromJson(jsonObject, ResponseData.class);
        }
    }
}
