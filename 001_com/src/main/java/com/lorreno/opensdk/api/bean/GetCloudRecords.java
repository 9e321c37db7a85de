/*
 * Lists cloud records for a device channel within a beginTime to endTime window. build(id)
 * forwards c.a(data) to buildApi as a "pass" call with flag "F". The Response from createResponse
 * fills data with one RecordsElement per record.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.c;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetCloudRecords extends BaseRequest {

    public static class ResponseData {
        public static class RecordsElement {
            public String recordId = "";
            public String beginTime = "";
            public String endTime = "";
            public String thumbUrl = "";
            public String deviceId = "";
            public String channelId = "";
            /**
             * size is a long and encryptMode an int; both read 0 until set, while the time fields
             * are kept as strings.
             */
            public long size;
            public int encryptMode;
            public String recordRegionId = "";
        }
        public List<RecordsElement> records;
        {
            records = new ArrayList<RecordsElement>();
        }
    }

    public static class RequestData {
        public final String method = "getCloudRecords";
        public String token = "";
        public String deviceId = "";
        public String channelId = "";
        public String beginTime = "";
        public String endTime = "";
        /**
         * count is an int and stays 0 unless the caller sets it, while nextRecordId and
         * nextRecordRegionId are strings that start as "".
         */
        public int count;
        public String nextRecordId = "";
        public String nextRecordRegionId = "";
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
