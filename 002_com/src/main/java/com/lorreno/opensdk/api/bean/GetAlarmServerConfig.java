/*
 * Fetches the alarm server list. build serializes data with ApiUtils.toJson and passes it to
 * buildApi with the request id and "F". parseData maps the reply onto a list of host, port and
 * type entries with ApiUtils.fromJson.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Like AccessToken, passes its own name to buildApi and serializes no method field. Only token
 * is sent.
 */
public class GetAlarmServerConfig extends BaseRequest {

    public static class RequestData {

        public String token = "";
    }

    public static class ResponseData {

        public List<ServersElement> servers = new ArrayList<>();

        public static class ServersElement {

            /**
             * The port is kept as a String, so callers must parse it before using it as a number.
             */
            public String port = "";
            public String type = "";
            public String host = "";
        }
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int requestId) {
        return buildApi("getAlarmServerConfig", ApiUtils.toJson(data), requestId,
                "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class Response extends BaseResponse {

        @Override
        public void parseData(JSONObject jsonObject) {
            data = ApiUtils
                    .fromJson(jsonObject, ResponseData.class);
        }

        /**
         * Null until parseData runs.
         */
        public ResponseData data;


    }
}
