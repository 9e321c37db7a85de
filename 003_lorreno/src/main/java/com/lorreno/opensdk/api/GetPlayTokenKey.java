/*
 * Describes one API call to opensdk/getPlayTokenKey. The caller fills data.token, then build turns
 * data into JSON and passes it to buildApi with the given id and the fixed flag "F".
 * createResponse supplies the matching Response, whose parseData maps the returned JSON onto
 * ResponseData, so a caller can read response.data.playTokenKey.
 */
package com.lorreno.opensdk.api;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.ApiUtils;

import org.json.JSONObject;

class GetPlayTokenKey extends BaseRequest
{

    // Response Data Struct
    public static class ResponseData
    {
        /**
         * Starts as an empty string and is replaced by whatever fromJson reads from the response.
         */
        public String playTokenKey= "";
    }

    // Request Data Struct
    public static class RequestData
    {
        public String token = "";
    }

    public RequestData data = new RequestData();


    public boolean build(int id)
    {
        return buildApi("opensdk/getPlayTokenKey", ApiUtils.toJson(data), id, "F");
    }

    public  BaseResponse createResponse()
    {
        return new GetPlayTokenKey.Response();
    }

    public static class  Response extends  BaseResponse
    {

        public GetPlayTokenKey.ResponseData data;

        public void  parseData(JSONObject json)
        {
            data = ApiUtils.fromJson(json, GetPlayTokenKey.ResponseData.class);
        }

    }
}
