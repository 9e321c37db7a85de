/*
 * Wraps the "modifyDeviceAlarmPlan" call for one device channel. build passes the JSON of rules,
 * ids and token to buildApi on the "pass" path. The reply maps to a ResponseData with only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class ModifyDeviceAlarmPlan extends BaseRequest {

    public static class RequestData {
        /**
         * One String for the whole plan, in the same shape as ModifyCloudRecordPlan's rules field.
         */
        public String rules = "";
        public final String method = "modifyDeviceAlarmPlan";
        public String channelId = "";
        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {
        /**
         * The only field, so callers learn the outcome from the Response itself.
         */
        public int _nouse;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // Returns buildApi's boolean unchanged.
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
