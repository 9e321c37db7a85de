/*
 * Requests a play token key. RequestData holds only a token and, unlike most classes here, no
 * method field, so build(id) passes the name "getPlayTokenkey" straight to buildApi with the
 * string from c.a(data) and flag "F". The Response from createResponse reads a single playTokenKey
 * string from the reply JSON.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.c;

import org.json.JSONObject;

public class GetPlayTokenkey extends BaseRequest {

    public static class ResponseData {
        public String playTokenKey = "";
    }

    public static class RequestData {
        public String token = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            data = c.a(json, ResponseData.class);
        }
    }

    public GetPlayTokenkey.RequestData data;
    {
        data = new GetPlayTokenkey.RequestData();
    }

    @Override
    public BaseResponse createResponse() {
        return new GetPlayTokenkey.Response();
    }

    @Override
    public boolean build(int id) {
        String params = c.a(this.data);
        return buildApi("getPlayTokenkey", params, id, "F");
    }
}
