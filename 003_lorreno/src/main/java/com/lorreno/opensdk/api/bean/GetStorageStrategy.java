/*
 * Wraps the "getStorageStrategy" call for one device channel. build passes the JSON of data to
 * buildApi on the "pass" path. The reply maps to a single strategy: a name, a strategyId, a
 * hasDefault flag and an int strategyStatus.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class GetStorageStrategy extends BaseRequest {

    public static class RequestData {
        public final String method = "getStorageStrategy";
        public String channelId = "";
        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {
        public String name = "";
        /**
         * An int, the same type as StrategiesElement.strategyId in GetStrategies.
         */
        public int strategyId;
        public boolean hasDefault;
        /**
         * Its values are not interpreted anywhere here.
         */
        public int strategyStatus;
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
