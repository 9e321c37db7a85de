/*
 * Describes the getCloudRecords call, which pages through records for one device channel within a
 * time window. isValidResponse serializes data with CryptoUtils.toJson and passes it with the
 * request id, "pass" and "F" to buildRequest. createResponse provides the Response whose parseData
 * maps the reply onto ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetCloudRecords extends BaseRequest {

    public static class RequestData {

        public String nextRecordId = ""; /*上次最后一个entityId，第一页送空字符串*/
        public final String method = "getCloudRecords"; /*云存储录像*/
        public String token = ""; /*accessToken,唯一标识*/
        public String beginTime = ""; /*起始时间*/
        public String endTime = ""; /*结束时间*/
        public String channelId = ""; /*通道号*/
        public String deviceId = ""; /*请求的设备ID*/
        /**
         * An int, so a new RequestData sends 0 unless the caller sets it.
         */
        public int count; /*每页个数*/
    }

    public static class ResponseData {

        public List<RecordsElement> records = new ArrayList<>(); /*返回录像列表*/

        public static class RecordsElement {

            public String thumbUrl = ""; /*缩略图地址*/
            /**
             * A long here, while QueryCloudRecords keeps size as a String, so the two element
             * types are not interchangeable.
             */
            public long size; /*视频大小*/
            public String recordId = "";
            public int encryptMode;
            public String beginTime = "";
            public String endTime = "";
            public String channelId = "";
            public String deviceId = "";
        }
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
         * Null until parseData runs; a new ResponseData starts with an empty records list.
         */
        public ResponseData data;


    }
}
