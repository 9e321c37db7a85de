/*
 * Asks for a record count between two time strings on a device channel under the fixed method
 * queryCloudRecordNum. build serializes data with MiscUtils.toJson and hands it with the id to
 * buildApi, and parseData maps the reply into ResponseData's int recordNum.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>
 * 查询设备录像个数
 */
public class QueryCloudRecordNum extends BaseRequest {
    /**
     * build reads this object at call time, so fields must be set before build is called.
     */
    public RequestData                             data = new RequestData();
    public static class RequestData {
        public final String method = "queryCloudRecordNum";
        public String token = "";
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
