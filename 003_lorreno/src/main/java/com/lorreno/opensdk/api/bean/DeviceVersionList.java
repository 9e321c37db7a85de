/*
 * Wraps the "deviceVersionList" call. The caller puts a token and the deviceIds string into data,
 * and build hands their JSON to buildApi on the "pass" path. The reply maps to a count and one
 * entry per device. Each entry holds its current version, a canBeUpgrade flag and a nested
 * UpgradeInfo with a package URL, description and target version.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceVersionList extends BaseRequest {

    public static class RequestData {
        public String token = "";
        public final String method = "deviceVersionList";
        /**
         * A single String even though the name is plural, so several ids must already be joined
         * into one value before build.
         */
        public String deviceIds = "";
    }

    public static class ResponseData {
        public int count;
        public List<DeviceVersionListElement> deviceVersionList = new ArrayList<DeviceVersionListElement>();

        public static class DeviceVersionListElement {
            public boolean canBeUpgrade;
            /**
             * Pre-built so a freshly made element never holds a null upgradeInfo.
             */
            public UpgradeInfo upgradeInfo = new UpgradeInfo();
            public String version = "";
            public String deviceId = "";

            public static class UpgradeInfo {
                public String packageUrl = "";
                public String description = "";
                /**
                 * Separate from the outer version field; the outer one sits on the element, this
                 * one inside the upgrade details.
                 */
                public String version = "";
            }
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // Serialises data at call time and returns buildApi's boolean unchanged.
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
