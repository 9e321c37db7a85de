/*
 * Sends deleteRole for one roleId with the path "pass". The reply is parsed into a ResponseData
 * whose only field is _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 删除角色
 */
public class DeleteRole extends BaseRequest {

    public static class RequestData {
        /**
         * roleId is a long, matching the type of roleId in AddRole.ResponseData, and it defaults
         * to 0 when not set.
         */
        public long roleId;
        public String token = "";
        public final String method = "deleteRole";
    }

    public static class ResponseData {
        public int _nouse;
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int nUserId) {
        // data is read at this call, so set roleId and token first.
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
            data = ApiUtils.fromJson(jo, ResponseData.class);
        }
    }
}
