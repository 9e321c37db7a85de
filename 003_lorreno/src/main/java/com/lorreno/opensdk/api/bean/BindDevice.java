/*
 * Sends the bindDevice request, which carries a deviceId and a code, with the path "opensdk/pass".
 * Its Response parses the reply into a ResponseData whose only field is _nouse.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

/**
 * 绑定设备
 */
public class BindDevice extends BaseRequest {

    public static class RequestData {
        public String token = "";
        public String deviceId = "";
        public final String method = "bindDevice";
        /**
         * code is sent as an ordinary string field; the class does no validation, so an empty code
         * is passed to buildApi unchanged.
         */
        public String code = "";
    }

    public static class ResponseData {
        public int _nouse;
    }

    public RequestData data = new RequestData();


    @Override
    public boolean build(int nUserId) {
        // The payload is built from data as it stands at this call; fill in deviceId and code
        // first.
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
