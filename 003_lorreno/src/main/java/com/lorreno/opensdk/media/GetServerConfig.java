/*
 * Requests the stream server configuration. build sends the token as JSON to
 * opensdk/getServerConfig, and the Response parses a server list plus a P2P auth id and a relay
 * flag.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetServerConfig extends BaseRequest {
    public static class RequestData {
        public String token = "";
    }

    public static class ResponseData {
        public static class ServersElement {
            public String host = "";
            public String port = "";
            public String type = "";
        }

        public List<ServersElement> servers = new ArrayList<ServersElement>();
        public String p2pAuthId = "";
        /**
         * Starts as true, so an instance created outside parsing reports relay as enabled.
         */
        public boolean p2pRelay = true;
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject dataParsd) {
            // Replaces data with a new object built from the reply; data is null before this runs.
            data = ApiUtils.fromJson(dataParsd, ResponseData.class);

        }
    }

    public RequestData data = new RequestData();

    @Override
    public boolean build(int iseq) {

        return buildApi("opensdk/getServerConfig", ApiUtils.toJson(data), iseq, "F");
    }

    @Override
    public BaseResponse createResponse() {

        return new Response();
    }
}
