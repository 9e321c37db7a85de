/*
 * Builds the addGroup call: the caller fills data, and build hands ApiUtils.toJson(data) to
 * buildApi with the path "opensdk/pass", the user id and "F". The Response from createResponse
 * then parses the reply JSON into a ResponseData that carries a groupId.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 创建设备分组
 */
public class AddGroup extends BaseRequest {

    public static class RequestData {
        public long parentGroupId;
        public String token = "";
        public String groupName = "";
        public final String method = "addGroup";
    }

    public static class ResponseData {
        public long groupId;
    }

    /**
     * build reads this object at the moment it is called, so set parentGroupId and groupName
     * before calling it; an unset parentGroupId stays 0.
     */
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
            data = ApiUtils.fromJson(jo, ResponseData.class);
        }
    }
}
