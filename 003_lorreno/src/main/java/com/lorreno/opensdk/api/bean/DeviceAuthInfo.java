/*
 * Wraps one "deviceAuthInfo" call. The caller fills data with the channel, token and device ids.
 * build serialises data to JSON and hands it to the inherited buildApi with the "opensdk/pass"
 * path. createResponse supplies a Response whose parseData maps the reply into two share counts
 * and a list of share entries.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceAuthInfo extends BaseRequest {

    public static class RequestData {
        /**
         * The field is final, so every request of this type names the same method whatever else
         * the caller sets.
         */
        public final String method = "deviceAuthInfo";
        public String channelId = "";
        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {
        public int leftShareCount;
        public int allowShareCount;
        public List<ShareInfosElement> shareInfos = new ArrayList<ShareInfosElement>();

        public static class ShareInfosElement {
            public String phoneNumber = "";
            public String functions = "";
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // ApiUtils.toJson(data) runs at the moment build is called, so changes made to data after
        // build are not part of this call's payload.
        return this.buildApi("opensdk/pass", ApiUtils.toJson(data), id, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        /**
         * Stays null until parseData has run on a reply.
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject) {
            data = ApiUtils.fromJson(jsonObject, ResponseData.class);
        }
    }
}
