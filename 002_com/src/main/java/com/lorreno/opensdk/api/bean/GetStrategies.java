/*
 * Describes the getStrategies call for one deviceId and parses the returned list of strategies.
 * isValidResponse serializes data with CryptoUtils.toJson and passes it with the request id,
 * "pass" and "F" to buildRequest. createResponse hands back the Response whose parseData fills
 * ResponseData.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetStrategies extends BaseRequest {

    public static class RequestData {

        public final String method = "getStrategies";
        public String token = ""; /*accessToken,唯一标识*/
        public String deviceId = ""; /*设备Id*/
    }

    public static class ResponseData {

        public List<StrategiesElement> strategies = new ArrayList<>();

        public static class StrategiesElement {

            public int strategyId;
            public String picUrl = "";
            public String recordStorageTimeLimit = "";
            /**
             * fee, timeLimit and recordStorageTimeLimit arrive as Strings; only strategyId is
             * numeric, so parse the others before comparing them.
             */
            public String fee = "";
            public String timeLimit = "";
            public String description = "";
            public String name = "";
        }
    }

    public RequestData data = new RequestData();


    @Override
    public boolean isValidResponse(int requestId) {
        return buildRequest("pass", CryptoUtils.toJson(data), requestId,
                "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        @Override
        public void parseData(JSONObject jsonObject) {
            data = CryptoUtils
                    .fromJson(jsonObject, ResponseData.class);
        }

        /**
         * Null until parseData runs; a new ResponseData starts with an empty strategies list.
         */
        public ResponseData data;


    }
}
