/*
 * Requests childGroupList for a groupId and queryRange and maps the reply into a list of groups.
 * build serializes RequestData through MiscUtils.toJson and forwards it to buildApi, and
 * Response.parseData converts the reply through MiscUtils.fromJson.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChildGroupList extends BaseRequest {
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
           * Starts as an empty ArrayList, so callers iterating a newly constructed ResponseData
           * see zero groups rather than a null list.
           */
          public List<GroupsElement> groups = new ArrayList<>();
          public static class GroupsElement {
               public long ts;
               public String level = "";
               public String groupName = "";
               /**
                * groupId is a long here, matching the long groupId sent in RequestData and the
                * groupId that AddGroup returns.
                */
               public long groupId;
          }
    }

    public static class RequestData {
          public String queryRange = "";
          public String token = "";
          public final String method = "childGroupList";
          public long groupId;
    }
}
