/*
 * Asks checkDeviceBindOrNot about one deviceId and reads two flags back, isBind and isMine. build
 * serializes data and passes it to buildApi, and Response.parseData fills ResponseData through
 * MiscUtils.fromJson.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class CheckDeviceBindOrNot extends BaseRequest {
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
           * Both are plain booleans that default to false, so a ResponseData that is constructed
           * but never filled reads as false for each.
           */
          public boolean isBind;
          public boolean isMine;
    }

    public static class RequestData {
          public String token = "";
          public final String method = "checkDeviceBindOrNot";
          public String deviceId = "";
    }
}
