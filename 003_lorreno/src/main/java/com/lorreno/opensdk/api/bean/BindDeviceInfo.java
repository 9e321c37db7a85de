/*
 * Requests bindDeviceInfo for one deviceId with the path "opensdk/pass". The reply is parsed into
 * a ResponseData that holds device-wide fields and a channels list of ChannelsElement entries.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 绑定的设备信息
 */
public class BindDeviceInfo extends BaseRequest {

    public static class RequestData {
        public String token = "";
        public final String method = "bindDeviceInfo";
        public String deviceId = "";
    }

    public static class ResponseData {
        public String brand = "";
        public String baseline = "";
        public String appId = "";
        public String deviceModel = "";
        /**
         * The list starts empty rather than null in a new ResponseData. Nothing here ties its size
         * to channelNum, so the two values can differ and should not be assumed equal.
         */
        public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();
        public String name = "";
        public String deviceId = "";
        /**
         * channelNum is a separate int taken from the reply, not counted from channels.
         */
        public int channelNum;
        public boolean canBeUpgrade;
        public String version = "";
        public String ability = "";
        public int status;
        public int encryptMode;
        public String deviceCatalog = "";
        public int platForm;
        /**
         * One entry per channel in the reply. shareStatus and channelOnline are booleans and
         * csStatus is an int, unlike the String forms used in BindDeviceChannelInfo.ResponseData.
         */
        public static class ChannelsElement {
            public int alarmStatus;
            public String channelName = "";
            public boolean shareStatus;
            public String channelAbility = "";
            public String channelPicUrl = "";
            public int channelId;
            public boolean channelOnline;
            public int csStatus;
        }
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int nUserId) {
        return buildApi("opensdk/pass", ApiUtils.toJson(data), nUserId, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject jo) {
            data = ApiUtils.fromJson(jo, ResponseData.class);
        }
    }
}
