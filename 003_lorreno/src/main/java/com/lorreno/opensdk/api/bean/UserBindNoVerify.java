/*
 * Binds an account with no verification step. The method name is the URI path itself rather than a
 * method field, and params hold only the account, so the body is {"params":{"account":...}} posted
 * to the base path plus "userBindNoVerify".
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class UserBindNoVerify extends BaseRequest {

    public static class RequestData {

        public String account = "";

    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int apiId) {
        return buildApi("userBindNoVerify", ApiUtils.toJson(data), apiId, "F");
    }

    public static class Response extends BaseResponse {

        public UserBindNoVerify.ResponseData data;

        @Override
        public void parseData(JSONObject result) {
            data = ApiUtils.fromJson(result, UserBindNoVerify.ResponseData.class);

        }
    }

    @Override
    public BaseResponse createResponse() {
        return new UserBindNoVerify.Response();
    }

    public static class ResponseData {

        /**
         * _nouse is the only field, so the outcome comes from the response's code and message.
         */
        public int _nouse;


    }


}
