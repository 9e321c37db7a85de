/*
 * Wraps the "groupDeviceList" call. The caller fills a groupId, a queryRange and a token, and
 * build serialises them for buildApi on the "pass" path. The reply maps to a list of devices. Each
 * device carries owner details, sharing flags and states, version and ability strings, an online
 * flag and its own list of channels. Each channel has sharing, alarm, SD card and public-token
 * fields. Compared with DeviceList, devices here hold no count or login details but do hold
 * ownership and sharing data.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupDeviceList extends BaseRequest {

    public static class RequestData {
        public String queryRange = "";
        /**
         * A long defaulting to 0, the same type as GroupsElement.groupId in GroupList, so a value
         * from that reply can be copied here directly.
         */
        public long groupId;
        public String token = "";
        public final String method = "groupDeviceList";
    }

    public static class ResponseData {
        public List<DevicesElement> devices = new ArrayList<DevicesElement>();

        public static class DevicesElement {
            public boolean canBeUpgrade;
            public String baseline = "";
            public String ownerUsername = "";
            public String deviceId = "";
            /**
             * Two separate booleans, one for each sharing direction; beShareToState and shareState
             * hold further int states alongside them.
             */
            public boolean beSharedFrom;
            public boolean beSharedTo;
            public String name = "";
            public String logoUrl = "";
            public int encryptMode;
            public String deviceModel = "";
            public String panoUrl = "";
            public int beShareToState;
            public String dms = "";
            public String ownerNickname = "";
            /**
             * Both status (int) and online (boolean) come from the reply; nothing here keeps them
             * consistent.
             */
            public int status;
            public String version = "";
            public String ability = "";
            public String deviceCatalog = "";
            public int shareState;
            public boolean online;
            public String ownerUserIcon = "";
            public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();

            /**
             * Channels here carry far more fields than DeviceList's ChannelsElement, so the two
             * nested types are not interchangeable.
             */
            public static class ChannelsElement {
                public String channelAbility = "";
                public String channelName = "";
                public String channelPicUrl = "";
                public int sdcardState;
                public int alarmStatus;
                /**
                 * Held as a long, like publicExpire below.
                 */
                public long shareTime;
                public int remindStatus;
                public int channelId;
                public int channelBeShareToState;
                public String publicToken = "";
                public boolean channelBeSharedTo;
                public String functions = "";
                public int csStatus;
                public boolean channelOnline;
                /**
                 * A long that sits next to publicToken.
                 */
                public long publicExpire;
            }
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // Returns buildApi's boolean unchanged.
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
