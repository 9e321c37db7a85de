/*
 * Packs a device id, channel id, token and rules string under the fixed method name
 * modifyDeviceAlarmPlan. build turns that object into JSON with MiscUtils.toJson and hands it,
 * with the caller's id, to buildApi, returning buildApi's boolean. createResponse supplies a
 * Response whose parseData maps the reply JSON into ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>
 * 修改设备报警侦测时间计划
 */
public class ModifyDeviceAlarmPlan extends BaseRequest {
    public RequestData                             data = new RequestData();
    public static class RequestData {
        public String channelId = "";
        public final String method = "modifyDeviceAlarmPlan";
        public String token = "";
        public String deviceId = "";
        /**
         * Passed through as one string, and nothing here parses or checks its format.
         */
        public String rules = "";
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
