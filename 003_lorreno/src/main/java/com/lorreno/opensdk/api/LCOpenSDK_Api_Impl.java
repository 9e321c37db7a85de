/*
 * Static entry point to the SDK's HTTP API. initOpenApi sets the shared client's host, writes
 * signing settings into ClientConfig, starts background threads that fetch the play token key and
 * check server configuration, records app and SDK details, and commits a fixed ability config.
 * request then routes each BaseRequest: six device request types go to helpers that first ask a
 * device-specific object whether it can handle the call itself, and any other request goes through
 * the shared ApiHttpClient. Several paths throw AssertionError when no host has been set, while
 * the two-argument request only logs.
 */
package com.lorreno.opensdk.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lorreno.common.ability.AbilityManager;
import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.Loader;
import com.lorreno.opensdk.api.bean.ControlPTZ;
import com.lorreno.opensdk.api.bean.ModifyDeviceAlarmStatus;
import com.lorreno.opensdk.api.bean.ModifyDevicePwd;
import com.lorreno.opensdk.api.bean.QueryLocalRecordNum;
import com.lorreno.opensdk.api.bean.QueryLocalRecords;
import com.lorreno.opensdk.api.bean.UpgradeDevice;
import com.lorreno.opensdk.api.client.ApiHttpClient;
import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.client.ClientConfig;
import com.lorreno.opensdk.api.client.ServerParameter;
import com.lorreno.opensdk.data.AppInfo;
import com.lorreno.opensdk.data.CommonSdkConfig;
import com.lorreno.opensdk.data.SdkInfo;
import com.lorreno.opensdk.data.UserEnvironmentData;
import com.lorreno.opensdk.media.DeviceUpgrade;
import com.lorreno.opensdk.media.LCOpenSDK_Strore;
import com.lorreno.opensdk.media.ModifyDeviceAlarm;
import com.lorreno.opensdk.media.ModifyDevicePassword;
import com.lorreno.opensdk.media.PTZController;
import com.lorreno.opensdk.media.PTZInfo;
import com.lorreno.opensdk.media.QueryLocalRecord;
import com.lorreno.opensdk.media.rest.RunnableRest;

public class LCOpenSDK_Api_Impl {
    private static final String LOG_TAG = "LCOpenSDK_Api_Impl";

    /**
     * The JVM initializes this holder on first access to client, once. The field initializer runs
     * before the static block, so the client exists before Loader.init executes.
     */
    private static class SingletonHolder
    {
        /**
         * One client is shared by every static method here, so a host set by setHost or
         * initOpenApi applies to all later requests.
         */
        private static ApiHttpClient client = new ApiHttpClient();

        static
        {
            Loader.init();
        }
    }

    @Deprecated
    public static void setHost(final String url) {
        SingletonHolder.client.setHost(url);
    }

    /**
     * The null checks in this class treat a null host returned here as meaning initialization has
     * not happened.
     */
    public static String getHost() {
       return SingletonHolder.client.getHost();
    }

    /**
     * The token fetch and server check run on their own threads, so this returns 0 before they
     * finish. It returns 0 on every path, and any failure of those background calls is only
     * logged.
     */
    public static int initOpenApi(Context context, String host, String token) {
        SingletonHolder.client.setHost(host);

        //根据域名选择环境配置
        if (null==host || !host.contains("easy4ip.com")) {
            initDefaultConfig();
        } else {
            initEasy4ipConfig();
        }

        //初始化播放展示Token
        getPlayTokenKey(token);

        //初始化域名环境检测
        checkServerConfigAsync(token);

        //上报日志环境
        initUserEnvironment(token, host);

        // Only link_mts2p2p is present in this JSON, so the other three getters read fields that
        // the JSON leaves unset.
        applyAbilityConfig("{\"link_mts2p2p\":1}");
        return 0;
    }

