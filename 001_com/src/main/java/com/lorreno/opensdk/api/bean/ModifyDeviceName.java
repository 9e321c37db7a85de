/*
 * Sends a new name for a device channel under the fixed method modifyDeviceName: build serializes
 * data with MiscUtils.toJson and gives it to buildApi with the caller's id.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>
 * 修改设备名称
 */
public class ModifyDeviceName extends BaseRequest {
    public RequestData                             data = new RequestData();
    public static class RequestData {
        public final String method = "modifyDeviceName";
        public String token = "";
        public String channelId = "";
        public String name = "";
        public String deviceId = "";
    }

    public static class Response extends BaseResponse {
        /**
         * Stays null until parseData runs. After that it holds whatever MiscUtils.fromJson builds
         * for ResponseData, which here has only the int _nouse.
         */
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
