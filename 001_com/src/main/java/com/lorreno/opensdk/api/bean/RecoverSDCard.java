/*
 * Sends the fixed method recoverSDCard with a token, device id and channel id. build serializes
 * data with MiscUtils.toJson and passes it with the caller's id to buildApi. createResponse
 * provides the Response whose parseData stores the reply's result string in ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>
 * SD卡修复（向设备发送修复命令）
 */
public class RecoverSDCard extends BaseRequest {
    public RequestData                             data = new RequestData();
    public static class RequestData {
        public final String method = "recoverSDCard";
        public String channelId = "";
        public String token = "";
        public String deviceId = "";
    }

    public static class Response extends BaseResponse {
        /**
         * Null until parseData has run, so read it only after parsing.
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject) {
            data = MiscUtils.fromJson(jsonObject, ResponseData.class);
        }
    }

    public static class ResponseData {
        public String result = "";
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build(int id) {
        return buildApi("pass", MiscUtils.toJson(data), id, "F");
    }
}
