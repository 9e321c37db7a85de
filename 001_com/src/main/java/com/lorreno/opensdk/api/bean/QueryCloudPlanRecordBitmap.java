/*
 * Requests a bitmap for one month of a device channel under the fixed method
 * queryCloudPlanRecordBitmap. year and month go out as ints through MiscUtils.toJson and buildApi,
 * and parseData stores the returned bitmap string in ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>查询设备录像位图（计划录像）</p>
 */
public class QueryCloudPlanRecordBitmap extends BaseRequest {
    public RequestData data = new RequestData();

    public static class RequestData {
        public String token = "";
        public String deviceId = "";
        /**
         * year and month are ints that default to 0, so both must be set before build or zeros are
         * sent.
         */
        public int year;
        public String channelId = "";
        public int month;
        public final String method = "queryCloudPlanRecordBitmap";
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
         * Kept as the raw string from the reply; nothing here decodes it.
         */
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