    /**
     * The five ClientConfig values are static, so each initOpenApi call overwrites those left by
     * the previous one.
     */
    private static void initDefaultConfig() {
        String clientVersion = "cM+cy>{zOV#XHTaVN#@o&9vd(f{dT!I1%!TJ`nSB.ue|8Yw/sVkv|^E/4.v2Il@Q";
        // The doubled backslash in the literal is a single backslash character, so signKey is
        // openDefault, one backslash, then clientVersion.
        String signKey = "openDefault\\" + clientVersion;
        String signSecret = "nhp>l_gsRG2*g6GUzaWpChrE]$Fs1L5f>>hA/8>CX0/5f40QRC#c3FK5OPbJ|o+*";
        String signIv = "W(q>|o7Rcz.N@y7!T]qQ}21wpcJ3<)GyVVA#IBJ(W(n[qe#tsxtECNHvs(C)B$sX";
        String signAes = "Nm2f6SiuwHrQ&w!oSPMn/BCkxJDj%L7c5w$m&a8O54l|^l]ZQDCV|]JSc4X/U*q8";
        ClientConfig.setClientVersion(clientVersion);
        ClientConfig.setSignSecret(signSecret);
        ClientConfig.setCryptoKey(signIv);
        ClientConfig.setCryptoIv(signAes);
        ClientConfig.setSignKey(signKey);
    }

    /**
     * Chosen only when the host contains the substring checked in initOpenApi; it writes the same
     * five ClientConfig settings.
     */
    private static void initEasy4ipConfig() {
        String clientVersion = "cM+cy>{zOV#XHTaVN#@o&9vd(f{dT!I1%!TJ`nSB.ue|8Yw/sVkv|^E/4.v2Il@Q";
        String signKey = "openDefault\\" + clientVersion;
        String signSecret = "nhp>l_gsRG2*g6GUzaWpChrE]$Fs1L5f>>hA/8>CX0/5f40QRC#c3FK5OPbJ|o+*";
        String signIv = "W(q>|o7Rcz.N@y7!T]qQ}21wpcJ3<)GyVVA#IBJ(W(n[qe#tsxtECNHvs(C)B$sX";
        String signAes = "Nm2f6SiuwHrQ&w!oSPMn/BCkxJDj%L7c5w$m&a8O54l|^l]ZQDCV|]JSc4X/U*q8";
        ClientConfig.setClientVersion(clientVersion);
        ClientConfig.setSignSecret(signSecret);
        ClientConfig.setCryptoKey(signIv);
        ClientConfig.setCryptoIv(signAes);
        ClientConfig.setSignKey(signKey);
    }

    /**
     * Gson maps the JSON onto CommonSdkConfig and throws on malformed input. The four values are
     * pushed into AbilityManager, and commitConfig runs only after all four setters have been
     * called.
     */
    private static void applyAbilityConfig(String c) {
        Gson gson = new Gson();
        CommonSdkConfig config = gson.fromJson(c, CommonSdkConfig.class);
        AbilityManager.setMts2P2P(config.getLinkMts2p2p());
        AbilityManager.setCustomPlayPids(config.getCustomPlayPids());
        AbilityManager.configCloudplayConntype(config.getCloudplayConnType());
        AbilityManager.forceV6(config.getUseUrlV6());

        AbilityManager.commitConfig();
    }

    /**
     * The token passed in is stored as the app id and the host as the session token; the remaining
     * fields are copied from AppInfo.
     */
    private static void initUserEnvironment(String token, String host) {
        SdkInfo.getInstance()
                .setAppId(token)
                .setPackageName(AppInfo.getInstance().getPackageName())
                .setClientId(AppInfo.getInstance().getClientId())
                .setSessionToken(host);
        UserEnvironmentData.getInstance()
                .setAppName(AppInfo.getInstance().getAppName())
                .setAppVersion(AppInfo.getInstance().getAppVersion())
                .setAppSoloId(AppInfo.getInstance().getAppSoloId())
                .setMobileVersion(AppInfo.getInstance().getMobileVersion())
                .setTime(String.valueOf(System.currentTimeMillis()));
    }


