/*
 * Wraps the "getCloudRecords" call for one device channel over a begin and end time. build hands
 * the JSON of data to buildApi on the "opensdk/pass" path. The reply maps to a list of record
 * entries. Each entry has ids, times, size, encryption mode and a thumbnail. The request has
 * nextRecordId and nextRecordRegionId fields that share names with the record entries' recordId
 * and recordRegionId.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetCloudRecords extends BaseRequest {

    public static class RequestData {
        /**
         * Empty by default; it pairs with nextRecordId when the caller continues from a known
         * record.
         */
        public String nextRecordRegionId = "";
        public final String method = "getCloudRecords";
        public String endTime = "";
        public String deviceId = "";
        /**
         * An int, unlike the String count in GetAlarmMessage, and it stays 0 unless the caller
         * sets it.
         */
        public int count;
        public String nextRecordId = "";
        public String channelId = "";
        public String token = "";
        public String beginTime = "";
    }

    public static class ResponseData {
        public List<RecordsElement> records = new ArrayList<RecordsElement>();

        public static class RecordsElement {
            public String recordId = "";    // 录像ID
            /**
             * Has no counterpart comment among its neighbours; it matches the request's
             * nextRecordRegionId by name.
             */
            public String recordRegionId = "";
            public int encryptMode;   // 加密模式
            public String thumbUrl = "";    // 录像缩略图URL
            public String deviceId = "";    // 设备ID
            public String beginTime = "";    // 录像开始时间
            /**
             * A long, while GetRecordByLinkageId reports size as a String.
             */
            public long size;    // 录像大小
            public String channelId = "";    // 通道号
            public String endTime = "";    // 录像结束时间
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // Uses "opensdk/pass" rather than plain "pass".
        return this.buildApi("opensdk/pass", ApiUtils.toJson(data), id, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject) {
            data = ApiUtils.fromJson(jsonObject, ResponseData.class);
        }
    }
}
