/*
 * Builds the transferStream request by serializing appendUrl, token and deviceId to JSON and
 * passing them to buildApi. It parses the reply's data object into a single url string.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.JsonUtils;

import org.json.JSONObject;

class TransferStream extends BaseRequest {
    public static class RequestData {
        public String appendUrl = "";
        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {
        public String url = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonSub) {
            data = JsonUtils.fromJson(jsonSub, ResponseData.class);
        }
    }

    @Override
    public boolean build(int id) {
        String jsonReq = JsonUtils.toJson(requestData);
        return buildApi("transferStream", jsonReq, id, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    /**
     * Allocated by the constructor; fill its fields before build, which serializes whatever they
     * hold at that moment.
     */
    public RequestData requestData;

    public TransferStream() {
        requestData = new RequestData();
    }
}
