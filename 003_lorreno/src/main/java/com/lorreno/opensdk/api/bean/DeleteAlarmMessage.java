/*
 * Sends deleteAlarmMessage for a device and channel, identified as strings, plus an indexId, using
 * the path "opensdk/pass". The reply is parsed into a ResponseData whose only field is _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 删除报警消息
 */
public class DeleteAlarmMessage extends BaseRequest {

    public static class RequestData {
        public final String method = "deleteAlarmMessage";
        public String deviceId = "";
        public String channelId = "";
        public String token = "";
        /**
         * indexId is a long and defaults to 0. The class does not check it, so an unset value is
         * sent as 0.
         */
        public long indexId;
    }

    public static class ResponseData {
        public int _nouse;
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int nUserId) {
        // The payload is built from data as it stands when build is called.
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
