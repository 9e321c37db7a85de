/*
 * Models the deviceVersionList call. data carries a token and a single deviceIds string. build(id)
 * passes c.a(data) to buildApi as a "pass" call with flag "F". The Response from createResponse
 * turns the reply JSON into a count plus one element per device, holding its current version and
 * upgrade details.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.c;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceVersionList extends BaseRequest {

    public static class ResponseData {
        public static class DeviceVersionListElement {
            public static class UpgradeInfo {
                public String packageUrl = "";
                public String description = "";
                public String version = "";
            }
            public String deviceId = "";
            public boolean canBeUpgrade;
            public String version = "";
            /**
             * Pre-filled with an empty UpgradeInfo whose three strings are "", so reading
             * upgradeInfo.version on a constructed element yields "" rather than a null
             * dereference, whatever canBeUpgrade holds.
             */
            public UpgradeInfo upgradeInfo;
            {
                upgradeInfo = new UpgradeInfo();
            }
        }
        public int count;
        public List<DeviceVersionListElement> deviceVersionList;
        {
            deviceVersionList = new ArrayList<DeviceVersionListElement>();
        }
    }

    public static class RequestData {
        public final String method = "deviceVersionList";
        public String token = "";
        public String deviceIds = "";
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
