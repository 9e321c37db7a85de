/*
 * Lists the devices of one group. RequestData carries the token, a long groupId and a queryRange
 * string. build(id) passes c.a(data) to buildApi as a "pass" call with flag "F". The Response from
 * createResponse fills data with one DevicesElement per device, each with its own ChannelsElement
 * list. groupId is a long like GroupsElement.groupId in GroupList, so an id read from that reply
 * can be set here without conversion.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.c;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupDeviceList extends BaseRequest {

    public static class ResponseData {
        public static class DevicesElement {
            /**
             * Times such as publicExpire and shareTime are longs, while states such as
             * alarmStatus, sdcardState and remindStatus are ints; all of these read 0, and the
             * booleans false, until set.
             */
            public static class ChannelsElement {
                public int alarmStatus;
                public int channelBeShareToState;
                public boolean channelBeSharedTo;
                public long publicExpire;
                public String publicToken = "";
                public String functions = "";
                public long shareTime;
                public int csStatus;
                public String channelName = "";
                public String channelPicUrl = "";
                public int channelId;
                public String channelAbility = "";
                public boolean channelOnline;
                public int sdcardState;
                public int remindStatus;
            }
            public String deviceId = "";
            public String name = "";
            public String deviceModel = "";
            public String deviceCatalog = "";
            public int beShareToState;
            public String ability = "";
            public boolean online;
            public String logoUrl = "";
            public int status;
            public int shareState;
            public String ownerUserIcon = "";
            public boolean beSharedFrom;
            public String ownerUsername = "";
            public String dms = "";
            public String version = "";
            public String panoUrl = "";
            public boolean beSharedTo;
            public String ownerNickname = "";
            public int encryptMode;
            public boolean canBeUpgrade;
            public String baseline = "";
            /**
             * Each DevicesElement starts with an empty channels list and ResponseData starts with
             * an empty devices list, so walking devices then channels on constructed objects meets
             * no null list.
             */
            public List<ChannelsElement> channels;
            {
                channels = new ArrayList<ChannelsElement>();
            }
        }
        public List<DevicesElement> devices;
        {
            devices = new ArrayList<DevicesElement>();
        }
    }

    public static class RequestData {
        public final String method = "groupDeviceList";
        public String token = "";
        public long groupId;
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
