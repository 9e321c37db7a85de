/*
 * Queries frameReverseStatus for one channel of a device. build(id) sends the string from
 * c.a(data) to buildApi as a "pass" call with flag "F". The Response from createResponse reads a
 * single direction string from the reply JSON.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.c;

import org.json.JSONObject;

public class FrameReverseStatus extends BaseRequest{

    public static class ResponseData {
        public String direction = "";
    }

    public static class RequestData {
        public String channelId = "";
        public final String method = "frameReverseStatus";
        public String deviceId = "";
        public String token = "";
    }

    public static class Response extends BaseResponse {

        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            data = c.a(json, ResponseData.class);
        }
    }

    /**
     * Set on construction, so callers only fill channelId, deviceId and token before build(id);
     * the final method field cannot be reassigned.
     */
    public FrameReverseStatus.RequestData data;
    {
        data = new FrameReverseStatus.RequestData();
    }

    @Override
    public BaseResponse createResponse() {
        return new FrameReverseStatus.Response();
    }

    @Override
    public boolean build(int id) {
        String params = c.a(this.data);
        return buildApi("pass", params, id, "F");
    }
}
