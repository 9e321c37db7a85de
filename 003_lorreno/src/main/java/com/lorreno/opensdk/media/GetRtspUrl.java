/*
 * Requests an RTSP address. build serializes the many RequestData fields into JSON for
 * opensdk/getRtspUrl, and the Response reads back a plain url and a tlsUrl. Fields the caller does
 * not set go out with their defaults: empty strings, zero or false.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class GetRtspUrl extends BaseRequest {
    public static class Response extends BaseResponse {

        /**
         * Null until parseData runs.
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataParsd) {

            data = ApiUtils.fromJson(dataParsd, ResponseData.class);
        }
    }

    public static class ResponseData {

        public String url = "";
        public String tlsUrl = "";
    }


    public static class RequestData {
        public String windowNum = "";
        public int videoLimit;
        public int imageSize;
        public String deviceType = "";
        public String skipAuth = "";
        public String rtspToken = "";
        public boolean timeLimit;
        public String project = "";
        public String requestType = "";
        public String encrypt = "";
        public String type = "";

        public String recordId = "";
        public String owner = "";
        public String design = "";
        public String deviceId = "";
        public String assistStream = "";
        public String duration = "";
        public String token = "";
        public String endTime = "";
        public String streamId = "";
        public String channelId = "";
        public String ownerType = "";
        public String startTime = "";
        public String talkType = "";
        public String productId = "";
    }

    /**
     * The caller fills this in before build; it is read only when build serializes it.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int iseq) {

        // Each call to build serializes data afresh, so the same request object can be built again
        // with a new iseq after its fields change.
        return buildApi("opensdk/getRtspUrl", ApiUtils.toJson(data), iseq, "F");
    }

    @Override
    public BaseResponse createResponse() {

        return new Response();
    }

}
