/*
 * Sends an addRole request carrying a role name and authFunctions, and reads the new roleId back.
 * build serializes data with MiscUtils.toJson and passes it to buildApi, and Response.parseData
 * fills ResponseData from the reply.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class AddRole extends BaseRequest {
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
            // Response.data stays null until parseData runs, so read roleId only after the reply
            // has been parsed.
            this.data = MiscUtils.fromJson(json, ResponseData.class);
        }
    }

    public static class ResponseData {
          public long roleId;
    }

    public static class RequestData {
          public String token = "";
          public String roleName = "";
          public final String method = "addRole";
          public String authFunctions = "";
    }
}
