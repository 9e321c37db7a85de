/*
 * Builds an addGroup request from RequestData and reads back the new group's id. build serializes
 * data through MiscUtils.toJson and hands it to buildApi, and createResponse supplies the Response
 * whose parseData maps the reply into ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

public class AddGroup extends BaseRequest {
    public RequestData data = new RequestData();

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build(int apiVersion) {
        // Reads data at the moment it is called, so set parentGroupId, token and groupName first;
        // returns whatever buildApi reports.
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
          public long groupId;
    }

    public static class RequestData {
          public long parentGroupId;
          public String token = "";
          public String groupName = "";
          public final String method = "addGroup";
    }
}
