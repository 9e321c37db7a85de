/*
 * Sends a bindDevice request carrying a deviceId and code with the caller's token. build
 * serializes data and passes it to buildApi, and parseData maps the reply into ResponseData, which
 * declares only the int _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class BindDevice extends BaseRequest {
    public RequestData data = new RequestData();

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build(int apiVersion) {
        // data is read at call time, so deviceId and code must be set before build; both default
        // to empty strings, not null.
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
          public String token = "";
          public String deviceId = "";
          public final String method = "bindDevice";
          public String code = "";
    }
}