    /**
     * 初始化获取云链接PlayTokenKey
     * @param token 登陆获取到的Token
     */
    public static void getPlayTokenKey(final String token){
        LCLogger.d(LOG_TAG, " --------------method getPlayTokenKey was called----------------");
        // A one-element array lets the anonymous Runnable write the code despite the
        // effectively-final rule; it is only read by the log line in the catch block.
        final String [] errorCode={"0"};
        new Thread(new Runnable() {
            public void run() {
                GetPlayTokenKey request = new GetPlayTokenKey();
                request.data.token = token;
                GetPlayTokenKey.Response response;
                try {
                    // The timeout is 60 * 1000 = 60000 ms. GetPlayTokenKey matches none of the six
                    // special types, so the two-argument request sends it through the shared
                    // client, and the cast relies on that client building the response via
                    // createResponse.
                    response = (GetPlayTokenKey.Response)request(request,60*1000);
                    // Two checks must both pass before the key is stored. For example, HTTP 200
                    // with an API code of "1" is logged as a business error, errorCode becomes
                    // "1", and no key is saved.
                    if (response.getCode() == 200) {
                        if (response.getApiRetCode().equals("0")) {
                            LCLogger.d(LOG_TAG, "(GetPlayTokenKey)Request True : " + response.getApiRetCode()+", url = "+response.data.playTokenKey);
                            // The key is kept in the LCOpenSDK_Strore singleton, where later code
                            // can read it after this thread finishes.
                            LCOpenSDK_Strore.getInstance().setKey(response.data.playTokenKey);
                        } else {
                            LCLogger.w(LOG_TAG, "(GetPlayTokenKey)Business Code : " + response.getApiRetCode()+", Msg ："+response.getApiRetMsg());
                            errorCode[0] = response.getApiRetCode();
                        }
                    } else {
                        LCLogger.w(LOG_TAG, "(PlayTokenKey)HTTP Code : " + response.getCode()+", Msg ："+response.getDesc());
                        errorCode[0] = String.valueOf(response.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception on this path, including a failed cast or a network error, is
                    // reduced to the code "-1000".
                    errorCode[0] = "-1000";
                    LCLogger.d(LOG_TAG, " mErrorCode : " +errorCode[0]+"  getPlayTokenKey  Exception  : "+e.toString());
                }
            }
        },"openSDK_getPlayTokenKey").start();
    }


    /**
     * 检查服务环境配置
     * @param token 登陆获取到的Token
     */
    private static void checkServerConfigAsync(final String token){
        // Exceptions are printed and swallowed inside the thread, so a failed server check cannot
        // disturb initOpenApi or its caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LCLogger.d(LOG_TAG, "(initCheckServerConfig)");
                    RunnableRest.checkServerConfig(token);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        },"openSDK_CheckServerConfig").start();
    }


    /**
     * The checks run in a fixed order and the first instanceof match wins. A missing host is only
     * logged here, and the request is still sent through the shared client.
     */
    public static BaseResponse request(BaseRequest req, int timeOut) throws Exception {

        if(req instanceof QueryLocalRecordNum){
            return queryLocalRecordNum((QueryLocalRecordNum)req, timeOut);
        }

        if(req instanceof QueryLocalRecords){
            return queryLocalRecords((QueryLocalRecords)req, timeOut);
        }

        if(req instanceof ControlPTZ){
            return controlPtz((ControlPTZ)req, timeOut);
        }

        if(req instanceof ModifyDeviceAlarmStatus){
            return modifyAlarmStatus((ModifyDeviceAlarmStatus)req, timeOut);
        }

        if(req instanceof ModifyDevicePwd){
            return modifyDevicePassword((ModifyDevicePwd)req, timeOut);
        }

        if(req instanceof UpgradeDevice){
            return upgradeDevice((UpgradeDevice)req, timeOut);
        }

        if(SingletonHolder.client.getHost() == null){
            Log.e(LOG_TAG, "please call LCOpenSDK_Api.InitOpenApi()!!!!first");
            Log.e(LOG_TAG, "Suggestion!!!, please call LCOpenSDK_Api.InitOpenApi() when app starts");
        }

        return SingletonHolder.client.sendRequest(req, timeOut);
    }

