/*
 * Wraps the "getStrategies" call for one deviceId. build hands the JSON of data to buildApi on the
 * "pass" path. The reply maps to a list of strategies, each with an id, name, time limits, fee,
 * description and picture URL.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetStrategies extends BaseRequest {

    public static class RequestData {
        public final String method = "getStrategies";
        public String token = "";
        public String deviceId = "";
    }

    public static class ResponseData {
        public List<StrategiesElement> strategies = new ArrayList<StrategiesElement>();

        /**
         * Its strategyId has the same int type as the one in GetStorageStrategy's reply.
         */
        public static class StrategiesElement {
            public int strategyId;
            public String name = "";
            /**
             * Both limit fields and fee are Strings, so any arithmetic on them needs parsing
             * first.
             */
            public String timeLimit = "";
            public String recordStorageTimeLimit = "";
            public String fee = "";
            public String description = "";
            public String picUrl = "";
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // Serialises data at call time.
        return this.buildApi("pass", ApiUtils.toJson(data), id, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {
        /**
         * Null until parseData runs.
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject jsonObject) {
            data = ApiUtils.fromJson(jsonObject, ResponseData.class);
        }
    }
}
