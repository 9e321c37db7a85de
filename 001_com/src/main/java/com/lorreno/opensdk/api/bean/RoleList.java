/*
 * Requests a list of roles under the fixed method roleList, sending a token, count and nextRoleId.
 * build serializes data with MiscUtils.toJson for buildApi. parseData maps the reply into
 * ResponseData, which carries a list of RolesElement items and its own nextRoleId.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>
 * 角色列表
 */
public class RoleList extends BaseRequest {
    public RequestData                             data = new RequestData();
    public static class RequestData {
        public String token = "";
        public final String method = "roleList";
        public int count;
        /**
         * Same name and type as ResponseData.nextRoleId, so a returned value can be assigned
         * straight back here before the next build.
         */
        public long nextRoleId;
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject) {
            data = MiscUtils.fromJson(jsonObject, ResponseData.class);
        }
    }

    public static class ResponseData {
        public List<RolesElement> roles = new ArrayList<>();
        public long nextRoleId;

        public static class RolesElement {
            /**
             * An int, not a boolean, so callers compare it against a number.
             */
            public int isDefault;
            public String authFunctions = "";
            public long roleId;
            public String roleName = "";
        }
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build(int id) {
        return buildApi("pass", MiscUtils.toJson(data), id, "F");
    }
}
