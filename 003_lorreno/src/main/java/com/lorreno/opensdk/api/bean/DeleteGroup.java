/*
 * Sends deleteGroup for one groupId with the path "opensdk/pass". The reply is parsed into a
 * ResponseData whose only field is _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 删除分组
 */
public class DeleteGroup extends BaseRequest {

    public static class RequestData {
        public String token = "";
        public final String method = "deleteGroup";
        /**
         * groupId is a long, matching the type of groupId in AddGroup.ResponseData; it defaults to
         * 0 when left unset.
         */
        public long groupId;
    }

    public static class ResponseData {
        public int _nouse;
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int nUserId) {
        // data is read at this call, so set groupId and token first.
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
            data = ApiUtils.fromJson(jo, ResponseData.class);
        }
    }
}
