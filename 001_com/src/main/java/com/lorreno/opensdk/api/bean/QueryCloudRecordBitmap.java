/*
 * Requests a month bitmap for a device channel under the fixed method queryCloudRecordBitmap. year
 * and month are sent as ints through MiscUtils.toJson and buildApi. parseData keeps the returned
 * bitmap as a plain string in ResponseData, which callers must read only after parsing.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>
 * 查询设备录像位图
 */
public class QueryCloudRecordBitmap extends BaseRequest {
    public RequestData                             data = new RequestData();
    public static class RequestData {
        public final String method = "queryCloudRecordBitmap";
        public String token = "";
        public String channelId = "";
        /**
         * month and year both default to 0 when unset, and those zeros would be serialized as they
         * are.
         */
        public int month;
        public int year;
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
        public String bitmap = "";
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
