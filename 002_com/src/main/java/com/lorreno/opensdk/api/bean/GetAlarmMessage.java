/*
 * Describes the getAlarmMessage call for a device and channel over a time window, and parses the
 * page of alarms it returns. isValidResponse serializes data with CryptoUtils.toJson and hands it
 * with the request id, "pass" and "F" to buildRequest. createResponse gives the Response whose
 * parseData fills ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAlarmMessage extends BaseRequest {

    public static class RequestData {

        public String token = "";
        public String beginTime = "";
        public final String method = "getAlarmMessage";
        /**
         * Sent as a String, unlike GetCloudRecords, where the page size is an int, so set it as
         * text.
         */
        public String count = "";
        public String endTime = "";
        public String channelId = "";
        public String nextAlarmId = "";
        public String deviceId = "";
    }

    public static class ResponseData {

        /**
         * A String, so it can be copied straight into the next request's nextAlarmId, while each
         * alarm's own alarmId is a long.
         */
        public String nextAlarmId = "";
        public int count;
        public List<AlarmsElement> alarms = new ArrayList<>();

        public static class AlarmsElement {

            public long time;
            public int type;
            public List<String> picurlArray = new ArrayList<>();
            public String localDate = "";
            public String name = "";
            public String deviceId = "";
            public String thumbUrl = "";
            public long alarmId;
            public String channelId = "";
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

        public ResponseData data;


    }
}
