/*
 * Pages through the accounts that an account has authorized one level down. The request carries
 * count, the token and a nextAuthId cursor. The parsed reply lists authorizations, each with the
 * authorized phone number, an auth id and name, the shared devices and channels, and a role that
 * gives the granted functions, plus the cursor for the next page.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserAuthList extends BaseRequest {

    public static class RequestData{
        /** 
         *获取个数
        */

        public int count;

        /**
         * nextAuthId is the paging cursor; its default of 0 is what a first request sends.
         */
        public long nextAuthId;

        public String token = "";

        public final String method = "userAuthList";

    }

    public RequestData data   = new RequestData();


    /**
     *  调用云服务器api获取某账号下一级授权账号列表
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
        return new UserAuthList.Response();
    }

    public static class ResponseData{

        public List<AuthorizationsElement> authorizations  = new ArrayList<>();

        public static class AuthorizationsElement{



            /**
             * 授权用户手机号
             */

            public String phoneNumber = "";

            public long authId;

            public String authName = "";

            public List<AuthDevicesElement> authDevices  = new ArrayList<>();

            public static class AuthDevicesElement{

                public String channelId = "";

                public String channelName = "";

                public String deviceId = "";


            }

            public Role  role  = new Role();

            public static class Role {

                public long roleId;
                /**
                 * 权限等级名称
                 */

                public String roleName = "";
                /**
                 * 授权功能点
                 */

                public String authFunctions = "";


             }
        }


        /**
         * The returned cursor is a String while the request field is a long, so it needs
         * Long.parseLong before going into the next request; an empty string would throw
         * NumberFormatException there.
         */
        public String nextAuthId = "";


    }




}
