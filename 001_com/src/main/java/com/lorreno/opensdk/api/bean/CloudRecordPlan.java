/*
 * Requests cloudRecordPlan for a device and channel, and maps the reply into the channel's plan
 * settings plus a list of rules. build serializes RequestData with MiscUtils.toJson and passes it
 * to buildApi, and Response.parseData converts the reply through MiscUtils.fromJson.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CloudRecordPlan extends BaseRequest {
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
           * Initialized empty, so a newly constructed ResponseData holds zero rules rather than
           * null.
           */
          public List<RulesElement> rules = new ArrayList<>();
          public String channelId = "";
          public int limitTime;
          public int upstream;
          public static class RulesElement {
               /**
                * beginTime, endTime and period are Strings and are not parsed here, so any time
                * arithmetic must convert them first; only timestamp is numeric, as a long.
                */
               public String endTime = "";
               public long timestamp;
               public String period = "";
               public String beginTime = "";
          }
    }

    public static class RequestData {
          public final String method = "cloudRecordPlan";
          public String channelId = "";
          public String token = "";
          public String deviceId = "";
    }
}
