/*
 * Wraps the "modifyDevicePwd" call. The caller fills deviceId, token and both the old and new
 * password, and build hands their JSON to buildApi on the "opensdk/pass" path. The reply maps to a
 * ResponseData with only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class ModifyDevicePwd extends BaseRequest {

    public static class RequestData {
        public String token = "";
        public final String method = "modifyDevicePwd";
        /**
         * Both password fields start as empty strings and are sent exactly as set.
         */
        public String newPwd = "";
        public String oldPwd = "";
        public String deviceId = "";
    }

    public static class ResponseData {
        public int _nouse;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // Uses "opensdk/pass", not plain "pass".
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
