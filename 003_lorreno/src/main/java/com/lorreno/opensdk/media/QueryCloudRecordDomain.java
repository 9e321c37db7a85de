/*
 * Asks the "opensdk/queryCloudRecordDomain" API for cloud-record domain details. build serializes
 * the RequestData, with its fixed method name and token, to JSON for buildApi. The Response from
 * createResponse parses the reply into ResponseData.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class QueryCloudRecordDomain extends BaseRequest {
    public static class RequestData {
        public final String method = "queryCloudRecordDomain";
        public String token = "";
    }

    public static class ResponseData {
        /**
         * Both ports arrive as strings, so callers must parse them before any numeric use.
         */
        public String host = "";
        public String port = "";
        public String openapiUrl = "";
        public String encryptPort = "";
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int tag) {
        return buildApi("opensdk/queryCloudRecordDomain",ApiUtils.toJson(data), tag, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            data = ApiUtils.fromJson(json, ResponseData.class);
        }
    }
}
