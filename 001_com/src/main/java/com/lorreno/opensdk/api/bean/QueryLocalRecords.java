/*
 * Lists records for a device channel between two time strings within a queryRange under the fixed
 * method queryLocalRecords, with the type field fixed by a final initializer. data goes through
 * MiscUtils.toJson to buildApi, and parseData maps the reply into ResponseData's list of
 * RecordsElement items.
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
 * 查询设备本地录像信息
 */
public class QueryLocalRecords extends BaseRequest {
    public RequestData                             data = new RequestData();
    public static class RequestData {
        public String queryRange = "";
        public final String type = "All";
        public final String method = "queryLocalRecords";
        public String token = "";
        public String deviceId = "";
        public String channelId = "";
        public String beginTime = "";
        public String endTime = "";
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
         * An empty ArrayList by default, so a constructor-made ResponseData holds no null list;
         * after parsing it holds whatever MiscUtils.fromJson yields.
         */
        public List<RecordsElement> records = new ArrayList<>();

        public static class RecordsElement {
            public String type = "";
            public String endTime = "";
            public String recordId = "";
            public String beginTime = "";
            /**
             * A long, unlike the string size field in the cloud record element types.
             */
            public long fileLength;
            /**
             * Spelled channelID, which differs in case from channelId in RequestData.
             */
            public String channelID = "";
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
