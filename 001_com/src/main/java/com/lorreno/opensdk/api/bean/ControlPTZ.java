/*
 * Sends controlPTZ for a device channel with an operation string, a duration and three double
 * fields. build serializes RequestData through MiscUtils.toJson and passes it to buildApi, and the
 * reply maps into ResponseData, which declares only the int _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class ControlPTZ extends BaseRequest {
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
          public final String method = "controlPTZ";
          public String operation = "";
          /**
           * duration is a String rather than a number, so callers must assign it as text before
           * build reads data.
           */
          public String duration = "";
          public String deviceId = "";
          public double h;
          public String token = "";
          public double z;
          public String channelId = "";
          public double v;
    }
}
