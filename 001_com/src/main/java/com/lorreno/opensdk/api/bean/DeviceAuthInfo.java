/*
 * Builds one request and its typed reply for deviceAuthInfo. The operation name travels inside
 * RequestData as a final method field, while buildApi receives the fixed name "pass". The caller
 * fills data and calls build(id). Later the reply JSON goes to the Response that createResponse
 * supplies, and its parseData fills ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.c;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceAuthInfo extends BaseRequest {

    public static class ResponseData {
        public static class ShareInfosElement {
            public String functions = "";
            public String phoneNumber = "";
        }
        public int allowShareCount;
        public int leftShareCount;
        public List<ShareInfosElement> shareInfos;
        {
            shareInfos = new ArrayList<ShareInfosElement>();
        }
    }

    public static class RequestData {
        public final String method = "deviceAuthInfo";
        public String token = "";
        public String deviceId = "";
        public String channelId = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            // Replaces data with whatever c.a returns for the reply JSON and ResponseData.class;
            // until parseData runs, data is null.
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
