/*
 * Wraps the "modifyDeviceAlarmStatus" call for one device channel. build serialises data to JSON
 * for buildApi on the "opensdk/pass" path. The reply maps to a ResponseData holding only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class ModifyDeviceAlarmStatus extends BaseRequest {

    public static class RequestData {
        public final String method = "modifyDeviceAlarmStatus";
        public String channelId = "";
        public String token = "";
        public String deviceId = "";
        /**
         * A primitive that stays false unless set, so a request built without touching it carries
         * false.
         */
        public boolean enable;
    }

    public static class ResponseData {
        public int _nouse;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // Uses "opensdk/pass", unlike the "pass" path of the alarm-plan request.
        return this.buildApi("opensdk/pass", ApiUtils.toJson(data), id, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        /**
         * Null until parseData runs.
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject) {
            data = ApiUtils.fromJson(jsonObject, ResponseData.class);
        }
    }
}
