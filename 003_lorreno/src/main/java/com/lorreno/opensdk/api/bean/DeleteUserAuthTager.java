/*
 * Sends deleteUserAuthTager with an authId and a userPhone string, using the path "pass". The
 * reply is parsed into a ResponseData whose only field is _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 删除用户或分组共享
 */
public class DeleteUserAuthTager extends BaseRequest {

    public static class RequestData {
        /**
         * authId is a long and defaults to 0, while userPhone defaults to ""; the class does not
         * check either value before they reach ApiUtils.toJson.
         */
        public long authId;
        public String userPhone = "";
        public String token = "";
        public final String method = "deleteUserAuthTager";
    }

    public static class ResponseData {
        public int _nouse;
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int nUserId) {
        return buildApi("pass", ApiUtils.toJson(data), nUserId, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jo) {
            // Response.data is null until this runs.
            data = ApiUtils.fromJson(jo, ResponseData.class);
        }
    }
}
