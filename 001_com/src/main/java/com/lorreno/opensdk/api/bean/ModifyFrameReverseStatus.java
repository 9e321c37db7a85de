/*
 * Sends a direction string for one device channel under the fixed method modifyFrameReverseStatus.
 * build serializes data with MiscUtils.toJson and forwards it with the caller's id to buildApi,
 * and createResponse provides the Response that parseData fills.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>
 * 修改设备画面翻转状态
 */
public class ModifyFrameReverseStatus extends BaseRequest {
    public RequestData                             data = new RequestData();
    public static class RequestData {
        public String channelId = "";
        /**
         * Free-form string: any value, including the empty default, is passed on unchanged, since
         * nothing here validates it.
         */
        public String direction = "";
        public final String method = "modifyFrameReverseStatus";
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
