/*
 * Builds a request under the fixed method modifyDeviceAlarmStatus carrying a device id, channel
 * id, token and an on/off flag. build serializes data with MiscUtils.toJson and passes it with the
 * id to buildApi, and createResponse returns the Response that parseData fills from the reply
 * JSON.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>
 * 修改设备通知状态
 */
public class ModifyDeviceAlarmStatus extends BaseRequest {
    public RequestData                             data = new RequestData();
    public static class RequestData {
        public String channelId = "";
        /**
         * A primitive boolean, so it is false unless the caller sets it and can never be null.
         */
        public boolean enable;
        public final String method = "modifyDeviceAlarmStatus";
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
