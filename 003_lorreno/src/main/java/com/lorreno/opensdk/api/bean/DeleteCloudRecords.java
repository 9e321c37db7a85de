/*
 * Sends deleteCloudRecords for a recordId together with a recordRegionId. It passes the path
 * "pass", whereas DeleteCloudPlanRecords uses "opensdk/pass". The reply is parsed into a
 * ResponseData whose only field is _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 删除云存储录像文件
 */
public class DeleteCloudRecords extends BaseRequest {

    public static class RequestData {
        public String recordId = "";
        /**
         * recordRegionId is an extra string that DeleteCloudPlanRecords does not carry, and it
         * defaults to "" when not set.
         */
        public String recordRegionId = "";
        public String token = "";
        public final String method = "deleteCloudRecords";
    }

    public static class ResponseData {
        public int _nouse;
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int nUserId) {
        // The path here is "pass", not "opensdk/pass".
        return buildApi("pass", ApiUtils.toJson(data), nUserId, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jo) {
            data = ApiUtils.fromJson(jo, ResponseData.class);
        }
    }
}
