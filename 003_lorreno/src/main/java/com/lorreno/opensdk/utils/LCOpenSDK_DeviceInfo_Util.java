/*
 * Builds Device objects that hold a device's encryption, login and port details, from one of two
 * sources. getDeviceStatus asks the server through LCOpenSDK_Api and copies the response fields;
 * it never returns null and leaves a status code in the shared mErrorCode. PlayTokenToObject
 * instead decrypts a play token locally with LCOpenSDK_Utils.decryptPlayToken into a byte buffer,
 * parses the UTF-8 text as JSON and fills a Device, including optional stream details. It returns
 * null when the token is empty or parsing fails. LCOpenSDK_Utils.decryptPic tries the token path
 * first and falls back to the server request.
 */
package com.lorreno.opensdk.utils;

import android.util.Log;

import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.api.LCOpenSDK_Api;
import com.lorreno.opensdk.media.Device;
import com.lorreno.opensdk.media.DeviceInfo;

import org.json.JSONObject;

/**
 *
 *         获取视频加密信息
 */
public class LCOpenSDK_DeviceInfo_Util {

    /**
     * Request timeout in milliseconds, one minute.
     */
    private static final int DMS_TIMEOUT = 1 * 60 * 1000;

    /**
     * Capacity in bytes of the buffer that receives the decrypted play token.
     */
    private static final int DESC_MAX_LEN = 500000;

    private final static String TAG = "Lcopen_DeviceInfo_Util";

    /**
     * Result of the last getDeviceStatus call, shared by all callers. It holds "0" on success, the
     * business code, the HTTP status as text (404 gives "404"), or "-1000" when the request
     * throws.
     */
    static String mErrorCode;


    /**
     * 获取视频加密信息
     *
     * @param token
     * @param deviceId
     * @return 设备信息
     */
    public static Device getDeviceStatus(String token, String deviceId) {

        // Reset first so a successful call never leaves an older error in place.
        mErrorCode = "0";

        Device tempDevice = new Device();

        DeviceInfo api = new DeviceInfo();
        api.data.token = token;
        api.data.deviceId = deviceId;

        try {
            // Any exception here or in the reads below lands in the catch and yields "-1000".
            DeviceInfo.Response apiRet = (DeviceInfo.Response) LCOpenSDK_Api.request(api, DMS_TIMEOUT);

            if (apiRet.getCode() == 200) {// HTTP state
                // Only a "0" business code copies data; any other code leaves tempDevice with
                // default values.
                if (apiRet.getApiRetCode().equals("0")) {// 业务异常code
                    // With no payload the caller still gets an empty Device, and mErrorCode stays
                    // "0".
                    if (apiRet.data == null) {
                        return tempDevice;
                    }
                    // Encryption is flagged only when the ability text contains "HSEncrypt" as a
                    // substring; encryptMode is copied either way.
                    if (apiRet.data.ability.contains("HSEncrypt")) {
                        tempDevice.setEncrypt(true);
                    }

                    tempDevice.setEncryptMode(apiRet.data.encryptMode);
                    tempDevice.setPlatForm(apiRet.data.platForm);
                    tempDevice.setDevLoginName(apiRet.data.devLoginName);
                    tempDevice.setDevLoginPassword(apiRet.data.devLoginPassword);

                    tempDevice.setRtspPort(apiRet.data.rtspPort);
                    tempDevice.setP2pPort(apiRet.data.p2pPort);
                    tempDevice.setHttpPort(apiRet.data.httpPort);
                    tempDevice.setPort(apiRet.data.port);
                    tempDevice.setAbility(apiRet.data.ability);

                    LCLogger.d(TAG, "(DeviceEncrypt)Request True, Encrypt ：" + tempDevice.isEncrypt()
                            + ", Mode : " + apiRet.data.encryptMode);

                } else {
                    LCLogger.w(TAG, "(DeviceEncrypt)Business Code : " + apiRet.getApiRetCode()
                            + ", Msg ：" + apiRet.getApiRetMsg() + ", ！NO_Encrypt！");

                    mErrorCode = apiRet.getApiRetCode();
                }
            } else {
                LCLogger.e(TAG, "(DeviceEncrypt)HTTP Code : " + apiRet.getCode()
                        + ", Msg ：" + apiRet.getDesc() + ", ！NO_Encrypt！");

                mErrorCode = String.valueOf(apiRet.getCode());
            }
        } catch (Exception e) {

            e.printStackTrace();
            mErrorCode = "-1000";
            LCLogger.e(TAG," mErrorCode : " + mErrorCode + "  getDeviceStatus  Exception  : " + e.toString());
        }

        // Every failure path also returns this Device, so callers must read mErrorCode to tell an
        // empty result from a filled one.
        return tempDevice;
    }

