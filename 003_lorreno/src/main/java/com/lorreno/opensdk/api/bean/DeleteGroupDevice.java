/*
 * Sends deleteGroupDevice with the same fields as AddGroupDevice: groupId, deviceId, channelId and
 * token. Unlike AddGroupDevice, it passes the path "pass" to buildApi. The reply is parsed into a
 * ResponseData whose only field is _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 分组删除设备
 */
public class DeleteGroupDevice extends BaseRequest {

    public static class RequestData {
        public final String method = "deleteGroupDevice";
        public long groupId;
        /**
         * channelId is a String here, while the reply classes in this package give channelId as an
         * int.
         */
        public String channelId = "";
        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {
        public int _nouse;
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int nUserId) {
        // The path here is "pass", whereas AddGroupDevice uses "opensdk/pass".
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