    /**
     * The same routing as the two-argument request, but a missing host throws AssertionError.
     * After that check, serverParameter and keepAlive choose between a plain send and a proxy
     * send.
     */
    public static BaseResponse request(BaseRequest req, int timeOut, ServerParameter serverParameter) throws Exception
    {

        if(req instanceof QueryLocalRecordNum){
            return queryLocalRecordNum((QueryLocalRecordNum)req, timeOut);
        }

        if(req instanceof QueryLocalRecords){
            return queryLocalRecords((QueryLocalRecords)req, timeOut);
        }

        if(req instanceof ControlPTZ){
            return controlPtz((ControlPTZ)req, timeOut);
        }

        if(req instanceof ModifyDeviceAlarmStatus){
            return modifyAlarmStatus((ModifyDeviceAlarmStatus)req, timeOut);
        }

        if(req instanceof ModifyDevicePwd){
            return modifyDevicePassword((ModifyDevicePwd)req, timeOut);
        }

        if(req instanceof UpgradeDevice){
            return upgradeDevice((UpgradeDevice)req, timeOut);
        }

        if(SingletonHolder.client.getHost() == null){
            Log.e(LOG_TAG, "please call LCOpenSDK_Api.InitOpenApi()!!!!first");
            Log.e(LOG_TAG, "Suggestion!!!, please call LCOpenSDK_Api.InitOpenApi() when app starts");
            // AssertionError is an Error, so callers that catch only Exception will not catch it.
            throw  new AssertionError("please call LCOpenSDK_Api.InitOpenApi() first");
        }

        // Example: with a null serverParameter and keepAlive 0, the shared client does a plain
        // send. With a non-null serverParameter, a new client is used. With a null serverParameter
        // and keepAlive above 0, the shared client does a proxy send.
        if(serverParameter == null && req.getKeepAlive() <= 0)
        {
            return SingletonHolder.client.sendRequest(req, timeOut);
        }
        else if(serverParameter != null)
        {
            // A fresh client per call leaves the shared client's host, port and scheme untouched.
            ApiHttpClient apiHttpClient = new ApiHttpClient();
            // The raw host already carries the port, so host h with port 9000 becomes "h:9000";
            // the port is also set separately.
            apiHttpClient.setHostRaw(serverParameter.getHost() + ":" +serverParameter.getPort());
            apiHttpClient.setPort(serverParameter.getPort());
            apiHttpClient.setScheme(serverParameter.getProtocol());
            // Overwrites keepAlive on the caller's request object, so the change is still visible
            // after this call returns.
            req.setKeepAlive(serverParameter.getKeepAlive());
            return apiHttpClient.sendProxyRequest(req, timeOut);
        }
        else
            return SingletonHolder.client.sendProxyRequest(req, timeOut);
    }

    /**
     * A QueryLocalRecord built from the request's token, device and channel decides the route. If
     * it reports isEasy4ipDevice it answers directly with the same timeout; otherwise a host is
     * required and the request goes to the server unchanged.
     */
    private static BaseResponse queryLocalRecordNum(QueryLocalRecordNum request, int timeout) throws Exception{

        String token    = request.data.token;
        String deviceId = request.data.deviceId;
        String channelId = request.data.channelId;
        QueryLocalRecord queryLocalRecord = new QueryLocalRecord(token,deviceId,channelId);

        if(queryLocalRecord.isEasy4ipDevice()){
            return queryLocalRecord.queryLocalRecordNum(request,timeout);
        }else{
            if(SingletonHolder.client.getHost() == null){
                Log.e(LOG_TAG, "please call LCOpenSDK_Api.InitOpenApi()!!!!first");
                Log.e(LOG_TAG, "Suggestion!!!, please call LCOpenSDK_Api.InitOpenApi() when app starts");
                throw  new AssertionError("please call LCOpenSDK_Api.InitOpenApi() first");
            }

            return SingletonHolder.client.sendRequest(request, timeout);
        }
    }

