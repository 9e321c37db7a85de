/*
 * Builds the verifyPasswordInner request, serializing a password, token and deviceId to JSON for
 * buildApi. ResponseData holds only a placeholder int, so the parsed data carries no values a
 * caller would read.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.JsonUtils;

import org.json.JSONObject;

class VerifyPasswordInner extends BaseRequest {

    public static class RequestData {
        public String password="";
        public String token="";
        public String deviceId="";
    }
    public static class ResponseData {
        public int _nouse;            // 只是用来占空的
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
        return buildApi("verifyPasswordInner", jsonReq, id,"F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    /**
     * Created in the constructor with every field empty; the fields are serialized as they stand
     * when build runs.
     */
    public RequestData requestData;

    public VerifyPasswordInner() {
        requestData = new RequestData();
    }
}
