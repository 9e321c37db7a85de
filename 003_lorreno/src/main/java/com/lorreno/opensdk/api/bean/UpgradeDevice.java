/*
 * Asks the cloud API to upgrade one device: build serializes the token, the deviceId and the fixed
 * method name, and posts them to "opensdk/pass" without a system block. The reply's data is parsed
 * into a ResponseData that carries nothing else.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class UpgradeDevice extends BaseRequest {

    public static class RequestData {


        public String token = "";

        public final String method = "upgradeDevice";


        public String deviceId = "";

    }

    public UpgradeDevice.RequestData data = new UpgradeDevice.RequestData();


    /**
     * 调用云服务器api升级设备
     */
    @Override
    public boolean build(int apiId) {
        // This path differs from the "pass" used by the other requests here, so the final URI is
        // the base path plus "opensdk/pass".
        return buildApi("opensdk/pass", ApiUtils.toJson(data), apiId, "F");
    }

    public static class Response extends BaseResponse {

        public UpgradeDevice.ResponseData data;

        @Override
        public void parseData(JSONObject result) {
            data = ApiUtils.fromJson(result, UpgradeDevice.ResponseData.class);

        }
    }

    @Override
    public BaseResponse createResponse() {
        return new UpgradeDevice.Response();
    }

    public static class ResponseData {

        /**
         * _nouse is the only field, so the outcome has to be read from the response's code and
         * message, not from data.
         */
        public int _nouse;


    }


}
