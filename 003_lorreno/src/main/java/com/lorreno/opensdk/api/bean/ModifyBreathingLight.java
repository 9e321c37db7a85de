/*
 * Wraps the "modifyBreathingLight" call. The caller fills deviceId, token and a status string, and
 * build hands their JSON to buildApi on the "pass" path. The reply maps to a ResponseData whose
 * only field is _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class ModifyBreathingLight extends BaseRequest {

    public static class RequestData {
        /**
         * A String, so the caller supplies the exact text to send.
         */
        public String status = "";
        public final String method = "modifyBreathingLight";
        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {
        /**
         * Gives fromJson a concrete class to map into even though the reply carries nothing else
         * read here.
         */
        public int _nouse;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // Returns buildApi's boolean as is.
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
