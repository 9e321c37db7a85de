/*
 * Queries currentDeviceWifi for one deviceId with the path "opensdk/pass". The reply is parsed
 * into a ResponseData that holds an ssid string and the linkEnable flag.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 查询设备当前连接 wifi
 */
public class CurrentDeviceWifi extends BaseRequest {

    public static class RequestData {
        public String token = "";
        public final String method = "currentDeviceWifi";
        public String deviceId = "";
    }

    public static class ResponseData {
        /**
         * In a default instance ssid is "" and linkEnable is false. The same ssid and linkEnable
         * names appear as request fields in ControlDeviceWifi.
         */
        public String ssid = "";
        public boolean linkEnable;
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int nUserId) {
        return buildApi("opensdk/pass", ApiUtils.toJson(data), nUserId, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jo) {
            // Each call replaces data with a new object built from jo.
            data = ApiUtils.fromJson(jo, ResponseData.class);
        }
    }
}
