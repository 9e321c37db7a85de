/*
 * Wraps the "modifyDeviceName" call. The caller fills deviceId, channelId, the new name and a
 * token, and build hands their JSON to buildApi on the "pass" path. The reply maps to a
 * ResponseData with only _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class ModifyDeviceName extends BaseRequest {

    public static class RequestData {
        public final String method = "modifyDeviceName";
        public String token = "";
        /**
         * Sent next to deviceId and stays an empty string unless set.
         */
        public String channelId = "";
        public String name = "";
        public String deviceId = "";
    }

    public static class ResponseData {
        public int _nouse;
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // Serialises data at call time and returns buildApi's boolean.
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
