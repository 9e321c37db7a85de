/*
 * Sends a status string for a device channel under the fixed method setStorageStrategy. build
 * serializes data with MiscUtils.toJson and forwards it with the id to buildApi, and
 * createResponse supplies the Response that parseData fills.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>设置录像开机启动 </p>
 */
public class SetStorageStrategy extends BaseRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public String token = "";
        public final String method = "setStorageStrategy";
        public String deviceId = "";
        public String channelId = "";
        /**
         * Passed on as any string, empty by default, with no check of allowed values here.
         */
        public String status = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject) {
            data = MiscUtils.fromJson(jsonObject, ResponseData.class);
        }
    }

    public static class ResponseData {
        public int _nouse;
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
