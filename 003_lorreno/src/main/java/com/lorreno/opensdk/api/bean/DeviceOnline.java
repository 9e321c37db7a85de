/*
 * Wraps the "deviceOnline" call for a single deviceId. build serialises data for buildApi on the
 * "pass" path. The Response maps the reply into a device-level onLine value, the echoed deviceId
 * and a per-channel list, each element with its own onLine.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceOnline extends BaseRequest {

    public static class RequestData {
        public String token = "";
        public final String method = "deviceOnline";
        public String deviceId = "";
    }

    public static class ResponseData {
        /**
         * Online state arrives as a String, not a boolean, at both device and channel level.
         * Comparisons must therefore use string equality.
         */
        public String onLine = "";
        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
        public String deviceId = "";

        public static class ChannelsElement {
            public String onLine = "";
            /**
             * An int, whereas the request side of sibling classes carries channelId as a String.
             */
            public int channelId;
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // The JSON is taken from data when build runs.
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
