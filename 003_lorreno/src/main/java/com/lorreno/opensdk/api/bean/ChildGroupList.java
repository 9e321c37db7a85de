/*
 * Requests childGroupList for a groupId and a queryRange. Unlike AddGroup, it passes the path
 * "pass" instead of "opensdk/pass" to buildApi. The reply is parsed into a ResponseData whose
 * groups list holds GroupsElement entries.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取分组及其子分组
 */
public class ChildGroupList extends BaseRequest {

    public static class RequestData {
        public String queryRange = "";
        public String token = "";
        public final String method = "childGroupList";
        /**
         * groupId is a long and defaults to 0 when it is not set.
         */
        public long groupId;
    }

    public static class ResponseData {
        /**
         * The list starts empty rather than null in a new ResponseData.
         */
        public List<GroupsElement> groups = new ArrayList<GroupsElement>();
        public static class GroupsElement {
            /**
             * ts is a long, while level is kept as a String; no code here parses level into a
             * number.
             */
            public long ts;
            public String level = "";
            public String groupName = "";
            public long groupId;
        }
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int nUserId) {
        return buildApi("pass", ApiUtils.toJson(data), nUserId, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jo) {
            data = ApiUtils.fromJson(jo, ResponseData.class);
        }
    }
}
