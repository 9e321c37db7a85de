/*
 * Describes the accessToken call for a phone number. build serializes data with ApiUtils.toJson
 * and hands it and the request id to buildApi. createResponse supplies the Response whose
 * parseData maps the returned JSON onto ResponseData with ApiUtils.fromJson.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class AccessToken extends BaseRequest {

    public static class RequestData {

        public String phone = "";
    }

    public static class ResponseData {

        public String accessToken = "";
    }

    public RequestData data = new RequestData();


    /**
     * Passes "accessToken" and "T" to buildApi, where most beans here pass "pass" and "F".
     * Returns buildApi's result unchanged.
     */
    @Override
    public boolean build(int requestId) {
        return buildApi("accessToken", ApiUtils.toJson(data), requestId,
                "T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        @Override
        public void parseData(JSONObject jsonObject) {
            data = ApiUtils
                    .fromJson(jsonObject, ResponseData.class);
        }

        /**
         * Stays null until parseData runs; a freshly constructed ResponseData starts with
         * accessToken as an empty string, not null.
         */
        public ResponseData data;


    }
}