    /**
     * Follows the same route choice as queryLocalRecordNum, but calls queryLocalRecords for the
     * list of records.
     */
    private static BaseResponse queryLocalRecords(QueryLocalRecords request, int timeout) throws  Exception{
        String token    = request.data.token;
        String deviceId = request.data.deviceId;
        String channelId = request.data.channelId;
        QueryLocalRecord queryLocalRecord = new QueryLocalRecord(token,deviceId,channelId);

        if(queryLocalRecord.isEasy4ipDevice()){
            return queryLocalRecord.queryLocalRecords(request,timeout);
        }else{
            if(SingletonHolder.client.getHost() == null){
                Log.e(LOG_TAG, "please call LCOpenSDK_Api.InitOpenApi()!!!!first");
                Log.e(LOG_TAG, "Suggestion!!!, please call LCOpenSDK_Api.InitOpenApi() when app starts");
                throw  new AssertionError("please call LCOpenSDK_Api.InitOpenApi() first");
            }

            return SingletonHolder.client.sendRequest(request, timeout);
        }
    }

    private static BaseResponse controlPtz(ControlPTZ request, int timeout) throws Exception{
        PTZInfo ptzInfo = new PTZInfo();
        String token = request.data.token;
        String deviceId = request.data.deviceId;
        String channelId = request.data.channelId;
        // The casts truncate toward zero, so h = 0.9 gives x = 0 and h = -3.7 gives x = -3.
        int x = (int)request.data.h;
        int y = (int)request.data.v;
        // The equals calls on the string literals are false for null, so the null check last is
        // still reached. "last", an empty string or null all mean Integer.MAX_VALUE; any other
        // non-integer text makes Integer.valueOf throw NumberFormatException.
        if("last".equals(request.data.duration) || "".equals(request.data.duration) || null==request.data.duration){
            ptzInfo.duration =  Integer.MAX_VALUE;
        }else{
            ptzInfo.duration =  Integer.valueOf(request.data.duration);
        }

        // 根据水平(x)和垂直(y)分量选择云台命令及速度参数
        if(x<0 && y==0){
            ptzInfo.cmd= 2;
            ptzInfo.param2 = -x;
        }else if(x>0 && y==0){
            ptzInfo.cmd=3;
            ptzInfo.param2 = x;
        }else if(x==0 && y<0){
            ptzInfo.cmd= 1;
            ptzInfo.param2 = -y;
        }else if(x==0 && y>0){
            ptzInfo.cmd=0;
            ptzInfo.param2 = y;
        }else if(x>0 && y>0){
            ptzInfo.cmd=33;
            ptzInfo.param1 = y;
            ptzInfo.param2 = x;
        }else if(x>0 && y<0){
            ptzInfo.cmd=35;
            ptzInfo.param1 = -y;
            ptzInfo.param2 = x;
        }else if(x<0 && y>0){
            ptzInfo.cmd=32;
            ptzInfo.param1 = y;
            ptzInfo.param2 = -x;
        }else if(x<0 && y<0){
            ptzInfo.cmd=34;
            ptzInfo.param1 = -y;
            ptzInfo.param2 = -x;
        }

        // ptzInfo is used only on the branch below; the server branch sends the original request,
        // and the timeout is not passed to controlPTZ.
        PTZController ptzController = new PTZController(token, deviceId,channelId);

        if(ptzController.isEasy4ipDevice()){
            return ptzController.controlPTZ(request,ptzInfo);
        }else {
            if(SingletonHolder.client.getHost() == null){
                Log.e(LOG_TAG, "please call LCOpenSDK_Api.setHost()!!!!first");
                Log.e(LOG_TAG, "Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
                throw  new AssertionError("please call LCOpenSDK_Api.setHost() first");
            }

            return SingletonHolder.client.sendRequest(request, timeout);
        }
    }

    /**
     * A P2P device is tried first, and any API code other than "0" is returned at once. A "0"
     * result falls through, so the change is still sent to the server afterwards.
     */
    private static BaseResponse modifyAlarmStatus(final ModifyDeviceAlarmStatus request, int timeout) throws Exception{

        // Request Data
        String token = request.data.token;
        String deviceId = request.data.deviceId;
        String channelId = request.data.channelId;
        boolean enable   = request.data.enable;

        ModifyDeviceAlarm modifyDeviceAlarm = new ModifyDeviceAlarm(token,deviceId,channelId);

        if (modifyDeviceAlarm.isP2PDevice()){
            ModifyDeviceAlarmStatus.Response response = (ModifyDeviceAlarmStatus.Response)modifyDeviceAlarm.
                    modifyDeviceAlarmStatus(request,enable,timeout);
            // Calling equals on the literal means a null API code counts as a failure and is
            // returned rather than throwing.
            if(!"0".equals(response.getApiRetCode())){
                return response;
            }
        }

        if(SingletonHolder.client.getHost() == null){
            Log.e(LOG_TAG, "please call LCOpenSDK_Api.setHost()!!!!first");
            Log.e(LOG_TAG, "Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
            throw  new AssertionError("please call LCOpenSDK_Api.setHost() first");
        }

        return SingletonHolder.client.sendRequest(request, timeout);
    }

    /**
     * Works like modifyAlarmStatus, except the local attempt runs when either isEasy4ipDevice or
     * isP2PDevice is true.
     */
    private static BaseResponse modifyDevicePassword(ModifyDevicePwd request, int timeout) throws Exception{
        // Request Data
        String token = request.data.token;
        String deviceId = request.data.deviceId;

        ModifyDevicePassword modifyDevicePassword = new ModifyDevicePassword(token,deviceId);

        if(modifyDevicePassword.isEasy4ipDevice() || modifyDevicePassword.isP2PDevice()){
            ModifyDevicePwd.Response response = (ModifyDevicePwd.Response)modifyDevicePassword.
                    modifyDevicePassword(request,timeout);
            if(!"0".equals(response.getApiRetCode())){
                return response;
            }
        }

        if(SingletonHolder.client.getHost() == null) {
            Log.e(LOG_TAG, "please call LCOpenSDK_Api.setHost()!!!!first");
            Log.e(LOG_TAG, "Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
            throw new AssertionError("please call LCOpenSDK_Api.setHost() first");
        }

        return SingletonHolder.client.sendRequest(request, timeout);

    }

    /**
     * Takes one of three branches. For an isEasy4ipDevice device the result is built locally from
     * the returned path. For a P2P device a failure response is always built without any request.
     * Any other device is sent to the server, which needs a host.
     */
    private static BaseResponse upgradeDevice(UpgradeDevice device, int timeout) throws Exception{

        String token= device.data.token;
        String deviceId= device.data.deviceId;
        // The empty string is passed as the third argument both here and to upgradeDevice.
        DeviceUpgrade deviceUpgrade  = new DeviceUpgrade(token,deviceId,"");
        if(deviceUpgrade.isEasy4ipDevice()){
            String path = deviceUpgrade.upgradeDevice(token,deviceId,"",timeout);
            // A throwaway UpgradeDevice is created only for createResponse, so the response is the
            // correct subclass for the caller to cast.
            UpgradeDevice.Response response= (UpgradeDevice.Response)new UpgradeDevice().createResponse();
            // An empty path yields API code "1" and description "upgradeDevice failed"; any other
            // path yields code "0" and "success". Both report HTTP 200.
            if (path.equals("")){
                response.setBody("{\"result\":{\"msg\":\"failure\",\"code\":\"1\"}}");
                response.setCode(200);
                response.setDesc("upgradeDevice failed");
                // parse is called after the body, code and description are set, so it works from
                // the synthesized JSON above.
                response.parse(0);
            }else{
                response.setBody("{\"result\":{\"msg\":\"success\",\"code\":\"0\"}}");
                response.setCode(200);
                response.setDesc("success");
                response.parse(0);
            }
            return response;
        }else if(deviceUpgrade.isP2PDevice()){
            UpgradeDevice.Response response= (UpgradeDevice.Response)new UpgradeDevice().createResponse();
            // This reply is fixed: the code is always "1" with the not-supported message, and the
            // device is never contacted.
            response.setBody("{\"result\":{\"msg\":\"This device not support cloud upgrade!\",\"code\":\"1\"}}");
            response.setCode(200);
            response.setDesc("upgradeDevice failed");
            response.parse(0);
            return response;
        }else {
            if(SingletonHolder.client.getHost() == null){
                Log.e(LOG_TAG, "please call LCOpenSDK_Api.setHost()!!!!first");
                Log.e(LOG_TAG, "Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
                throw  new AssertionError("please call LCOpenSDK_Api.setHost() first");
            }

            return SingletonHolder.client.sendRequest(device, timeout);
        }
    }

}
