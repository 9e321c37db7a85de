/*
 * Describes the shareDeviceList call and parses a device list in which each device nests its
 * channels. isValidResponse serializes data via CryptoUtils.toJson and passes it with the request
 * id, "pass" and "F" to buildRequest, returning that boolean. createResponse gives the Response
 * whose parseData maps the reply onto ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareDeviceList extends BaseRequest {

    public static class RequestData {

        public String queryRange = ""; /*查询条件*/
        public final String method = "shareDeviceList";
        public String token = ""; /*accessToken,唯一标识*/
    }

    public static class ResponseData {

        /**
         * Stored apart from devices; the code here never compares the two.
         */
        public int count; /*设备总数*/
        public List<DevicesElement> devices = new ArrayList<>();

        public static class DevicesElement {

            public String brand = "";
            public String baseline = "";
            public String ability = "";
            public String name = ""; /*设备名称*/
            public boolean canBeUpgrade; /*设备版本是否可以升级*/
            public String version = ""; /*当前设备对应的版本*/
            public String deviceId = ""; /*设备Id*/
            public String devLoginName = ""; /*设备登录用户名*/
            public String devLoginPassword = ""; /*设备登录密码*/
            public int encryptMode; /*加密模式*/
            public int streamPort; /*设备流播放端口*/
            public int status; /*设备状态*/
            public String deviceModel = ""; /*设备型号*/
            public List<ChannelsElement> channels = new ArrayList<>(); /*通道列表*/
            public String deviceCatalog = ""; /*设备目录*/

            /**
             * A smaller channel record than the one in DeviceList, with no csStatus, shareStatus
             * or channelAbility. It is a separate class, so entries cannot be passed where
             * DeviceList.ChannelsElement is expected.
             */
            public static class ChannelsElement {

                public int channelId; /*通道号*/
                public String channelName = "";
                public boolean channelOnline; /*通道是否在线*/
                public int alarmStatus; /*报警相关状态*/
                public String channelPicUrl = ""; /*通道图片地址*/
            }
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
         * Null until parseData assigns it; a new ResponseData has count 0 and an empty devices
         * list.
         */
        public ResponseData data;


    }
}
