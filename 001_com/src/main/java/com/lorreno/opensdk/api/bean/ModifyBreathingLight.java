/*
 * Sends modifyBreathingLight with a status string for one device. build(id) passes c.a(data) to
 * buildApi as a "pass" call with flag "F". The Response from createResponse sets data through c.a
 * from the reply JSON.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.c;

import org.json.JSONObject;

public class ModifyBreathingLight extends BaseRequest {

    public static class ResponseData {
        /**
         * _nouse is the only field, so the parsed ResponseData carries no value besides this int,
         * which defaults to 0.
         */
        public int _nouse;
    }

    public static class RequestData {
        public String status = "";
        public final String method = "modifyBreathingLight";
        public String deviceId = "";
        public String token = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            data = c.a(json, ResponseData.class);
        }
    }

    public ModifyBreathingLight.RequestData data;
    {
        data = new ModifyBreathingLight.RequestData();
    }

    @Override
    public BaseResponse createResponse() {
        return new ModifyBreathingLight.Response();
    }

    @Override
    public boolean build(int id) {
        String params = c.a(this.data);
        return buildApi("pass", params, id, "F");
    }
}
