/*
 * Wraps the play-token-key call. build passes the JSON of a token-only payload to buildApi, and
 * the reply maps to one playTokenKey string.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class GetPlayTokenkey extends BaseRequest {

    /**
     * Unlike the other requests in this package, this one has no method field. The operation is
     * named by the path passed in build instead.
     */
    public static class RequestData {
        public String token = "";
    }

    public static class ResponseData {
        public String playTokenKey = "";
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // The first argument is "getPlayTokenkey" itself, not "pass".
        return this.buildApi("getPlayTokenkey", ApiUtils.toJson(data), id, "F");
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
