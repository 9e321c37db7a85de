/*
 * Asks for a call count tied to a strategy id under the fixed method queryCloudRecordCallNum.
 * build serializes data with MiscUtils.toJson for buildApi, and parseData maps the reply into
 * ResponseData's int callNum.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import org.json.JSONObject;

/**
 * <p>
 * 查询云录制调用次数
 */
public class QueryCloudRecordCallNum extends BaseRequest {
    public RequestData                             data = new RequestData();
    /**
     * Holds no deviceId or channelId; only token and strategyId go with the method name.
     */
    public static class RequestData {
        public final String method = "queryCloudRecordCallNum";
        public String token = "";
        /**
         * Defaults to 0 if the caller never sets it.
         */
        public long strategyId;
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject) {
            data = MiscUtils.fromJson(jsonObject, ResponseData.class);
        }
    }

    public static class ResponseData {
        public int callNum;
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
