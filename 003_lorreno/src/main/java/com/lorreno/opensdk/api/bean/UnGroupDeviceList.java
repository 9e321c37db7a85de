/*
 * Requests the list of devices that are not in any group and maps the reply into nested objects
 * with public fields. A caller fills data and calls build, which serializes data and passes it to
 * buildApi with the shared "pass" path and no system block. The Response from createResponse then
 * gets the reply's result data in parseData, which fills a list of devices, each holding its own
 * list of channels.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UnGroupDeviceList extends BaseRequest {

    public static class RequestData{

        public String queryRange = "";

        public String token = "";

        /**
         * method is final, so every instance names the same operation; the URI path "pass" alone
         * does not tell this request apart from the others that use it.
         */
        public final String method = "unGroupDeviceList";

    }

    public RequestData data   = new RequestData();


    /**
     *  调用云服务器api查询未分组设备列表
     */
    @Override
    public boolean build(int apiId) {
        // "F" leaves out the id and system fields, so the body is only {"params": ...} built from
        // data.
        return buildApi("pass", ApiUtils.toJson(data), apiId, "F");
    }

    public static class Response extends BaseResponse{
        public ResponseData data;

        @Override
        public void parseData(JSONObject result) {
            data = ApiUtils.fromJson(result, ResponseData.class);
        }
    }

    @Override
    public BaseResponse createResponse() {
        // A new Response is made on each call, so replies to separate requests do not share parsed
        // data.
        return new UnGroupDeviceList.Response();
    }

    public static class ResponseData{


        /**
         * There is one entry per device; a device with several channels keeps one DevicesElement
         * and one ChannelsElement per channel.
         */
        public List<DevicesElement> devices  = new ArrayList<>();

        public static class DevicesElement {


            public String dms = "";

            public String baseline = "";

            public int encryptMode;
            /**
             *当前设备多通道信息
             */

            public List<ChannelsElement> channels  = new ArrayList<>();


            public static class ChannelsElement {

                public int alarmStatus;

                public int csStatus;

                public String functions = "";
                /**
                 * 外分享状态
                 */

                public boolean channelBeSharedTo;

                public int sdcardState;

                public String publicToken = "";

                public long shareTime;

                public int remindStatus;

                public String channelName = "";

                public long publicExpire;

                public String channelAbility = "";

                public String channelPicUrl = "";

                /**
                 * channelId is an int here, while UploadDeviceCoverPicture sends channelId as a
                 * String, so callers convert it when passing it on.
                 */
                public int channelId;
                /**
                 * 在线状态
                 */

                public boolean channelOnline;

                public int channelBeShareToState;

            }

            public String deviceModel = "";

            public int beShareToState;
            /**
             * 外部分享的设备
             */

            public boolean beSharedTo;
            /**
             * ID
             */

            public String deviceId = "";

            public boolean canBeUpgrade;

            public boolean online;
            /**
             * 设备软件版本号
             */

            public String version = "";

            public String ability = "";

            public int status;

            public boolean beSharedFrom;
            /**
             * 设备catalogId
             */

            public String deviceCatalog = "";
            /**
             * 设备名称
             */

            public String name = "";


        }


    }



}
