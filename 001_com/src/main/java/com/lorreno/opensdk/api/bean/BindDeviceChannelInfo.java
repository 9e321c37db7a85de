/*
 * Fetches bindDeviceChannelInfo for one deviceId and channelId and maps the reply into a flat
 * ResponseData. build serializes RequestData through MiscUtils.toJson and passes it to buildApi,
 * and Response.parseData converts the reply JSON with MiscUtils.fromJson.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class BindDeviceChannelInfo extends BaseRequest {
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
           * csStatus, channelOnline and shareStatus are declared as Strings here, while
           * BindDeviceInfo's channel elements declare csStatus as int and channelOnline and
           * shareStatus as boolean, so values cannot be copied between the two types without
           * conversion.
           */
          public int alarmStatus;
          public String csStatus = "";
          public String deviceId = "";
          public String shareFunctions = "";
          public String channelName = "";
          public String channelPicUrl = "";
          public int channelId;
          public String channelOnline = "";
          public String shareStatus = "";
    }

    public static class RequestData {
          public String token = "";
          public String channelId = "";
          public final String method = "bindDeviceChannelInfo";
          public String deviceId = "";
    }
}
