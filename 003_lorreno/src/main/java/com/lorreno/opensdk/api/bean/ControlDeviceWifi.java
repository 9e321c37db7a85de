/*
 * Sends controlDeviceWifi with a network's ssid, bssid and password, the linkEnable flag and the
 * target deviceId, using the path "opensdk/pass". The reply is parsed into a ResponseData whose
 * only field is _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 控制设备 wifi
 */
public class ControlDeviceWifi extends BaseRequest {

    public static class RequestData {
        public String password = "";
        public final String method = "controlDeviceWifi";
        public String token = "";
        /**
         * linkEnable defaults to false, so a caller who fills in only the network fields sends
         * false unless it sets this flag to true.
         */
        public boolean linkEnable;
        public String bssid = "";
        public String ssid = "";
        public String deviceId = "";
    }

    public static class ResponseData {
        public int _nouse;
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int nUserId) {
        // The request fields, password included, are taken from data at this call, so set every
        // field before calling build.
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
            data = ApiUtils.fromJson(jo, ResponseData.class);
        }
    }
}
