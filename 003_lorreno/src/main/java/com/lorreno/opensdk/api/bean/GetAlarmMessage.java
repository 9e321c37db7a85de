/*
 * Wraps the "getAlarmMessage" call, filtered by device, channel and a begin and end time. build
 * serialises data for buildApi on the "pass" path. The reply holds a count, a nextAlarmId and a
 * list of alarms. The request also has a nextAlarmId field of the same name, so a reply's value
 * can be copied into a new request to ask for the following batch.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAlarmMessage extends BaseRequest {

    public static class RequestData {
        public String token = "";
        public String beginTime = "";
        public final String method = "getAlarmMessage";
        /**
         * Sent as a String here, while the reply's count is an int, so a number must be converted
         * to text before build.
         */
        public String count = "";
        public String endTime = "";
        public String channelId = "";
        /**
         * Left empty unless a value from an earlier reply is copied in.
         */
        public String nextAlarmId = "";
        public String deviceId = "";
    }

    public static class ResponseData {
        public int count;
        public String nextAlarmId = "";
        public List<AlarmsElement> alarms = new ArrayList<AlarmsElement>();

        public static class AlarmsElement {
            public String localDate = "";
            /**
             * Held as a long, next to localDate, which keeps the same moment as text.
             */
            public long time;
            public String deviceId = "";
            public String name = "";
            public long alarmId;
            /**
             * May hold several picture URLs for one alarm, besides the single thumbUrl.
             */
            public List<String> picurlArray = new ArrayList<String>();
            public int type;
            public String channelId = "";
            public String thumbUrl = "";
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // Serialises data when called, so every filter must be set first.
        return this.buildApi("pass", ApiUtils.toJson(data), id, "F");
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
