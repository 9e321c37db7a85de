/*
 * Carries an old and a new password, with a token and device id, under the fixed method
 * modifyDevicePwd. build serializes data with MiscUtils.toJson for buildApi, and the matching
 * Response maps the reply through MiscUtils.fromJson.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>修改设备密码 </p>
 */
public class ModifyDevicePwd extends BaseRequest {
    public RequestData data = new RequestData();

    /**
     * Has no channelId field, so the serialized object names the device only by deviceId.
     */
    public static class RequestData {
        public String token = "";
        public final String method = "modifyDevicePwd";
        public String deviceId = "";
        public String oldPwd = "";
        public String newPwd = "";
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
