/*
 * Sends the fixed method setDeviceSnap with a device id, channel id, token and an encrypt flag.
 * build serializes data with MiscUtils.toJson for buildApi, and parseData maps the reply into
 * ResponseData, whose url string holds the returned address.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>远程抓图 </p>
 */
public class SetDeviceSnap extends BaseRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public final String method = "setDeviceSnap";
        public String token = "";
        public String channelId = "";
        /**
         * A primitive boolean, false unless set.
         */
        public boolean encrypt;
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
        /**
         * Kept as a plain string; nothing here fetches or checks it.
         */
        public String url = "";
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
