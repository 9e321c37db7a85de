/*
 * Requests the beAuthDeviceList listing for a token and queryRange, and turns the reply into a
 * list of per-channel device entries. build serializes RequestData with MiscUtils.toJson and
 * forwards it to buildApi along with apiVersion. createResponse gives the Response that later maps
 * the reply JSON into ResponseData through MiscUtils.fromJson.
 */
package com.lorreno.opensdk.api.bean;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BeAuthDeviceList extends BaseRequest {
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
          /**
           * Starts as an empty ArrayList rather than null, so code iterating a freshly constructed
           * ResponseData sees zero entries.
           */
          public List<DevicesElement> devices = new ArrayList<>();
          /**
           * Each element mixes device fields such as deviceId, deviceModel, version and status
           * with channel fields such as channelId, channelName and channelOnline. channelId is an
           * int here, though the requests in this package send channelId as a String.
           */
          public static class DevicesElement {
               public String brand = "";
               public int csStatus;
               public int streamPort;
               public boolean canBeUpgrade;
               public int status;
               public String devLoginPassword = "";
               public String deviceCatalog = "";
               public String baseline = "";
               public String functions = "";
               public String ability = "";
               public String deviceModel = "";
               public String deviceId = "";
               public String name = "";
               public String channelName = "";
               public String version = "";
               public int channelId;
               public String channelPicUrl = "";
               public int encryptMode;
               public boolean channelOnline;
               public String devLoginName = "";
          }
    }

    public static class RequestData {
          public String queryRange = "";
          public final String method = "beAuthDeviceList";
          public String token = "";
    }
}
