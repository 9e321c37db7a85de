/*
 * Fetches bindDeviceInfo for one deviceId and maps the reply into a device record with a nested
 * list of its channels. build serializes RequestData with MiscUtils.toJson and hands it to
 * buildApi with apiVersion. createResponse supplies the Response whose parseData converts the
 * reply through MiscUtils.fromJson.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BindDeviceInfo extends BaseRequest {
    public RequestData data = new RequestData();

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    @Override
    public boolean build(int apiVersion) {
        return this.buildApi("pass",MiscUtils.toJson(this.data),apiVersion,"F");
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject json) {
            this.data = MiscUtils.fromJson(json, ResponseData.class);
        }
    }

    public static class ResponseData {
          public String brand = "";
          public String baseline = "";
          public String appId = "";
          public String deviceModel = "";
          /**
           * Initialized to an empty ArrayList, so a freshly constructed ResponseData has zero
           * channels instead of a null list.
           */
          public List<ChannelsElement> channels = new ArrayList<>();
          public String name = "";
          public String deviceId = "";
          /**
           * channelNum is a separate int from channels, and nothing here checks it against
           * channels.size().
           */
          public int channelNum;
          public boolean canBeUpgrade;
          public String version = "";
          public String ability = "";
          public int status;
          public int encryptMode;
          public String deviceCatalog = "";
          public int platForm;
          public static class ChannelsElement {
               public int alarmStatus;
               public String channelName = "";
               /**
                * shareStatus and channelOnline are booleans and csStatus is an int here, unlike
                * the String fields of the same names in BindDeviceChannelInfo.
                */
               public boolean shareStatus;
               public String channelAbility = "";
               public String channelPicUrl = "";
               public int channelId;
               public boolean channelOnline;
               public int csStatus;
          }
    }

    public static class RequestData {
          public String token = "";
          public final String method = "bindDeviceInfo";
          public String deviceId = "";
    }
}
