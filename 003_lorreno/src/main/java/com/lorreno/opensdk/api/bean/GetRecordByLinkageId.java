/*
 * Wraps the "getRecordByLinkageId" call, which looks up one record by device, linkage id and type.
 * build hands the JSON to buildApi on the "pass" path. The reply maps to a single record: path,
 * size, local begin and end times, region, thumbnail, id and encryption mode.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class GetRecordByLinkageId extends BaseRequest {

    public static class RequestData {
        /**
         * A String whose accepted values are not checked here.
         */
        public String type = "";
        public final String method = "getRecordByLinkageId";
        public String linkageId = "";
        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {
        public String recordPath = "";
        /**
         * A String here, whereas GetCloudRecords holds size as a long, so numeric use needs
         * parsing.
         */
        public String size = "";
        public String localBeginTime = "";
        public String region = "";
        public String thumbUrl = "";
        public String recordId = "";
        /**
         * An int, the same type as encryptMode in GetCloudRecords.
         */
        public int encryptMode;
        public String localEndTime = "";
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // Serialises data when build is called.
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
