/*
 * Wraps the "groupList" call. build passes the JSON of queryRange and token to buildApi on the
 * "pass" path. The reply maps to a list of groups, each with a name, a long ts and a long groupId.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupList extends BaseRequest {

    public static class RequestData {
        public String queryRange = "";
        public final String method = "groupList";
        public String token = "";
    }

    public static class ResponseData {
        public List<GroupsElement> groups = new ArrayList<GroupsElement>();

        public static class GroupsElement {
            public String groupName = "";
            /**
             * Held as a long; no unit is set or checked here.
             */
            public long ts;
            /**
             * Same type as GroupDeviceList.RequestData.groupId, so it can be passed there as is.
             */
            public long groupId;
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // Serialises data at call time.
        return this.buildApi("pass", ApiUtils.toJson(data), id, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject) {
            data = ApiUtils.fromJson(jsonObject, ResponseData.class);
        }
    }
}
