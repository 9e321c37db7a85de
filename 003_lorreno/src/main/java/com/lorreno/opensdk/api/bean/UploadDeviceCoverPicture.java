/*
 * Uploads a cover picture for a device channel. pictureData, channelId, deviceId and the token
 * travel in params under the "pass" path. The parsed data is expected to carry its own id and a
 * result block whose data.url holds the address of the stored picture.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

public class UploadDeviceCoverPicture extends BaseRequest {

    public static class RequestData{

        public final String method = "uploadDeviceCoverPicture";

        /** 
         * 图片内容
        */

        public String pictureData = "";
        /** 
         * 通道
        */

        public String channelId = "";

        public String token = "";

        /** 
         * 设备id
        */

        public String deviceId = "";

    }

    public RequestData data   = new RequestData();


    /**
     * 调用云服务器api上传设备封面图片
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
        return new UploadDeviceCoverPicture.Response();
    }

    public static class ResponseData{



        public String id = "";

        /**
         * The reply data nests a second envelope with its own code and msg. These are separate
         * from the outer code and message that BaseResponse.parse reads, so the two pairs are held
         * apart.
         */
        public Result result  = new Result();

        public static class Result{

            public String msg = "";

            public Data data  = new Data();

             public static class Data {



                /**
                 * 返回的图片url
                 */

                public String url = "";

             }

            /**
             * 返回码
             */

            public String code = "";

         }


    }




}
