/*
 * Wraps the "deviceList" call. The caller sets queryRange and token on data, and build turns them
 * into JSON for buildApi with the "pass" path. The Response maps the reply into a count plus a
 * list of devices. Each device carries its login, stream and version details and its own list of
 * channels, so the reply is read as a three-level tree: ResponseData, then DevicesElement, then
 * ChannelsElement.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceList extends BaseRequest {

    public static class RequestData {
        public String queryRange = "";
        /**
         * Final, so callers cannot redirect this request to another method name.
         */
        public final String method = "deviceList";
        public String token = "";
    }

    public static class ResponseData {
        /**
         * Read straight from the reply; nothing here checks it against the size of devices.
         */
        public int count;
        public List<DevicesElement> devices = new ArrayList<DevicesElement>();

        public static class DevicesElement {
            public int platForm;
            public int privateStreamPort;
            public String devLoginPassword = "";
            public String baseline = "";
            public String ability = "";
            public String deviceId = "";
            public String version = "";
            public String devLoginName = "";
            public int encryptMode;
            public boolean canBeUpgrade;
            public String brand = "";
            public int streamPort;
            public int status;
            public String deviceCatalog = "";
            public String appId = "";
            public int channelNum;
            public String deviceModel = "";
            public String name = "";
            /**
             * Starts as an empty list on a newly made element, so code that builds elements by
             * hand can add channels without a null check.
             */
            public List<ChannelsElement> channels = new ArrayList<ChannelsElement>();

            public static class ChannelsElement {
                public boolean channelOnline;
                public String channelAbility = "";
                public String channelName = "";
                public String channelPicUrl = "";
                public int csStatus;
                /**
                 * Channels are keyed by an int here, while the request classes in this package
                 * pass channelId as a String.
                 */
                public int channelId;
                public boolean shareStatus;
            }
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // The path is "pass", not the "opensdk/pass" some sibling requests use. The last two
        // arguments are passed through unchanged to buildApi.
        return this.buildApi("pass", ApiUtils.toJson(data), id, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        /**
         * Null until parseData fills it from the reply object.
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject) {
            data = ApiUtils.fromJson(jsonObject, ResponseData.class);
        }
    }
}
