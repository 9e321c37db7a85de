/*
 * Queries beAuthDeviceList with a token and a queryRange string, using the path "opensdk/pass".
 * The reply is parsed into a ResponseData whose devices list holds one DevicesElement per entry,
 * with device fields and channel fields flattened into the same object.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 被分享的设备列表
 */
public class BeAuthDeviceList extends BaseRequest {

    public static class RequestData {
        /**
         * queryRange is passed on as given; the code does no checking of its value, and an empty
         * string is sent when it is left unset.
         */
        public String queryRange = "";
        public final String method = "beAuthDeviceList";
        public String token = "";
    }

    public static class ResponseData {
        /**
         * The list starts empty rather than null in a freshly built ResponseData, so code that
         * iterates over it on a default instance does not need a null check.
         */
        public List<DevicesElement> devices = new ArrayList<DevicesElement>();
        /**
         * Each element mixes device-level fields such as deviceModel and version with
         * channel-level fields such as channelName and channelOnline. channelId is an int here,
         * while the request classes in this package hold channelId as a String, so a value taken
         * from here has to be converted before it is passed to them.
         */
        public static class DevicesElement {
            public String brand = "";
            public int csStatus;
            public int streamPort;
            public boolean canBeUpgrade;
            public int status;
            public String devLoginPassword = "";
            public String deviceCatalog = "";
            public String baseline = "";
            public String functions = "";
            public String ability = "";
            public String deviceModel = "";
            public String deviceId = "";
            public String name = "";
            public String channelName = "";
            public String version = "";
            public int channelId;
            public String channelPicUrl = "";
            public int encryptMode;
            public boolean channelOnline;
            public String devLoginName = "";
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
