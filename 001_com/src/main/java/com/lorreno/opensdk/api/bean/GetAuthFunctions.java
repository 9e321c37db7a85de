/*
 * Requests getAuthFunctions with only a token. build(id) passes c.a(data) to buildApi as a "pass"
 * call with flag "F". The Response from createResponse sets data from the reply JSON through c.a,
 * giving a list of function and remark string pairs.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.c;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAuthFunctions extends BaseRequest {

    public static class ResponseData {
        public static class AuthFunctionsElement {
            public String function = "";
            public String remark = "";
        }
        /**
         * Initialised to an empty ArrayList, so a constructed ResponseData reports zero functions
         * instead of a null list.
         */
        public List<AuthFunctionsElement> authFunctions;
        {
            authFunctions = new ArrayList<AuthFunctionsElement>();
        }
    }

    public static class RequestData {
        public final String method = "getAuthFunctions";
        public String token = "";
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
