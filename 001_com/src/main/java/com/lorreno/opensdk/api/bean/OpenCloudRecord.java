/*
 * Sends a strategy id for a device channel under the fixed method openCloudRecord. build
 * serializes data with MiscUtils.toJson for buildApi, and the Response maps the reply into
 * ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>开启云录制
 */
public class OpenCloudRecord extends BaseRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public final String method = "openCloudRecord";
        public String token = "";
        /**
         * A long that stays 0 when left unset, and that 0 is then sent as it is.
         */
        public long strategyId;
        public String channelId = "";
        public String deviceId = "";
    }

    public static class Response extends BaseResponse {
        /**
         * Declared before the data field it assigns, which Java allows for instance fields.
         */
        @Override
        public void parseData(JSONObject jsonObject) {
            data = MiscUtils.fromJson(jsonObject, ResponseData.class);
        }

        public ResponseData data;
    }

    public static class ResponseData{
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
