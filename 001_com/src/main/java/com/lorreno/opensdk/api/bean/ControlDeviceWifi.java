/*
 * Sends controlDeviceWifi with a target ssid, bssid, password and linkEnable flag for one
 * deviceId. build serializes RequestData with MiscUtils.toJson and passes it to buildApi, and the
 * reply maps into ResponseData, which declares only the int _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class ControlDeviceWifi extends BaseRequest {
    public RequestData data = new RequestData();

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build(int apiVersion) {
        return this.buildApi("pass",MiscUtils.toJson(this.data),apiVersion,"F");
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            this.data = MiscUtils.fromJson(json, ResponseData.class);
        }
    }

    public static class ResponseData {
          public int _nouse;
    }

    public static class RequestData {
          public String password = "";
          public final String method = "controlDeviceWifi";
          public String token = "";
          /**
           * linkEnable defaults to false, so build reads false unless it is set first.
           */
          public boolean linkEnable;
          public String bssid = "";
          public String ssid = "";
          public String deviceId = "";
    }
}
