/*
 * Requests a month bitmap for a device channel under the fixed method queryLocalRecordBitmap. year
 * and month travel as ints through MiscUtils.toJson to buildApi, and parseData keeps the bitmap as
 * a string in ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>
 * 查询本地录像位图
 */
public class QueryLocalRecordBitmap extends BaseRequest {
    public RequestData                             data = new RequestData();
    public static class RequestData {
        public String token = "";
        public String channelId = "";
        public final String method = "queryLocalRecordBitmap";
        public String deviceId = "";
        /**
         * month and year are ints that stay 0 if unset, and build sends them as they are.
         */
        public int month;
        public int year;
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
