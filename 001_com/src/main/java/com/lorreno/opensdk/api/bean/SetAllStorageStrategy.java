/*
 * Sends a status string for a device channel under the fixed method setAllStorageStrategy. build
 * serializes data with MiscUtils.toJson and hands it with the caller's id to buildApi, and
 * createResponse returns the Response whose parseData fills ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>
 * 开关SD卡录像开机启动
 */
public class SetAllStorageStrategy extends BaseRequest {
    public RequestData                             data = new RequestData();
    public static class RequestData {
        public final String method = "setAllStorageStrategy";
        /**
         * A string, not a boolean: whatever the caller sets, including the empty default, is
         * passed on unchecked.
         */
        public String status = "";
        public String channelId = "";
        public String token = "";
        public String deviceId = "";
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