    /**
     *
     *  playToken 转成设备信息实体类
     *
     * @param playToken 需要解码的值
     * @param deviceId 设备ID
     * @param decryptKey 解密密钥
     */
    public static Device PlayTokenToObject(String playToken, String deviceId, String decryptKey){

        // A null or empty token returns null without any decryption.
        Device device = null;
        if(null == playToken || 0 == playToken.length()){
            return device;
        }

        device = new Device();
        String res = "";
        byte[] byteArrayDecrypt = new byte[DESC_MAX_LEN];
        // One-element array used as an in/out length: it goes in as the buffer capacity and is
        // read afterwards as the number of decrypted bytes.
        int[] byteArrayDecryptLen = new int[1];
        byteArrayDecryptLen[0] = DESC_MAX_LEN;
        // Its return code is not checked; whether decryption worked shows only through the JSON
        // parse below.
        LCOpenSDK_Utils.decryptPlayToken(playToken, playToken.length(), deviceId, deviceId.length(), decryptKey, decryptKey.length(), byteArrayDecrypt, byteArrayDecryptLen);
        try {
            // Only the first byteArrayDecryptLen[0] bytes are decoded.
            res = new String(byteArrayDecrypt, 0, byteArrayDecryptLen[0], "utf-8");
            LCLogger.d(TAG, "PlayTokenToObject res length = " + res.length());

            JSONObject deviceBody = new JSONObject(res);

            LCLogger.d(TAG, "deviceBody keys = " + deviceBody.length());

            // These five keys are required: getInt or getString throws when one is missing, and
            // the method then returns null.
            device.setPlatForm(deviceBody.getInt("platForm"));
            device.setDevLoginName(deviceBody.getString("devLoginName"));
            device.setDevLoginPassword(deviceBody.getString("devLoginPassword"));
            device.setAbility(deviceBody.getString("ability"));
            device.setEncryptMode(deviceBody.getInt("encryptMode"));
            if(deviceBody.has("salt")) {
                device.setSalt(deviceBody.getString("salt"));
            }
            if(deviceBody.has("streamPort")) {
                // streamPort arrives as a string and is parsed; a non-numeric value throws, and
                // the whole result becomes null.
                device.setStreamPort(Integer.parseInt(deviceBody.getString("streamPort")));
            }
            if(deviceBody.has("deviceCatalog")){
                device.setDeviceCatalog(deviceBody.getString("deviceCatalog"));
            }
            if(deviceBody.has("productId")){
                device.setProductId(deviceBody.getString("productId"));
            }
            if(deviceBody.has("p2pPort")){
                device.setP2pPort(deviceBody.getInt("p2pPort"));
            }

            if (deviceBody.has("streamInfo")) {

                JSONObject streamInfoBody = deviceBody.getJSONObject("streamInfo");
                LCLogger.d(TAG, "streamInfoBody keys = " + streamInfoBody.length());

                // Every streamInfo key below except project is required; a missing one discards
                // the whole Device.
                DeviceInfo.ResponseData.StreamInfo streamInfo = new DeviceInfo.ResponseData.StreamInfo();
                // Set to "true" for every stream built from a token, not read from the JSON.
                streamInfo.assistStream = "true";
                streamInfo.videoLimit = streamInfoBody.getInt("videoLimit");
                streamInfo.deviceType = streamInfoBody.getString("deviceType");
                streamInfo.skipAuth = streamInfoBody.getString("skipAuth");
                streamInfo.rtspToken = streamInfoBody.getString("rtspToken");
                streamInfo.timeLimit = streamInfoBody.getBoolean("timeLimit");
                streamInfo.requestType = streamInfoBody.getString("requestType");
                streamInfo.encrypt = streamInfoBody.getString("encrypt");
                streamInfo.type = streamInfoBody.getString("type");
                streamInfo.endTime = streamInfoBody.getString("endTime");
                streamInfo.owner = streamInfoBody.getString("owner");
                streamInfo.duration = streamInfoBody.getString("duration");
                streamInfo.windowNum = streamInfoBody.getString("windowNum");
                streamInfo.recordId = streamInfoBody.getString("recordId");
                streamInfo.startTime = streamInfoBody.getString("startTime");
                streamInfo.ownerType = streamInfoBody.getString("ownerType");
                // channelId is read as a number and stored as text, so 3 becomes "3".
                streamInfo.channelId = String.valueOf(streamInfoBody.getInt("channelId"));
                streamInfo.streamId = streamInfoBody.getString("streamId");
                streamInfo.streamAddr = streamInfoBody.getString("streamAddr");

                // project is optional and defaults to an empty string.
                if(streamInfoBody.has("project")){
                    streamInfo.project = streamInfoBody.getString("project");
                }else{
                    streamInfo.project = "";
                }
                device.setStreamInfo(streamInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "PlayTokenToObject JSONException: " + Log.getStackTraceString(e));
            // Any failure from decoding or parsing yields null rather than a partly filled Device.
            return null;
        }

        return device;
    }

}
