/*
 * Describes the getRecordByLinkageId call, which looks up one record by device, linkageId and
 * type. isValidResponse serializes data with CryptoUtils.toJson and gives it, the request id,
 * "pass" and "F" to buildRequest, returning its boolean. parseData maps the single-object reply
 * onto ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.CryptoUtils;

import org.json.JSONObject;

public class GetRecordByLinkageId extends BaseRequest {

    public static class RequestData {

        public String type = ""; /*类型*/
        public final String method = "getRecordByLinkageId";
        public String linkageId = ""; /*事件ID*/
        public String token = ""; /*accessToken,唯一标识*/
        public String deviceId = ""; /*请求的设备ID*/
    }

    public static class ResponseData {

        public int encryptMode; /*加密模式*/
        public String thumbUrl = ""; /*缩略图地址*/
        public String recordPath = ""; /*录像地址*/
        public String recordId = ""; /*录像唯一标识*/
        /**
         * Both time fields and size are Strings here, unlike the long size in GetCloudRecords, so
         * convert them before doing any arithmetic.
         */
        public String localBeginTime = ""; /*本地录像开始时间戳*/
        public String localEndTime = ""; /*本地录像结束时间戳*/
        public String region = ""; /*地区*/
        public String size = ""; /*录像大小*/
    }

    public RequestData data = new RequestData();


    @Override
    public boolean isValidResponse(int requestId) {
        return buildRequest("pass", CryptoUtils.toJson(data), requestId,
                "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        @Override
        public void parseData(JSONObject jsonObject) {
            data = CryptoUtils
                    .fromJson(jsonObject, ResponseData.class);
        }

        /**
         * Remains null until parseData assigns it.
         */
        public ResponseData data;


    }
}
