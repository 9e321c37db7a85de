/*
 * Describes the REST request that moves a PTZ. data carries the token, device, channel, operation
 * and duration, build serializes them to opensdk/controlMovePTZ, and createResponse supplies a
 * Response that parses the reply into ResponseData. ModifyPTZControllerInfo passes an instance of
 * this class to controlMovePTZ.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class PTZControllerInfo extends BaseRequest {
    /**
     * String fields start as "" rather than null, and duration starts at 0, so any field left
     * unset still holds these values when build runs.
     */
    public static class RequestData {
        /**
         *  授权码
         */
        public String token = "";

        /**
         * 设备编号
         */
        public String deviceId = "";

        /**
         * 通道号
         */
        public String channelId = "";

        /**
         * 云台方向
         */
        public String operation = "";

        /**
         * 持续时间
         */
        public long duration;
    }

    public static class ResponseData {
        /**
         * 平台服务ip、port
         */
        public String url = "";
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int seq) {
        // The last argument is T here, while LoginStream passes F; seq comes straight from the
        // caller.
        return buildApi("opensdk/controlMovePTZ", ApiUtils.toJson(data), seq, "T");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jObj) {
            data = ApiUtils.fromJson(jObj, ResponseData.class);
        }

    }
}
