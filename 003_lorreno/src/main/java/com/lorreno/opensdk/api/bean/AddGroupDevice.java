/*
 * Sends the addGroupDevice request through the same build, createResponse and parseData steps as
 * the other request classes here, using the path "opensdk/pass". The reply is parsed into a
 * ResponseData that has no named result fields.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 分组添加设备
 */
public class AddGroupDevice extends BaseRequest {

    public static class RequestData {
        public final String method = "addGroupDevice";
        public long groupId;
        public String channelId = "";
        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {
        /**
         * _nouse is the only field, so a parsed reply holds nothing beyond what BaseResponse
         * itself keeps.
         */
        public int _nouse;
    }

    /**
     * groupId starts at 0 and the strings start as "", so any field left unset reaches
     * ApiUtils.toJson as that default rather than null.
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
