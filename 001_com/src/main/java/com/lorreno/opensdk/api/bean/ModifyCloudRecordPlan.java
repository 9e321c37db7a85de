/*
 * Sends modifyCloudRecordPlan for one device channel, with its rules as a single string. build(id)
 * forwards c.a(data) to buildApi as a "pass" call with flag "F". The Response from createResponse
 * sets data through c.a from the reply JSON.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.c;

import org.json.JSONObject;

public class ModifyCloudRecordPlan extends BaseRequest {

    public static class ResponseData {
        public int _nouse;
    }

    public static class RequestData {
        public final String method = "modifyCloudRecordPlan";
        public String token = "";
        public String deviceId = "";
        public String channelId = "";
        /**
         * rules is typed as String, so whatever the caller sets is sent as one value alongside
         * deviceId and channelId.
         */
        public String rules = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            data = c.a(json, ResponseData.class);
        }
    }

    public ModifyCloudRecordPlan.RequestData data;
    {
        data = new ModifyCloudRecordPlan.RequestData();
    }

    @Override
    public BaseResponse createResponse() {
        return new ModifyCloudRecordPlan.Response();
    }

    @Override
    public boolean build(int id) {
        String params = c.a(this.data);
        return buildApi("pass", params, id, "F");
    }
}
