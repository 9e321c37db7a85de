/*
 * Reads a device's info, registers a cloud server host and port on it, and sets its Wi-Fi, each
 * through a device address the caller supplies. Every method fills an IOT URL template with that
 * address and posts with OpenHttpSend.executeIot, passing the shared TIME_OUT. Only the info query
 * parses the JSON reply into ResponseData; the other two ignore the reply. Failures reach the
 * caller as BusinessException from the send layer.
 */
package com.lorreno.common.net;

import com.google.gson.JsonObject;
import com.lorreno.opensdk.burypoint.LCOpenSDK_BuryPoint;
import com.lorreno.opensdk.data.ResponseData;

import java.util.HashMap;

public class OpenApiManager {
    /**
     * Passed as the timeout by all three request methods below.
     */
    private static int TIME_OUT = 45000;
    private static int DMS_TIME_OUT = 45000;

    public static ResponseData getIotDeviceInfoByHotsPort(String disributeAddr) throws BusinessException{
        // A null parameter map makes executeIot send an empty map, so this query posts the body
        // "{}".
        JsonObject response = OpenHttpSend.executeIot(null, String.format(IOT.GET_IOTDEVICEINFO_BYHOTSPORT,disributeAddr), TIME_OUT);
        ResponseData.ResponseParser parser = new ResponseData.ResponseParser();
        parser.parse(response);
        return parser.result;
    }

    /**
     * 设备添加云平台
     */
    public static void regserverConf(String disributeAddr) throws BusinessException{
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("addr", IOT.IOT_REG_CLOUD_HOST);
        paramsMap.put("port",IOT.IOT_REG_CLOUD_PORT);
        // The reply is ignored, so success means only that no BusinessException was thrown.
        OpenHttpSend.executeIot(paramsMap, String.format(IOT.REGSERVER_CONF,disributeAddr), TIME_OUT);
    }

    /**
     * 设备配网
     */
    public static void setIotNetworkInfo(String disributeAddr,String SSID, String password, String encryption) throws BusinessException{
        HashMap<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("SSID", SSID);
        paramsMap.put("BSSID", SSID);
        paramsMap.put("encryption", encryption);
        // The request ID is read from LCOpenSDK_BuryPoint at call time, once per call.
        paramsMap.put("requestID", LCOpenSDK_BuryPoint.getRequestid());
        paramsMap.put("password", password);
        OpenHttpSend.executeIot(paramsMap,String.format(IOT.WIRELESS_WIFI_SET,disributeAddr),TIME_OUT);
    }

    public static class IOT{
        public static String IOT_REG_CLOUD_HOST = "cloud-registry.example";
        public static int IOT_REG_CLOUD_PORT = 10001;
        public static String GET_DEVICEINFO_FORBIND = "iot.manager.GetDeviceInfoForBind";
        public static String BIND_DEVICE = "iot.manager.BindDevice";
        private static String PREFIX = "http://";
        private static String THING_HOST = "%s:13015/things";
        private static String VERSION = "/v1";
        /**
         * These are built from PREFIX, THING_HOST and VERSION during static initialization, so
         * those three must stay declared above them.
         */
        public static String GET_IOTDEVICEINFO_BYHOTSPORT = PREFIX + THING_HOST + VERSION + "/deviceinfo/get";
        public static String REGSERVER_CONF = PREFIX + THING_HOST + VERSION + "/dcs/cloud/regserver/conf";
        public static String WIRELESS_WIFI_SET = PREFIX + THING_HOST + VERSION + "/wireless/wifi/set";
        public static String KEEPALIVE = PREFIX + THING_HOST + VERSION + "/dcs/keepalive";
        public static String DEVICE_LOGIN = PREFIX + THING_HOST + VERSION + "/dcs/login";
    }
}
