/*
 * Lists the strategies available for a device. build(id) forwards c.a(data) to buildApi as a
 * "pass" call with flag "F". The Response from createResponse fills data with one
 * StrategiesElement per strategy.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.c;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetStrategies extends BaseRequest {

    public static class ResponseData {
        public static class StrategiesElement {
            public String fee = "";
            public String recordStorageTimeLimit = "";
            public String description = "";
            public String picUrl = "";
            public String timeLimit = "";
            public String name = "";
            /**
             * strategyId is an int, matching the int strategyId in GetStorageStrategy, while fee
             * and the time limits are kept as strings.
             */
            public int strategyId;
        }
        /**
         * Starts as an empty ArrayList on construction, so an object with no strategies added has
         * size 0, not null.
         */
        public List<StrategiesElement> strategies;
        {
            strategies = new ArrayList<StrategiesElement>();
        }
    }

    public static class RequestData {
        public final String method = "getStrategies";
        public String token = "";
        public String deviceId = "";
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
