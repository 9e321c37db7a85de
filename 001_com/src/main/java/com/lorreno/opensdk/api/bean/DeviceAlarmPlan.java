/*
 * Requests deviceAlarmPlan for a device and channel, and maps the reply into the channelId plus a
 * list of timed rules. build serializes RequestData with MiscUtils.toJson and forwards it to
 * buildApi, and Response.parseData converts the reply through MiscUtils.fromJson.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceAlarmPlan extends BaseRequest {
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
           * Starts as an empty ArrayList, so a newly constructed ResponseData has zero rules, not
           * null.
           */
          public List<RulesElement> rules = new ArrayList<>();
          public String channelId = "";
          public static class RulesElement {
               public String period = "";
               /**
                * Unlike CloudRecordPlan's rules, each rule here carries an enable flag, which
                * defaults to false.
                */
               public boolean enable;
               public String beginTime = "";
               public String endTime = "";
               public long timestamp;
          }
    }

    public static class RequestData {
          public String token = "";
          public String channelId = "";
          public final String method = "deviceAlarmPlan";
          public String deviceId = "";
    }
}
