/*
 * Queries breathingLightStatus for one deviceId and returns the status as a String in
 * ResponseData. build serializes data through MiscUtils.toJson and passes it to buildApi, and
 * Response.parseData maps the reply with MiscUtils.fromJson.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class BreathingLightStatus extends BaseRequest {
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
           * Declared as a String, not a number, and starts as an empty string rather than null.
           */
          public String status = "";
    }

    public static class RequestData {
          public String token = "";
          public final String method = "breathingLightStatus";
          public String deviceId = "";
    }
}
