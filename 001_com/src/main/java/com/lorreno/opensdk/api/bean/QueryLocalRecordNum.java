/*
 * Asks for a record count between two time strings on a device channel under the fixed method
 * queryLocalRecordNum, with a fixed type value alongside. build serializes data with
 * MiscUtils.toJson for buildApi, and parseData maps the reply into ResponseData's int recordNum.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>
 * 查询设备本地录像个数
 */
public class QueryLocalRecordNum extends BaseRequest {
    public RequestData                             data = new RequestData();
    public static class RequestData {
        public String token = "";
        public String endTime = "";
        public final String method = "queryLocalRecordNum";
        /**
         * Final with an initializer, so callers cannot change it and every request carries the
         * same value.
         */
        public final String type = "All"; // 固定参数
        public String deviceId = "";
        public String channelId = "";
        public String beginTime = "";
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
