/*
 * Describes the deviceList call. RequestData holds the token, a queryRange string and the constant
 * method name. build(id) passes the string from c.a(data) to buildApi with the name "pass" and
 * flag "F", and returns whatever boolean buildApi reports. The Response from createResponse sets
 * data from the reply JSON through c.a.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.c;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceList extends BaseRequest {

    public static class ResponseData {
        /**
         * Numeric and boolean fields such as status, platForm, encryptMode and the two ports hold
         * Java defaults of 0 and false until set, which looks the same as a reply that sent those
         * values.
         */
        public static class DevicesElement {
            public static class ChannelsElement {
                public String channelAbility = "";
                public int channelId;
                public String channelName = "";
                public String channelPicUrl = "";
                public boolean channelOnline;
                public boolean shareStatus;
                public int csStatus;
            }
            public String deviceId = "";
            public String name = "";
            public String ability = "";
            public int status;
            public String deviceCatalog = "";
            public String appId = "";
            public int platForm;
            public String deviceModel = "";
            public String brand = "";
            public String version = "";
            public String baseline = "";
            public boolean canBeUpgrade;
            public int encryptMode;
            public int streamPort;
            public int privateStreamPort;
            public String devLoginName = "";
            public String devLoginPassword = "";
            public int channelNum;
            /**
             * Starts as an empty ArrayList whenever a DevicesElement is constructed, so iterating
             * channels on such an object never meets a null list.
             */
            public List<ChannelsElement> channels;
            {
                channels = new ArrayList<ChannelsElement>();
            }
        }
        public int count;
        public List<DevicesElement> devices;
        {
            devices = new ArrayList<DevicesElement>();
        }
    }

    public static class RequestData {
        public final String method = "deviceList";
        public String token = "";
        public String queryRange = "";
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
