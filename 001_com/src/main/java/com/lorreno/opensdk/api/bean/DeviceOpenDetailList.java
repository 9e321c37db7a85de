/*
 * Pairs a deviceOpenDetailList request with its reply model. The caller fills token and one
 * DeviceListElement per device. build(id) turns data into a string with ApiUtils.toJson and gives
 * it to buildApi under that name with flag "T". The Response from createResponse fills
 * ResponseData from the reply JSON through ApiUtils.fromJson. RequestData has no method field, so
 * the operation name reaches buildApi only as its first argument.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceOpenDetailList extends BaseRequest {

    /**
     * Each list here, deviceList, aplist and channels, is created empty by an instance
     * initializer, so a constructed object never holds a null list; strings start as "" and count
     * at 0.
     */
    public static class ResponseData {
        public static class DeviceListElement {
            public static class AplistElement {
                public String apCapacity = "";
                public String apEnable = "";
                public String apId = "";
                public String apModel = "";
                public String apName = "";
                public String apStatus = "";
                public String apType = "";
                public String apVersion = "";
                public String ioType = "";
            }
            public static class ChannelsElement {
                public String ability = "";
                public String cameraStatus = "";
                public String channelId = "";
                public String channelName = "";
                public String deviceId = "";
                public String picUrl = "";
                public String remindStatus = "";
                public String shareFunctions = "";
                public String shareStatus = "";
                public String status = "";
                public String storageStrategyStatus = "";
            }
            public String deviceId = "";
            public String name = "";
            public String deviceModel = "";
            public String status = "";
            public String brand = "";
            public String catalog = "";
            public String accessType = "";
            public String ability = "";
            public String playToken = "";
            public String version = "";
            public List<AplistElement> aplist;
            {
                aplist = new ArrayList<AplistElement>();
            }
            public List<ChannelsElement> channels;
            {
                channels = new ArrayList<ChannelsElement>();
            }
        }
        public int count;
        public List<DeviceListElement> deviceList;
        {
            deviceList = new ArrayList<DeviceListElement>();
        }
    }

    public static class RequestData {
        public static class DeviceListElement {
            /**
             * apList and channelList are typed as String, not List, so each is sent as whatever
             * single string the caller sets for that device.
             */
            public String apList = "";
            public String channelList = "";
            public String deviceId = "";
        }
        public String token = "";
        public List<DeviceListElement> deviceList;
        {
            deviceList = new ArrayList<DeviceListElement>();
        }
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            data = ApiUtils.fromJson(json, ResponseData.class);
        }
    }

    /**
     * Assigned a fresh RequestData on construction, so callers fill token and deviceList in place
     * before calling build(id).
     */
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
        String params = ApiUtils.toJson(this.data);
        return buildApi("deviceOpenDetailList", params, id, "T");
    }
}
