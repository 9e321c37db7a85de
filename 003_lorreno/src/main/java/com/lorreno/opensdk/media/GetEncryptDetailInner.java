/*
 * Package-private request for a channel's encryption details. build sends channelId, token,
 * deviceId and productId as JSON to getEncryptDetailInner, and the Response maps the reply to a
 * strategy status number and an end time string.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

class GetEncryptDetailInner extends BaseRequest {
    public static class ResponseData {
        public int strategyStatus;
        public String endTime = "";
    }

    public static class RequestData {
        public String channelId = "";
        public String token = "";
        public String deviceId = "";
        public String productId = "";
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int iseq) {

        return buildApi("getEncryptDetailInner", ApiUtils.toJson(data), iseq, "F");
    }

    @Override
    public BaseResponse createResponse() {

        return new Response();
    }

    public static class Response extends BaseResponse {

        /**
         * Null until parseData has run, and each call replaces it.
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataParsd) {

            data = ApiUtils.fromJson(dataParsd, ResponseData.class);
        }
    }
}
