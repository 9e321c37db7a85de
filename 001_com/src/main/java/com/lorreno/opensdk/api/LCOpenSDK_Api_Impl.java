/*
 * Sends each API request either to a device-specific handler or over one shared HttpTransport, and
 * can fetch a play token key in the background. Six request types are first offered to a handler
 * picked by the device's platform checks. Every other request, and any of the six not fully
 * answered by its handler, goes over HTTP, which needs setHost to have been called first or an
 * AssertionError is thrown. The shared transport sits in a lazily initialised holder whose first
 * use also loads the native libraries. setHost with a token starts a thread that requests the key
 * and posts it to the main thread, where it is stored in LCOpenSDK_Strore.
 */
package com.lorreno.opensdk.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lorreno.common.log.Logger;
import com.lorreno.opensdk.LibraryLoader;
import com.lorreno.opensdk.api.bean.ControlPTZ;
import com.lorreno.opensdk.api.bean.ModifyDeviceAlarmStatus;
import com.lorreno.opensdk.api.bean.ModifyDevicePwd;
import com.lorreno.opensdk.api.bean.QueryLocalRecordNum;
import com.lorreno.opensdk.api.bean.QueryLocalRecords;
import com.lorreno.opensdk.api.bean.UpgradeDevice;
import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.client.HttpTransport;
import com.lorreno.opensdk.api.client.ServerParameter;
import com.lorreno.opensdk.media.DeviceUpgrade;
import com.lorreno.opensdk.media.LCOpenSDK_Strore;
import com.lorreno.opensdk.media.ModifyDeviceAlarm;
import com.lorreno.opensdk.media.ModifyDevicePassword;
import com.lorreno.opensdk.media.PTZController;
import com.lorreno.opensdk.media.PTZInfo;
import com.lorreno.opensdk.media.QueryLocalRecord;

public class LCOpenSDK_Api_Impl {

    private static final String TAG = "LCOpenSDK_Api_Impl";

