/*
 * Fetches alarm messages for a device channel between beginTime and endTime. build(id) forwards
 * c.a(data) to buildApi as a "pass" call with flag "F". The Response from createResponse fills
 * ResponseData with a count, a nextAlarmId and one AlarmsElement per alarm.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.c;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAlarmMessage extends BaseRequest {

    public static class ResponseData {
        public static class AlarmsElement {
            public int type;
            public List<String> picurlArray;
            {
                // picurlArray starts empty for each constructed alarm, while thumbUrl is a
                // separate single string.
                picurlArray = new ArrayList<String>();
            }
            public long time;
            public String name = "";
            public long alarmId;
            public String localDate = "";
            public String deviceId = "";
            public String channelId = "";
            public String thumbUrl = "";
        }
        public int count;
        /**
         * nextAlarmId is a String in both reply and request, while each AlarmsElement.alarmId is a
         * long, so comparing them needs a conversion.
         */
        public String nextAlarmId = "";
        public List<AlarmsElement> alarms;
        {
            alarms = new ArrayList<AlarmsElement>();
        }
    }

    public static class RequestData {
        public final String method = "getAlarmMessage";
        public String token = "";
        public String deviceId = "";
        public String beginTime = "";
        public String endTime = "";
        public String channelId = "";
        public String nextAlarmId = "";
        /**
         * count is sent as a String, not an int, and starts as "".
         */
        public String count = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            data = c.a(json, ResponseData.class);
        }
    }

    public RequestData data;
    {
        data = new RequestData();
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build(int id) {
        String params = c.a(this.data);
        return buildApi("pass", params, id, "F");
    }
}
