/*
 * Looks up one record by deviceId, linkageId and type. build(id) forwards c.a(data) to buildApi as
 * a "pass" call with flag "F". The Response from createResponse sets data from the reply JSON
 * through c.a.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.c;

import org.json.JSONObject;

public class GetRecordByLinkageId extends BaseRequest {

    public static class ResponseData {
        public String recordId = "";
        public String localBeginTime = "";
        public String localEndTime = "";
        public String region = "";
        public String recordPath = "";
        public String thumbUrl = "";
        /**
         * size is a String here, whereas records from GetCloudRecords carry size as a long;
         * encryptMode is an int that reads 0 until set.
         */
        public String size = "";
        public int encryptMode;
    }

    public static class RequestData {
        public final String method = "getRecordByLinkageId";
        public String token = "";
        public String deviceId = "";
        public String linkageId = "";
        public String type = "";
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
