/*
 * Wraps the "getAuthFunctions" call, which needs only a token. build passes the JSON of data to
 * buildApi on the "pass" path. The reply maps to a list of function entries, each a function
 * string with a remark.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAuthFunctions extends BaseRequest {

    public static class RequestData {
        /**
         * Final, so it cannot be changed per request.
         */
        public final String method = "getAuthFunctions";
        public String token = "";
    }

    public static class ResponseData {
        public List<AuthFunctionsElement> authFunctions = new ArrayList<AuthFunctionsElement>();

        public static class AuthFunctionsElement {
            /**
             * A plain String; nothing here checks it against the functions strings carried by
             * other replies.
             */
            public String function = "";
            public String remark = "";
        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int id) {
        // Returns buildApi's result unchanged.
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
