/*
 * Exchanges an account name for a user token. As in UserBindNoVerify, the operation name is the
 * URI path and params hold only the account, with no token field. The parsed reply gives userToken
 * and expireTime, both as strings.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class UserTokenByAccount extends BaseRequest {

    public static class RequestData {

        public String account = "";

    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int apiId) {
        return buildApi("userTokenByAccount", ApiUtils.toJson(data), apiId, "F");
    }

    public static class Response extends BaseResponse {

        public UserTokenByAccount.ResponseData data;

        @Override
        public void parseData(JSONObject result) {
            data = ApiUtils.fromJson(result, UserTokenByAccount.ResponseData.class);

        }
    }

    @Override
    public BaseResponse createResponse() {
        return new UserTokenByAccount.Response();
    }

    public static class ResponseData {


        public String userToken = "";
        /**
         * 过期时间
         */

        public String expireTime = "";


    }


}
