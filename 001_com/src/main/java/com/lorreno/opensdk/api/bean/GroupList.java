/*
 * Lists groups. build(id) forwards c.a(data) to buildApi as a "pass" call with flag "F". The
 * Response from createResponse fills data with one GroupsElement per group, each holding a long
 * ts, a name and a long groupId.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.c;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupList extends BaseRequest {

    public static class ResponseData {
        public static class GroupsElement {
            public long ts;
            public String groupName = "";
            public long groupId;
        }
        /**
         * Initialised empty on construction, so a constructed ResponseData with no groups reports
         * size 0 rather than null.
         */
        public List<GroupsElement> groups;
        {
            groups = new ArrayList<GroupsElement>();
        }
    }

    public static class RequestData {
        public final String method = "groupList";
        public String token = "";
        public String queryRange = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            data = c.a(json, ResponseData.class);
        }
    }

    public RequestData data;
    {
        data = new RequestData();
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build(int id) {
        String params = c.a(this.data);
        return buildApi("pass", params, id, "F");
    }
}
