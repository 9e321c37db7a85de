/*
 * Wraps the deviceOnline call. The caller sets token and deviceId on data, and build(id) forwards
 * the string from c.a(data) to buildApi as a "pass" call with flag "F". The Response returned by
 * createResponse fills ResponseData from the reply JSON: a device-level onLine string plus one
 * ChannelsElement per channel.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.c;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceOnline extends BaseRequest {

    public static class ResponseData {
        public static class ChannelsElement {
            /**
             * channelId is an int while onLine is a String, so until set they hold 0 and ""
             * respectively.
             */
            public int channelId;
            public String onLine = "";
        }
        public String deviceId = "";
        public String onLine = "";
        public List<ChannelsElement> channels;
        {
            channels = new ArrayList<ChannelsElement>();
        }
    }

    public static class RequestData {
        public final String method = "deviceOnline";
        public String token = "";
        public String deviceId = "";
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
