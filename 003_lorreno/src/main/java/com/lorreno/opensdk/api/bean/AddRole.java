/*
 * Builds the addRole request from a role name and an authFunctions string, and passes it to
 * buildApi with the path "opensdk/pass". createResponse supplies the Response whose parseData
 * turns the reply into a ResponseData carrying a long roleId.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 增加角色
 */
public class AddRole extends BaseRequest {

    public static class RequestData {
        public String token = "";
        public String roleName = "";
        public final String method = "addRole";
        /**
         * authFunctions is one String, not a list, and no code here checks or formats its
         * contents.
         */
        public String authFunctions = "";
    }

    public static class ResponseData {
        public long roleId;
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int nUserId) {
        return buildApi("opensdk/pass", ApiUtils.toJson(data), nUserId, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jo) {
            // Response.data stays null until this runs, and each call replaces it with a new
            // object built from jo.
            data = ApiUtils.fromJson(jo, ResponseData.class);
        }
    }
}