    /**
     * Receives the play token key from the fetch thread and stores it. The Handler is bound to
     * the main Looper, whichever thread first initialises this class.
     */
    private static Handler keyHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread. It reads the bundle entry "key" that fetchPlayTokenKey writes,
        // so both places must use the same name. If the entry is missing, getString yields null
        // and null is stored.
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String key = msg.getData().getString("key");
            LCOpenSDK_Strore.getInstance().setKey(key);
        }
    };

    /**
     * 设置服务器host
     *
     * @param host
     * @see #setHost(String, String)
     */
    public static void setHost(String host) {
        // Changes the single shared transport, so the new host applies to every later HTTP request
        // from any caller.
        SingletonHolder.apiClient.setHost(host);
    }

    public static void setHost(String host, String token) {
        SingletonHolder.apiClient.setHost(host);
        // The host is set before the fetch starts because the fetch thread sends through the same
        // transport. The method returns at once. The key arrives later, or not at all if the
        // request fails.
        fetchPlayTokenKey(token);
    }

    /**
     * The network call, with a 60000 ms timeout, runs on a new thread so the caller is not
     * blocked.
     */
    private static void fetchPlayTokenKey(String token) {
        Logger.d(TAG, " --------------method getPlayTokenKey was called----------------");
        final String[] mErrorCode = {"0"};
        new Thread(new Runnable() {
            @Override
            public void run() {

                GetPlayTokenKey playTokenKey = new GetPlayTokenKey();
                playTokenKey.data.token = token;

                try {
                    // The cast relies on GetPlayTokenKey.createResponse returning its own Response
                    // type. Because the call goes through request, the host check applies here
                    // too, and an AssertionError is not caught by the Exception handler below.
                    GetPlayTokenKey.Response playKeyResponse = (GetPlayTokenKey.Response) LCOpenSDK_Api_Impl.request(playTokenKey, 60000);
                    // The key is delivered only when the HTTP status is 200 and the business code
                    // is "0". Every other outcome is only logged and leaves the stored key
                    // unchanged.
                    if (playKeyResponse.getCode() == 200) {
                        if (playKeyResponse.getApiRetCode().equals("0")) {
                            Logger.d(TAG, "(GetPlayTokenKey)Request True : " + "0" + ", url = " + playKeyResponse.data.playTokenKey);
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("key", playKeyResponse.data.playTokenKey);
                            msg.setData(b);
                            // Sending through keyHandler makes setKey run on the main thread
                            // rather than on this worker thread.
                            keyHandler.sendMessage(msg);
                        } else {
                            Logger.w(TAG, "(GetPlayTokenKey)Business Code : " + playKeyResponse.getApiRetCode() + ", Msg ：" + playKeyResponse.getApiRetMsg());
                            mErrorCode[0] = playKeyResponse.getApiRetCode();
                        }
                    } else {
                        Logger.w(TAG, "(PlayTokenKey)HTTP Code : " + playKeyResponse.getCode() + ", Msg ：" + playKeyResponse.getDesc());
                        mErrorCode[0] = String.valueOf(playKeyResponse.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mErrorCode[0] = "-1000";
                    Logger.d(TAG, " mErrorCode : -1000  getPlayTokenKey  Exception  : " + e.toString());
                }
            }
        }).start();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BaseResponse request(BaseRequest request, int timeout) throws Exception {
        // The six request types are tested in order and the first match handles the request. Their
        // handlers may answer without any HTTP call. Every other request goes straight to the
        // shared transport.
        if (request instanceof QueryLocalRecordNum) {
            return requestLocalRecordNum((QueryLocalRecordNum) request, timeout);
        } else if (request instanceof QueryLocalRecords) {
            return requestLocalRecords((QueryLocalRecords) request, timeout);
        } else if (request instanceof ControlPTZ) {
            return requestControlPTZ((ControlPTZ) request, timeout);
        } else if (request instanceof ModifyDeviceAlarmStatus) {
            return requestModifyDeviceAlarmStatus((ModifyDeviceAlarmStatus) request, timeout);
        } else if (request instanceof ModifyDevicePwd) {
            return requestModifyDevicePwd((ModifyDevicePwd) request, timeout);
        } else if (request instanceof UpgradeDevice) {
            return requestUpgradeDevice((UpgradeDevice) request, timeout);
        } else {
            // AssertionError is an Error, not an Exception, so a caller that catches Exception
            // from this method will not catch it.
            if (SingletonHolder.apiClient.getHost() == null) {
                Log.e("LCOpenSDKInfo", "please call LCOpenSDK_Api.setHost()!!!!first");
                Log.e("LCOpenSDKInfo", "Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
                throw new AssertionError("please call LCOpenSDK_Api.setHost() first");
            }
            return SingletonHolder.apiClient.sendRequest(request, timeout);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BaseResponse request(BaseRequest request, int timeout, ServerParameter serverParameter) throws Exception {
        // The six special types are routed exactly as in the two-argument request and ignore
        // serverParameter. Only the generic branch uses it.
        if (request instanceof QueryLocalRecordNum) {
            return requestLocalRecordNum((QueryLocalRecordNum) request, timeout);
        } else if (request instanceof QueryLocalRecords) {
            return requestLocalRecords((QueryLocalRecords) request, timeout);
        } else if (request instanceof ControlPTZ) {
            return requestControlPTZ((ControlPTZ) request, timeout);
        } else if (request instanceof ModifyDeviceAlarmStatus) {
            return requestModifyDeviceAlarmStatus((ModifyDeviceAlarmStatus) request, timeout);
        } else if (request instanceof ModifyDevicePwd) {
            return requestModifyDevicePwd((ModifyDevicePwd) request, timeout);
        }else if (request instanceof UpgradeDevice) {
            return requestUpgradeDevice((UpgradeDevice) request, timeout);
        }else {
            // The shared host must be set even when serverParameter names its own server.
            if (SingletonHolder.apiClient.getHost() == null) {
                Log.e("LCOpenSDKInfo", "please call LCOpenSDK_Api.setHost()!!!!first");
                Log.e("LCOpenSDKInfo", "Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
                throw new AssertionError("please call LCOpenSDK_Api.setHost() first");
            }
            // There are three cases. An explicit serverParameter sends through a new transport
            // built for that server. Otherwise a positive keepAlive on the request uses the shared
            // transport's proxy send. Otherwise a plain send is made.
            if (serverParameter != null || request.getKeepAlive() > 0) {
                if (serverParameter != null) {
                    HttpTransport httpTransport = new HttpTransport();
                    // Host and port are joined as host:port, so port 8080 gives "<host>:8080". The
                    // secure flag comes from the port alone, and the request's keepAlive is
                    // overwritten with the server's value, which changes the caller's request
                    // object.
                    httpTransport.setHostPlain(serverParameter.getHost() + ":" + serverParameter.getPort());
                    httpTransport.setSecureFlag(serverParameter.getPort());
                    httpTransport.setScheme(serverParameter.getProtocol());
                    request.setKeepAlive(serverParameter.getKeepAlive());
                    return httpTransport.sendProxyRequest(request, timeout);
                } else {
                    return SingletonHolder.apiClient.sendProxyRequest(request, timeout);
                }
            } else {
                return SingletonHolder.apiClient.sendRequest(request, timeout);
            }
        }
    }

    /**
     * The channel id is carried in the variable named recordType. QueryLocalRecord uses token,
     * device and channel to decide whether it answers the query itself, and the request goes over
     * HTTP only when isEasy4ipDevice is false.
     */
    private static BaseResponse requestLocalRecordNum(QueryLocalRecordNum request, int timeout) throws Exception {
        String token = request.data.token;
        String cameraId = request.data.deviceId;
        String recordType = request.data.channelId;
        QueryLocalRecord queryLocalRecord = new QueryLocalRecord(token, cameraId, recordType);
        if (queryLocalRecord.isEasy4ipDevice()) {
            return queryLocalRecord.queryLocalRecordNum(request, timeout);
        }
        if (SingletonHolder.apiClient.getHost() == null) {
            Log.e("LCOpenSDKInfo", "please call LCOpenSDK_Api.setHost()!!!!first");
            Log.e("LCOpenSDKInfo", "Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
            throw new AssertionError("please call LCOpenSDK_Api.setHost() first");
        }
        return SingletonHolder.apiClient.sendRequest(request, timeout);
    }

    /**
     * Follows the same pattern as requestLocalRecordNum but hands off to queryLocalRecords.
     */
    private static BaseResponse requestLocalRecords(QueryLocalRecords request, int timeout) throws Exception {
        String token = request.data.token;
        String cameraId = request.data.deviceId;
        String channelName = request.data.channelId;
        QueryLocalRecord queryLocalRecord = new QueryLocalRecord(token, cameraId, channelName);
        if (queryLocalRecord.isEasy4ipDevice()) {
            return queryLocalRecord.queryLocalRecords(request, timeout);
        }
        if (SingletonHolder.apiClient.getHost() == null) {
            Log.e("LCOpenSDKInfo", "please call LCOpenSDK_Api.setHost()!!!!first");
            Log.e("LCOpenSDKInfo", "Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
            throw new AssertionError("please call LCOpenSDK_Api.setHost() first");
        }
        return SingletonHolder.apiClient.sendRequest(request, timeout);
    }

    private static BaseResponse requestControlPTZ(ControlPTZ request, int timeout) throws Exception {
        PTZInfo ptzInfo = new PTZInfo();
        String token = request.data.token;
        String cameraId = request.data.deviceId;
        String channelName = request.data.channelId;
        // The int cast drops any fractional part and truncates toward zero, and only the resulting
        // ints decide the direction below.
        int interval = (int) request.data.h;
        int intervalystart = (int) request.data.v;
        // equals on a string literal returns false for null without throwing. "last", an empty
        // string or null all mean Integer.MAX_VALUE. Any other text must parse as an int, or
        // Integer.valueOf throws NumberFormatException out of this method.
        if ("last".equals(request.data.duration) || "".equals(request.data.duration) || null == request.data.duration) {
            ptzInfo.duration = Integer.MAX_VALUE;
        } else {
            ptzInfo.duration = Integer.valueOf(request.data.duration);
        }

        // The signs of h (left/right) and v (up/down) pick one of eight commands, and the
        // negations make both parameters non-negative. param2 holds the horizontal amount, or the
        // vertical one for pure up or down, and param1 holds the vertical amount on diagonals. For
        // example h=-3, v=0 gives cmd 2 and param2 3, and h=2, v=-1 gives cmd 35, param1 1 and
        // param2 2. When both are zero no branch runs and ptzInfo keeps the values its constructor
        // set.
        if ((interval < 0) && (intervalystart == 0)) {
            ptzInfo.cmd = 2; //left
            ptzInfo.param2 = -interval;
        } else if ((interval > 0) && (intervalystart == 0)) {
            ptzInfo.cmd = 3; //right
            ptzInfo.param2 = interval;
        } else if ((interval == 0) && (intervalystart < 0)) {
            ptzInfo.cmd = 1; //down
            ptzInfo.param2 = -intervalystart;
        } else if ((interval == 0) && (intervalystart > 0)) {
            ptzInfo.cmd = 0; //up
            ptzInfo.param2 = intervalystart;
        } else if ((interval > 0) && (intervalystart > 0)) {
            ptzInfo.cmd = 33; //rightup
            ptzInfo.param1 = intervalystart;
            ptzInfo.param2 = interval;
        } else if ((interval > 0) && (intervalystart < 0)) {
            ptzInfo.cmd = 35;//rightdown
            ptzInfo.param1 = -intervalystart;
            ptzInfo.param2 = interval;
        } else if ((interval < 0) && (intervalystart > 0)) {
            ptzInfo.cmd = 32; //leftup
            ptzInfo.param1 = intervalystart;
            ptzInfo.param2 = -interval;
        } else if ((interval < 0) && (intervalystart < 0)) {
            ptzInfo.cmd = 34; //leftdown
            ptzInfo.param1 = -intervalystart;
            ptzInfo.param2 = -interval;
        }

        int param3 = 0;

        // ptzInfo is used only when the controller handles the device itself, and controlPTZ
        // receives no timeout. The HTTP path sends the original request instead.
        PTZController ptzController = new PTZController(token, cameraId, channelName);
        if (ptzController.isEasy4ipDevice()) {
            return ptzController.controlPTZ(request, ptzInfo);
        }
        if (SingletonHolder.apiClient.getHost() == null) {
            Log.e("LCOpenSDKInfo", "please call LCOpenSDK_Api.setHost()!!!!first");
            Log.e("LCOpenSDKInfo", "Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
            throw new AssertionError("please call LCOpenSDK_Api.setHost() first");
        }
        return SingletonHolder.apiClient.sendRequest(request, timeout);
    }

    private static BaseResponse requestModifyDeviceAlarmStatus(ModifyDeviceAlarmStatus request, int timeout) throws Exception {
        ModifyDeviceAlarmStatus.Response mResponse;
        String token = request.data.token;
        String deviceId = request.data.deviceId;
        String channelId = request.data.channelId;
        boolean status = request.data.enable;
        ModifyDeviceAlarm modifyDeviceAlarm = new ModifyDeviceAlarm(token, deviceId, channelId);
        // On platform 0 the change is first applied through ModifyDeviceAlarm. Any code other than
        // "0", including null, is returned at once. On "0" the method goes on to send the same
        // request over HTTP as well.
        if (modifyDeviceAlarm.isPlatform0()) {
            mResponse = (ModifyDeviceAlarmStatus.Response) modifyDeviceAlarm.modifyDeviceAlarmStatus(request, status, timeout);

            if (!"0".equals(mResponse.getApiRetCode())) {
                return mResponse;
            }
        }

        if (SingletonHolder.apiClient.getHost() == null) {
            Log.e("LCOpenSDKInfo", "please call LCOpenSDK_Api.setHost()!!!!first");
            Log.e("LCOpenSDKInfo", "Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
            throw new AssertionError("please call LCOpenSDK_Api.setHost() first");
        }

        return SingletonHolder.apiClient.sendRequest(request, timeout);
    }

    private static BaseResponse requestModifyDevicePwd(ModifyDevicePwd request, int timeout) throws Exception {
        ModifyDevicePwd.Response mResponse;
        String token = request.data.token;
        String deviceId = request.data.deviceId;
        ModifyDevicePassword modifyDevicePassword = new ModifyDevicePassword(token, deviceId);
        // Password changes follow the same two-stage pattern, used for platform 1 or platform 0.
        if (modifyDevicePassword.isPlatform1() || modifyDevicePassword.isPlatform0()) {
            mResponse = (ModifyDevicePwd.Response) modifyDevicePassword.modifyDevicePassword(request, timeout);

            if (!"0".equals(mResponse.getApiRetCode())) {
                return mResponse;
            }
        }
        if (SingletonHolder.apiClient.getHost() == null) {
            Log.e("LCOpenSDKInfo", "please call LCOpenSDK_Api.setHost()!!!!first");
            Log.e("LCOpenSDKInfo", "Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
            throw new AssertionError("please call LCOpenSDK_Api.setHost() first");
        }
        
        return SingletonHolder.apiClient.sendRequest(request, timeout);
    }

    private static BaseResponse requestUpgradeDevice(UpgradeDevice request, int timeout) throws Exception {
        UpgradeDevice.Response mResponse;
        String token = request.data.token;
        String deviceId = request.data.deviceId;
        // The DeviceUpgrade instance is held in a variable named modifyDevicePassword.
        DeviceUpgrade modifyDevicePassword = new DeviceUpgrade(token, deviceId, "");
        if (modifyDevicePassword.isEasy4ipDevice()) {
        	// For Easy4ip devices no HTTP call is made. An empty callback string becomes a built
        	// body with code "1", and any other string becomes code "0". Both report HTTP status
        	// 200, so callers must read the business code to tell them apart.
        	String callback=modifyDevicePassword.upgradeDevice(token, deviceId, "", timeout);
            mResponse = (UpgradeDevice.Response)new UpgradeDevice().createResponse();
            if(callback.equals("")){
            	mResponse.setBody("{\"result\":{\"msg\":\"failure\",\"code\":\"1\"}}");
            	mResponse.setCode(200);
            	mResponse.setDesc("upgradeDevice failed");
            	mResponse.parse(0);
            }else{
            	mResponse.setBody("{\"result\":{\"msg\":\"success\",\"code\":\"0\"}}");
            	mResponse.setCode(200);
            	mResponse.setDesc("success");
            	mResponse.parse(0);
            }

            return mResponse;
        }else if(modifyDevicePassword.isP2PDevice()){
        	 mResponse = (UpgradeDevice.Response)new UpgradeDevice().createResponse();
        	 mResponse.setBody("{\"result\":{\"msg\":\"This device not support cloud upgrade!\",\"code\":\"1\"}}");
        	 mResponse.setCode(200);
        	 mResponse.setDesc("upgradeDevice failed");
        	 mResponse.parse(0);
        	 return mResponse;
        }
        if (SingletonHolder.apiClient.getHost() == null) {
            Log.e("LCOpenSDKInfo", "please call LCOpenSDK_Api.setHost()!!!!first");
            Log.e("LCOpenSDKInfo", "Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
            throw new AssertionError("please call LCOpenSDK_Api.setHost() first");
        }

        return SingletonHolder.apiClient.sendRequest(request, timeout);
    }

    /**
     * Holder idiom: the JVM initialises this class on the first access to apiClient. It creates
     * the one shared transport and then calls LibraryLoader.init, whose static block loads the
     * native libraries before the first request through the transport is sent.
     */
    private static class SingletonHolder {

        private static HttpTransport apiClient = new HttpTransport();

        static{
            LibraryLoader.init();
        }
    }
}
