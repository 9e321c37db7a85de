/*
 * Lists records for a device channel within beginTime, endTime and queryRange under the fixed
 * method queryCloudRecords. data goes through MiscUtils.toJson to buildApi, and parseData maps the
 * reply into ResponseData with a list of RecordsElement items.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>
 * 查询设备录像信息
 */
public class QueryCloudRecords extends BaseRequest {
    public RequestData                             data = new RequestData();
    public static class RequestData {
        public String queryRange = "";
        public final String method = "queryCloudRecords";
        public String token = "";
        public String channelId = "";
        public String beginTime = "";
        public String endTime = "";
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
        /**
         * Starts as an empty ArrayList, so a ResponseData made by its default constructor never
         * holds null here; the parsed content depends on MiscUtils.fromJson.
         */
        public List<RecordsElement> records = new ArrayList<>();

        public static class RecordsElement {
            public String recordId = "";
            public String deviceId = "";
            /**
             * Present here but absent from QueryCloudPlanRecords.RecordsElement, so code handling
             * both element types cannot rely on it.
             */
            public String recordRegionId = "";
            public int encryptMode;
            public String thumbUrl = "";
            public String endTime = "";
            public String channelId = "";
            public String beginTime = "";
            public String size = "";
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
