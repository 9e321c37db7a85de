/*
 * Builds the queryCloudRecordDomain request: the token in requestData is serialized to JSON
 * together with the fixed method field and handed to buildApi. The reply's data object is parsed
 * into host, port, openapiUrl and encryptPort strings.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.JsonUtils;

import org.json.JSONObject;

class QueryCloudRecordDomain extends BaseRequest {
    public static class RequestData {
        public final String method = "queryCloudRecordDomain";
        public String token="";
    }
    public static class ResponseData {
        public String host="";
        public String port="";
        public String openapiUrl="";
        public String encryptPort="";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonSub) {
            data = JsonUtils.fromJson(jsonSub, ResponseData.class);
        }
    }

    @Override
    public boolean build(int id) {
        String jsonReq = JsonUtils.toJson(requestData);
        return buildApi("queryCloudRecordDomain", jsonReq, id, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }


    /**
     * Created by the constructor, so a caller only fills in the token before build serializes it.
     */
    public RequestData requestData;

    public QueryCloudRecordDomain() {
        requestData = new RequestData();
    }
}
