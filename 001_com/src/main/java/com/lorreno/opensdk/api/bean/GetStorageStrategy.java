/*
 * Reads the storage strategy of a device channel. build(id) passes c.a(data) to buildApi as a
 * "pass" call with flag "F". The Response from createResponse fills a flat ResponseData with a
 * strategy id, a name, a status and a hasDefault flag.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.c;

import org.json.JSONObject;

public class GetStorageStrategy extends BaseRequest {

    public static class ResponseData {
        /**
         * strategyId and strategyStatus are ints and hasDefault a boolean, so until set they read
         * 0, 0 and false.
         */
        public int strategyId;
        public String name = "";
        public int strategyStatus;
        public boolean hasDefault;
    }

    public static class RequestData {
        public final String method = "getStorageStrategy";
        public String token = "";
        public String deviceId = "";
        public String channelId = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            data = c.a(json, ResponseData.class);
        }
    }

    public RequestData data;
    {
        data = new RequestData();
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build(int id) {
        String params = c.a(this.data);
        return buildApi("pass", params, id, "F");
    }
}
