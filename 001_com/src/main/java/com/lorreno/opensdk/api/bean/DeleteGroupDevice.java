/*
 * Sends deleteGroupDevice with RequestData fields that match AddGroupDevice's; only the method
 * name differs. build serializes data through MiscUtils.toJson and passes it to buildApi, and the
 * reply maps into ResponseData, which declares only the int _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class DeleteGroupDevice extends BaseRequest {
    public RequestData data = new RequestData();

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build(int apiVersion) {
        // data is read when build runs, so groupId, deviceId and channelId must be set first.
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
          public final String method = "deleteGroupDevice";
          public long groupId;
          public String channelId = "";
          public String token = "";
          public String deviceId = "";
    }
}
