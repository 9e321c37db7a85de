/*
 * Sends deleteCloudPlanRecords for one recordId string with the path "opensdk/pass". The reply is
 * parsed into a ResponseData whose only field is _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 删除云存储录像
 */
public class DeleteCloudPlanRecords extends BaseRequest {

    public static class RequestData {
        /**
         * recordId is a String and defaults to "". The class does not check it, so an unset id is
         * passed to ApiUtils.toJson as an empty string.
         */
        public String recordId = "";
        public String token = "";
        public final String method = "deleteCloudPlanRecords";
    }

    public static class ResponseData {
        public int _nouse;
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int nUserId) {
        // Fill in recordId and token before calling build, since data is read at this call.
        return buildApi("opensdk/pass", ApiUtils.toJson(data), nUserId, "F");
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
