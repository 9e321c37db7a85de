/*
 * Describes the bindDeviceInfo call for one deviceId and parses the reply. isValidResponse
 * serializes the filled RequestData through CryptoUtils.toJson and passes it with the request id
 * and the strings "pass" and "F" to buildRequest, returning that call's boolean. createResponse
 * hands back a Response whose parseData fills ResponseData from the JSON object.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BindDeviceInfo extends BaseRequest {

    public static class RequestData {

        public String token = ""; /*accessToken,唯一标识*/
        /**
         * Final, so callers filling token and deviceId cannot overwrite the method name.
         */
        public final String method = "bindDeviceInfo";
        public String deviceId = ""; /*设备ID*/
    }

    public static class ResponseData {

        public String ability = ""; /*扩展属性*/
        public String appId = "";
        public String baseline = ""; /*版本信息*/
        /**
         * Starts as an empty list on a new ResponseData; channelNum is a separate field, and the
         * code here does not tie the two together.
         */
        public List<ChannelsElement> channels = new ArrayList<>();
        public int channelNum; /*通道数量*/
        public String deviceCatalog = ""; /*设备目录*/
        public String deviceId = ""; /*设备ID*/
        public int encryptMode; /*加密模式*/
        public String name = ""; /*设备名称*/
        public String deviceModel = ""; /*设备型号*/
        public int status; /*状态*/
        public boolean canBeUpgrade; /*是否可升级*/
        public String version = ""; /*设备版本*/
        public String brand = "" ;

        public static class ChannelsElement {

            public int channelId; /*通道序号*/
            public String channelName = "";
            public int alarmStatus; /*报警状态*/
            public int csStatus; /*云存储状态*/
            public boolean channelOnline; /*在线状态*/
            public String channelPicUrl = ""; /*通道图片地址*/
            public boolean shareStatus; /*分享状态*/
            public String channelAbility = ""; /*通道扩展属性*/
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
         * Null until parseData assigns it, so read it only after the response has been parsed.
         */
        public ResponseData data;


    }
}
