/*
 * Wraps the "frameReverseStatus" call for one device channel. The caller fills deviceId, channelId
 * and token, and build passes their JSON to buildApi on the "pass" path. The reply maps to a
 * single direction string.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class FrameReverseStatus extends BaseRequest {

    public static class RequestData {
        public String token = "";
        public String channelId = "";
        public final String method = "frameReverseStatus";
        public String deviceId = "";
    }

    public static class ResponseData {
        /**
         * A free-form String; no set of allowed values is enforced here.
         */
        public String direction = "";
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // The boolean from buildApi is returned as is.
        return this.buildApi("pass", ApiUtils.toJson(data), id, "F");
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
