/*
 * Describes the beAuthDeviceList call and parses the device list it returns. The caller fills
 * queryRange and token in data; isValidResponse then serializes data with CryptoUtils.toJson and
 * hands it, the request id and the fixed strings "pass" and "F" to buildRequest, returning that
 * call's boolean. createResponse supplies a Response whose parseData maps the JSON reply onto
 * ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BeAuthDeviceList extends BaseRequest {

    public static class RequestData {

        public String queryRange = "";
        /**
         * Final and preset, so every instance carries the same method name into toJson and callers
         * cannot change it.
         */
        public final String method = "beAuthDeviceList";
        public String token = "";
    }

    public static class ResponseData {

        public List<DevicesElement> devices = new ArrayList<>();

        /**
         * A flat record that mixes device fields with channel fields such as channelId,
         * channelName and channelOnline, unlike DeviceList, where channels are nested under each
         * device.
         */
        public static class DevicesElement {

            public String brand = "";
            public String ability = "";
            public String name = "";
            public boolean canBeUpgrade;
            public String version = "";
            public String deviceId = "";
            public String devLoginName = "";
            public int csStatus;
            public int status;
            public boolean channelOnline;
            public int alarmStatus;
            public int encryptMode;
            public int channelId;
            public String deviceModel = "";
            public int streamPort;
            public String functions = "";
            public String deviceCatalog = "";
            public String channelName = "";
            public String channelPicUrl = "";
            public String baseline = "";
            public String devLoginPassword = "";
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
