/*
 * Sends a device password, token, device ID and product ID to the "opensdk/verifyPasswordInner"
 * API. build serializes RequestData to JSON for buildApi, and createResponse returns a Response
 * whose parseData maps the reply onto ResponseData.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class VerifyPasswordInner extends BaseRequest {
    public static class RequestData {
        /**
         * 访问设备密码
         */
        public String password = "";
        /**
         * 登录令牌
         */
        public String token = "";
        /**
         * 设备ID
         */
        public String deviceId = "";

        public String productId = "";

    }


    public static class ResponseData {
        /**
         * 占位
         */
        public int _nouse;
    }

    /**
     * Must be filled before build, which serializes it at the moment of the call.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int tag) {
        return buildApi("opensdk/verifyPasswordInner", ApiUtils.toJson(data), tag,"F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            data = ApiUtils.fromJson(json, ResponseData.class);
        }
    }

}
