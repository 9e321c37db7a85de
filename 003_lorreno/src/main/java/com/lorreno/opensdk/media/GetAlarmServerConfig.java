/*
 * Requests the alarm server list. build serializes the public data field, which holds only a
 * token, as JSON for the getAlarmServerConfig call. The paired Response parses the reply's data
 * object into a list of host, port and type entries.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetAlarmServerConfig extends BaseRequest {
    public static class Response extends BaseResponse {

        /**
         * Null until parseData runs, and each parse replaces it.
         */
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataParsd) {

            data = ApiUtils.fromJson(dataParsd, ResponseData.class);
        }
    }

    public static class ResponseData {
        public static class ServersElement {
            public String host = "";
            public String port = "";
            public String type = "";
        }

        public List<ServersElement> servers = new ArrayList<ServersElement>();
    }

    public static class RequestData {
        public String token = "";
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int iseq) {

        // data is serialized when build runs, so token must be set before build is called; iseq is
        // passed through unchanged.
        return buildApi("getAlarmServerConfig", ApiUtils.toJson(data), iseq, "F");
    }

    @Override
    public BaseResponse createResponse() {

        return new Response();
    }
}
