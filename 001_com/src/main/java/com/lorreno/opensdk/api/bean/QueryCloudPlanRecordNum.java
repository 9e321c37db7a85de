/*
 * Asks for a record count between beginTime and endTime on a device channel under the fixed method
 * queryCloudPlanRecordNum. build serializes data through MiscUtils.toJson for buildApi, and
 * parseData maps the reply into ResponseData's int recordNum.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>
 * 查询设备录像个数（计划录像）
 */
public class QueryCloudPlanRecordNum extends BaseRequest {
    public RequestData                             data = new RequestData();
    public static class RequestData {
        public final String method = "queryCloudPlanRecordNum";
        public String token = "";
        /**
         * Times are plain strings, so their format is whatever the caller puts in; no parsing or
         * ordering check happens here.
         */
        public String endTime = "";
        public String channelId = "";
        public String beginTime = "";
        public String deviceId = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject) {
            data = MiscUtils.fromJson(jsonObject, ResponseData.class);
        }
    }

    public static class ResponseData {
        public int recordNum;
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build(int id) {
        return buildApi("pass", MiscUtils.toJson(data), id, "F");
    }


}
