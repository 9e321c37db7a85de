/*
 * Queries currentDeviceWifi for one deviceId and returns the ssid and linkEnable state. build
 * serializes data through MiscUtils.toJson and passes it to buildApi, and Response.parseData maps
 * the reply through MiscUtils.fromJson.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class CurrentDeviceWifi extends BaseRequest {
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
          /**
           * Matches the types of the ssid and linkEnable fields that ControlDeviceWifi sends, a
           * String and a boolean, so a value read here can be assigned to that request.
           */
          public String ssid = "";
          public boolean linkEnable;
    }

    public static class RequestData {
          public String token = "";
          public final String method = "currentDeviceWifi";
          public String deviceId = "";
    }
}
