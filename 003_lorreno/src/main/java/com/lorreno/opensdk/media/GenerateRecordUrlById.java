/*
 * Request for the opensdk/generateRecordUrlById API. The caller fills RequestData with the record
 * type, token, and the record, channel, region, device and product ids. build serialises these to
 * JSON through buildApi with the "F" flag, and parseData reads the reply into a single url string.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class GenerateRecordUrlById extends BaseRequest {

    /**
     * Read by build at call time, so set every field before building.
     */
    public RequestData data = new RequestData();

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build(int method) {
        // The caller's method is passed through, and the return value is buildApi's.
        return buildApi("opensdk/generateRecordUrlById", ApiUtils.toJson(data), method, "F");
    }

    public static class RequestData {
        //录像类型
        public String type = "";
        public String token = "";
        /**
         * 录像ID。
         */
        public String recordId = "";
        /**
         * 通道ID。
         */
        public String channelId = "";
        /**
         * 录像区域ID。
         */
        public String recordRegionId = "";
        /**
         * 设备ID。
         */
        public String deviceId = "";

        public String productId = "";

    }

    public static class ResponseData {
        public String url = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            // data stays null until parseData runs; url starts empty if the object exists but has
            // no value yet.
            data = ApiUtils.fromJson(json, ResponseData.class);
        }
    }

}
