/*
 * Queries how far a device's upgrade has progressed. build sends the token, the deviceId and the
 * method name to the "pass" path, and parseData maps the reply's data onto status, version and
 * percent. All three are kept as strings.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class UpgradeProcessDevice extends BaseRequest {

    public static class RequestData{


        public String token = "";

        public final String method = "upgradeProcessDevice";

        /** 
         *  设备id
        */

        public String deviceId = "";

    }

    public RequestData data   = new RequestData();


    /**
     *  调用云服务器api查询设备升级进度
     */
    @Override
    public boolean build(int apiId) {
        return buildApi("pass", ApiUtils.toJson(data), apiId, "F");
    }

    public static class Response extends BaseResponse{

        public ResponseData data;

        @Override
        public void parseData(JSONObject result) {
            data = ApiUtils.fromJson(result, ResponseData.class);
        }
    }

    @Override
    public BaseResponse createResponse() {
        return new UpgradeProcessDevice.Response();
    }

    public static class ResponseData{


        public String status = "";
        /**
         * 升级版本
         */

        public String version = "";

        /**
         * percent is text and starts as an empty string, so check it before calling
         * Integer.parseInt or any arithmetic will fail on "".
         */
        public String percent = "";



    }




}
