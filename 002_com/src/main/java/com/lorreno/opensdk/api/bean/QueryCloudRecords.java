/*
 * Describes the queryCloudRecords call for one device channel between beginTime and endTime,
 * filtered by queryRange. isValidResponse serializes data via CryptoUtils.toJson and hands it with
 * the request id, "pass" and "F" to buildRequest, returning that boolean. parseData maps the JSON
 * reply onto ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryCloudRecords extends BaseRequest {

    public static class RequestData {

        public String queryRange = ""; /*查询条件*/
        public final String method = "queryCloudRecords";
        public String token = ""; /*accessToken,唯一标识*/
        public String beginTime = ""; /*起始时间*/
        public String endTime = ""; /*结束时间*/
        public String channelId = ""; /*通道号*/
        public String deviceId = ""; /*请求的设备ID*/
    }

    public static class ResponseData {

        public List<RecordsElement> records = new ArrayList<>();

        /**
         * Mirrors QueryCloudPlanRecords.RecordsElement field for field, so a change to one does
         * not reach the other.
         */
        public static class RecordsElement {

            public String thumbUrl = "";
            public String beginTime = "";
            public String recordId = "";
            public String endTime = "";
            /**
             * Text rather than a number, unlike the long size in GetCloudRecords.
             */
            public String size = ""; /*录像大小*/
            public String channelId = "";
            public String deviceId = "";
            public int encryptMode; /*加密模式*/
        }
    }

    /**
     * Fields the caller does not set keep their empty-string defaults when isValidResponse
     * serializes this object.
     */
    public RequestData data = new RequestData();


    @Override
    public boolean isValidResponse(int requestId) {
        return buildRequest("pass", CryptoUtils.toJson(data), requestId,
                "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        @Override
        public void parseData(JSONObject jsonObject) {
            data = CryptoUtils
                    .fromJson(jsonObject, ResponseData.class);
        }

        /**
         * Null until parseData assigns it.
         */
        public ResponseData data;


    }
}
