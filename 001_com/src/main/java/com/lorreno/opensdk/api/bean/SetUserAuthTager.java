/*
 * Sends a role id and a phone string for a device channel under the fixed method setUserAuthTager.
 * build serializes data with MiscUtils.toJson for buildApi, and parseData maps the reply into
 * ResponseData, whose long authId holds the returned id.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>
 * 添加用户到角色
 */
public class SetUserAuthTager extends BaseRequest {
    public RequestData                             data = new RequestData();
    public static class RequestData {
        /**
         * A long that defaults to 0 if unset, matching the long roleId in RoleList's role entries.
         */
        public long roleId;
        public final String method = "setUserAuthTager";
        public String userPhone = "";
        public String channelId = "";
        public String token = "";
        public String deviceId = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject) {
            data = MiscUtils.fromJson(jsonObject, ResponseData.class);
        }
    }

    public static class ResponseData {
        public long authId;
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
