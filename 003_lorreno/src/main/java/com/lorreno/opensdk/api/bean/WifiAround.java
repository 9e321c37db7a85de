/*
 * Asks a device which Wi-Fi networks it can see. build sends the token, the deviceId and the
 * method name to the "pass" path. parseData fills enable and a list with one WLanElement per
 * network, giving the SSID, signal strength, BSSID, auth text and link status.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WifiAround extends BaseRequest {

    public static class RequestData {

        public String token = "";

        public final String method = "wifiAround";

        public String deviceId = "";

    }

    public WifiAround.RequestData data = new WifiAround.RequestData();


    /**
     * 调用云服务器api查询wifi环境
     */
    @Override
    public boolean build(int apiId) {
        return buildApi("pass", ApiUtils.toJson(data), apiId, "F");
    }

    public static class Response extends BaseResponse {

        public WifiAround.ResponseData data;

        @Override
        public void parseData(JSONObject result) {
            data = ApiUtils.fromJson(result, WifiAround.ResponseData.class);
        }
    }

    @Override
    public BaseResponse createResponse() {
        return new WifiAround.Response();
    }

    public static class ResponseData {

        public boolean enable;

        /**
         * In a ResponseData built by its constructor, wLan is an empty list rather than null, so
         * iterating it before any reply arrives yields nothing.
         */
        public List<WLanElement> wLan = new ArrayList<>();

        public static class WLanElement {

            public String ssid = "";
            /**
             * wifi信号强度
             */

            public int intensity;
            /**
             *mac
             */

            public String bssid = "";

            public String auth = "";

            public int linkStatus;
        }

    }


}
