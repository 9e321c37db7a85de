/*
 * Asks the "opensdk/transferStream" API for a stream URL. build serializes RequestData to JSON for
 * buildApi. The Response from createResponse parses the reply into ResponseData, which holds a
 * plain URL and a TLS URL.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class TransferStream extends BaseRequest {
    public static class RequestData {
        /**
         * 登陆token
         */
        public String token = "";

        /**
         * 请求流参数
         */
        public String appendUrl = "";

        /**
         * 终端标识
         */
        public String design = "";

        /**
         * 请求流的设备ID
         */
        public String deviceId = "";

        /**
         * 会话类型
         */
        public String talkType = "";

        public int imageSize;
        public String productId = "";
        public boolean ahEncrypt;
    }


    public static class ResponseData {
        /**
         * 获取Url成功的URL
         */
        public String url = "";
        /**
         * 返回的 tls 地址
         */
        public String tlsUrl = "";
    }

    /**
     * Callers fill this before build, which serializes it once; fields changed afterwards are not
     * part of the built request.
     */
    public RequestData data = new RequestData();

    @Override
    public boolean build(int tag) {
        return buildApi("opensdk/transferStream", ApiUtils.toJson(data), tag,"F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            data = ApiUtils.fromJson(json, ResponseData.class);
        }
    }

}
