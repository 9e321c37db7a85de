/*
 * Requests bindDeviceChannelInfo for one device and channel, identified as strings, using the path
 * "opensdk/pass". The reply is parsed into a flat ResponseData that describes that channel.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 绑定设备的通道信息
 */
public class BindDeviceChannelInfo extends BaseRequest {

    public static class RequestData {
        public String token = "";
        public String channelId = "";
        public final String method = "bindDeviceChannelInfo";
        public String deviceId = "";
    }

    public static class ResponseData {
        public int alarmStatus;
        /**
         * csStatus, channelOnline and shareStatus are Strings here, whereas the ChannelsElement in
         * BindDeviceInfo declares them as int and boolean. Code that reads the same channel
         * through both classes has to convert between the two forms.
         */
        public String csStatus = "";
        public String deviceId = "";
        public String shareFunctions = "";
        public String channelName = "";
        public String channelPicUrl = "";
        /**
         * channelId comes back as an int even though the request sent it as a String.
         */
        public int channelId;
        public String channelOnline = "";
        public String shareStatus = "";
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
