/*
 * Sends an addGroupDevice request naming a group, a device and a channel. RequestData is
 * serialized into build's call to buildApi, and MiscUtils.fromJson maps the reply JSON into
 * ResponseData, whose only field is the int _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class AddGroupDevice extends BaseRequest {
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
          public final String method = "addGroupDevice";
          /**
           * groupId is a long that stays 0 unless assigned, while channelId is sent as a String.
           */
          public long groupId;
          public String channelId = "";
          public String token = "";
          public String deviceId = "";
    }
}
