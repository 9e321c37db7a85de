/*
 * Describes the modifyDevicePwd call, which sends oldPwd and newPwd for one deviceId.
 * isValidResponse serializes data through CryptoUtils.toJson and passes it with the request id,
 * "pass" and "F" to buildRequest. parseData maps the reply onto a ResponseData that holds only a
 * placeholder.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.CryptoUtils;

import org.json.JSONObject;

public class ModifyDevicePwd extends BaseRequest {

    public static class RequestData {

        public String token = ""; /*accessToken,唯一标识*/
        public final String method = "modifyDevicePwd";
        public String newPwd = ""; /*新密码*/
        public String oldPwd = ""; /*旧密码*/
        public String deviceId = ""; /*设备ID*/
    }

    public static class ResponseData {

        public int _nouse; /*当前没有任何返回值*/
    }

    /**
     * Serialized as it stands when isValidResponse runs, so set token, deviceId and both passwords
     * first.
     */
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

        public ResponseData data;


    }
}
