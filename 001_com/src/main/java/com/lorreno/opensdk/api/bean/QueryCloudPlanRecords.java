/*
 * Lists records for a device channel between two time strings within a queryRange, under the fixed
 * method queryCloudPlanRecords. build serializes data with MiscUtils.toJson for buildApi.
 * parseData maps the reply into ResponseData, whose records list is made of RecordsElement items.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>查询设备录像信息（计划录像） </p>
 */
public class QueryCloudPlanRecords extends BaseRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        /**
         * Passed through as a string, and its format is not checked here.
         */
        public String queryRange = "";
        public String token = "";
        public final String method = "queryCloudPlanRecords";
        public String deviceId = "";
        public String endTime = "";
        public String beginTime = "";
        public String channelId = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject) {
            data = MiscUtils.fromJson(jsonObject, ResponseData.class);
        }
    }

    public static class ResponseData {
        /**
         * Starts as an empty ArrayList, so a freshly constructed ResponseData holds no null list.
         * After parsing, its content is whatever MiscUtils.fromJson produces.
         */
        public List<RecordsElement> records = new ArrayList<>();

        public static class RecordsElement {
            public String deviceId = "";
            /**
             * Kept as an int, while size beside it is a string, so size is text rather than a
             * number in this class.
             */
            public int encryptMode;
            public String size = "";
            public String endTime = "";
            public String beginTime = "";
            public String recordId = "";
            public String channelId = "";
            public String thumbUrl = "";
        }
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
