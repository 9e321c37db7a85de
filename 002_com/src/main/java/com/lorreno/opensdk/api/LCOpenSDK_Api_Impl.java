/*
 * Routes API requests either to device-side helpers or to a shared HttpClient. Six request types
 * first go to a helper (local records, PTZ, alarm status, password, upgrade). They fall back to
 * HttpClient.sendWithRetry when the helper's boolean check is false, and for alarm and password
 * also when the local call returns code "0". Every other request goes straight to sendWithRetry.
 * The client lives in a lazily initialized holder whose first use also runs LCOpenSDKLoader's
 * static setup, and each HTTP path throws an AssertionError if setHost was never called.
 */
package com.lorreno.opensdk.api;

import android.util.Log;

import com.lorreno.opensdk.LCOpenSDKLoader;
import com.lorreno.opensdk.api.bean.ControlPTZ;
import com.lorreno.opensdk.api.bean.ModifyDeviceAlarmStatus;
import com.lorreno.opensdk.api.bean.ModifyDevicePwd;
import com.lorreno.opensdk.api.bean.QueryLocalRecordNum;
import com.lorreno.opensdk.api.bean.QueryLocalRecords;
import com.lorreno.opensdk.api.bean.UpgradeDevice;
import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.client.HttpClient;
import com.lorreno.opensdk.media.DeviceUpgrade;
import com.lorreno.opensdk.media.ModifyDeviceAlarm;
import com.lorreno.opensdk.media.ModifyDevicePassword;
import com.lorreno.opensdk.media.PTZController;
import com.lorreno.opensdk.media.PTZInfo;
import com.lorreno.opensdk.media.QueryLocalRecord;

/**
 * 提供HTTP请求处理
 * 
 */
public class LCOpenSDK_Api_Impl {
	/**
	 * Holder idiom: the JVM initializes this class once, thread-safely, on the first access to
	 * client, from setHost or from any HTTP path.
	 */
	private static class SingletonHolder {
		/**
		 * Field initializers run in textual order, so the HttpClient is constructed before the
		 * static block below runs.
		 */
		private static HttpClient client = new HttpClient();

		static {
			// init() has an empty body; calling it only forces LCOpenSDKLoader's static
			// initializer, which loads the native library and SdkConfig.
			LCOpenSDKLoader.init();
		}
	}

	/**
	 * 设置请求的服务器
	 * @param defaultUrl 域名服务器地址
	 */
	public static void setHost(String defaultUrl) {
		// The host is stored in the shared client, and every fallback below reads it through
		// getHost().
		SingletonHolder.client.setHost(defaultUrl);
	}

	/**
	 * 发送请求
	 * @param request 接口入参
	 * @param timeout 超时时间
	 * @return 接口返回结果
	 * @throws Exception 异常信息
	 */
	public static BaseResponse request(BaseRequest request, int timeout) throws Exception {
		// The checks run top to bottom and the first match wins, so a request that is an instance
		// of several of these types goes to the earliest.
		if (request instanceof QueryLocalRecordNum) {
			return queryLocalRecordNum((QueryLocalRecordNum) request,timeout);
		} else if (request instanceof QueryLocalRecords) {
			return queryLocalRecords((QueryLocalRecords) request,timeout);
		} else if (request instanceof ControlPTZ) {
			return controlPTZ((ControlPTZ) request,timeout);
		} else if (request instanceof ModifyDeviceAlarmStatus) {
			return modifyDeviceAlarmStatus((ModifyDeviceAlarmStatus) request,timeout);
		} else if (request instanceof ModifyDevicePwd) {
			return modifyDevicePwd((ModifyDevicePwd) request,timeout);
		} else if (request instanceof UpgradeDevice) {
			return upgradeDevice((UpgradeDevice) request,timeout);
		} else if (SingletonHolder.client.getHost()==null){

			// Only null counts as unset here; an empty host string passes this check.
			Log.e("LCOpenSDKInfo","please call LCOpenSDK_Api.setHost()!!!!first");
			Log.e("LCOpenSDKInfo","Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
			// AssertionError is an Error, not an Exception, so a caller's catch (Exception e) will
			// not catch it despite the throws clause.
			throw new AssertionError("please call LCOpenSDK_Api.setHost() first");

		} else {
			// Request types with no device-side helper always take this path.
			return SingletonHolder.client.sendWithRetry(request, timeout);
		}
	}

	/**
	 * 查询的SD卡的录像数据个数
	 * @param request queryLocalRecordNum 类型请求
	 * @param timeout SDK的超时时间
	 * @return response
	 * @throws Exception
	 */
	private static BaseResponse queryLocalRecordNum(QueryLocalRecordNum request, int timeout) throws Exception {

		String token = request.data.token;
		String deviceId = request.data.deviceId;
		String channelId = request.data.channelId;
		// The helper is built from the same token, device and channel that the request carries.
		QueryLocalRecord queryLocalRecord = new QueryLocalRecord(token,deviceId,channelId);

		if (queryLocalRecord.isLocalRecordSupported()){
		    // The local result is returned without touching the host, so this path works even
		    // before setHost.
		    return queryLocalRecord.queryLocalRecordNum(request,timeout);
		} else if (SingletonHolder.client.getHost()==null){

            Log.e("LCOpenSDKInfo","please call LCOpenSDK_Api.setHost()!!!!first");
            Log.e("LCOpenSDKInfo","Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
            throw new AssertionError("please call LCOpenSDK_Api.setHost() first");

        } else {
		    return SingletonHolder.client.sendWithRetry(request,timeout);
        }

	}

	/**
	 * 查询SD卡的录像数据
	 * @param request queryLocalRecords 类型请求
	 * @param timeout SDK的超时时间
	 * @return response
	 * @throws Exception
	 */
	private static BaseResponse queryLocalRecords(QueryLocalRecords request, int timeout) throws Exception {

		String token = request.data.token;
		String deviceId = request.data.deviceId;
		String channelId = request.data.channelId;
		QueryLocalRecord queryLocalRecord = new QueryLocalRecord(token,deviceId,channelId);

		// Same rule as queryLocalRecordNum: if the check is true the local answer is returned,
		// otherwise the request goes over HTTP.
		if (queryLocalRecord.isLocalRecordSupported()){
		    return queryLocalRecord.queryLocalRecords(request,timeout);
		} else if (SingletonHolder.client.getHost()==null){

            Log.e("LCOpenSDKInfo","please call LCOpenSDK_Api.setHost()!!!!first");
            Log.e("LCOpenSDKInfo","Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
            throw new AssertionError("please call LCOpenSDK_Api.setHost() first");

        } else {
            return SingletonHolder.client.sendWithRetry(request,timeout);
        }
	}
	/**
	 * Turns signed h and v speeds into one of the eight PTZ commands listed below, with positive
	 * magnitudes in param1 and param2.
	 */
	private static BaseResponse controlPTZ(ControlPTZ request, int timeout) throws Exception {

		PTZInfo ptzInfo = new PTZInfo();

		String token = request.data.token;
		String deviceId = request.data.deviceId;
		String channelId = request.data.channelId;
		int h = (int) request.data.h;
		int v = (int) request.data.v;
		int duration = request.data.duration;
        // duration is copied whatever the direction.
        ptzInfo.duration = duration;

	/*	h&v说明：h为水平方向速度，负数表示左转，正数表示右转；v为垂直方向速度，负数表示下转，正数表示上转。

		转换规则：
		cmd
			PTZ_LEFT			2		左移：		param2指定左移速度	水平方向速度h<0,垂直方向速度v=0
			PTZ_RIGHT			3		右移：		param2指定右移速度	水平方向速度h>0,垂直方向速度v=0

		[垂直方向的操作]
			PTZ_UP				0		上移：		param2指定上移速度	水平方向速度h=0,垂直方向速度v>0
			PTZ_DOWN			1		下移：		param2指定下移速度	水平方向速度h=0,垂直方向速度v<0

		[下面为两个方向配合的操作]
			PTZ_LEFT_UP		32				param1指定上移速度；param2指定左移速度	水平方向速度h<0,垂直方向速度v>0
			PTZ_RIGHT_UP	33				param1指定上移速度；param2指定右移速度	水平方向速度h>0,垂直方向速度v>0
			PTZ_LEFT_DOWN	34				param1指定下移速度；param2指定左移速度	水平方向速度h<0,垂直方向速度v<0
			PTZ_RIGHT_DOWN	35				param1指定下移速度；param2指定右移速度	水平方向速度h>0,垂直方向速度v<0
	*/

		if (h < 0 && v == 0) {  // 左
			ptzInfo.cmd = 2;
			ptzInfo.param2 = -h;
		} else if (h > 0 && v == 0) { //右
			ptzInfo.cmd = 3;
			ptzInfo.param2 = h;
		} else if (h == 0 && v < 0) { //下
			ptzInfo.cmd = 1;
			ptzInfo.param2 = -v;
		} else if (h == 0 && v > 0) { //上
			ptzInfo.cmd = 0;
			ptzInfo.param2 = v;
		} else if (h > 0 && v > 0) {
			// In diagonal cases param1 holds the vertical magnitude and param2 the horizontal one.
			ptzInfo.cmd = 33;
			ptzInfo.param1 = v;
			ptzInfo.param2 = h;
		} else if (h > 0 && v < 0) {
			ptzInfo.cmd = 35;
			ptzInfo.param1 = -v;
			ptzInfo.param2 = h;
		} else if (h < 0 && v > 0) {
			// Example: h = -3, v = 2 matches this branch, giving cmd 32, param1 = 2 and param2 =
			// 3.
			ptzInfo.cmd = 32;
			ptzInfo.param1 = v;
			ptzInfo.param2 = -h;
		} else if (h < 0 && v < 0) {
			ptzInfo.cmd = 34;
			ptzInfo.param1 = -v;
			ptzInfo.param2 = -h;
		}

		// When h and v are both 0, no branch above runs, so ptzInfo keeps whatever cmd and param
		// values new PTZInfo() gave it.
		PTZController ptzController = new PTZController(token,deviceId,channelId);

		if (ptzController.isPtzSupported()) {
		    // The controller gets the request and ptzInfo but not timeout, so timeout applies only
		    // to the HTTP fallback.
		    return ptzController.controlPTZ(request,ptzInfo);
		} else if (SingletonHolder.client.getHost()==null){

            Log.e("LCOpenSDKInfo","please call LCOpenSDK_Api.setHost()!!!!first");
            Log.e("LCOpenSDKInfo","Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
            throw new AssertionError("please call LCOpenSDK_Api.setHost() first");

        } else {
		    // The fallback sends the original request, so ptzInfo is used only by the controller
		    // path.
		    return SingletonHolder.client.sendWithRetry(request,timeout);
        }

	}

	private static BaseResponse modifyDeviceAlarmStatus(ModifyDeviceAlarmStatus request, int timeout) throws Exception {

		String token = request.data.token;
		String deviceId = request.data.deviceId;
		String channelId = request.data.channelId;
		// enable is read from the request only for the local call; the HTTP fallback sends the
		// request as it is.
		boolean enable = request.data.enable;
		ModifyDeviceAlarm modifyDeviceAlarm = new ModifyDeviceAlarm(token,deviceId,channelId);

		if (modifyDeviceAlarm.isAlarmOn()) {

			// The cast assumes modifyDeviceAlarmStatus returns a ModifyDeviceAlarmStatus.Response;
			// any other type throws ClassCastException.
			ModifyDeviceAlarmStatus.Response modifyAlarmStatusResponse = (ModifyDeviceAlarmStatus.Response)modifyDeviceAlarm.modifyDeviceAlarmStatus(request,enable,timeout);

			// A code other than "0" is returned at once; a "0" code, or a false isAlarmOn(),
			// continues to the HTTP send below.
			if (!"0".equals(modifyAlarmStatusResponse.getApiRetCode())) {
				return modifyAlarmStatusResponse;
			}
		}

		if (SingletonHolder.client.getHost()==null){

            Log.e("LCOpenSDKInfo","please call LCOpenSDK_Api.setHost()!!!!first");
            Log.e("LCOpenSDKInfo","Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
            throw new AssertionError("please call LCOpenSDK_Api.setHost() first");

        } else {
		    return SingletonHolder.client.sendWithRetry(request,timeout);
        }

	}

	private static BaseResponse modifyDevicePwd(ModifyDevicePwd request, int timeout) throws Exception {

        String token = request.data.token;
	    String deviceId = request.data.deviceId;
        // Only token and deviceId are used; the password helper takes no channel.
        ModifyDevicePassword modifyDevicePassword = new ModifyDevicePassword(token,deviceId);

        if (modifyDevicePassword.isPasswordRequired()) {

            ModifyDevicePwd.Response isPwdResponse = (ModifyDevicePwd.Response)modifyDevicePassword.modifyDevicePassword(request,timeout);

            // A code other than "0" returns here. The "} if" below starts a separate statement, so
            // after a "0" code the request is also sent over HTTP.
            if (!"0".equals(isPwdResponse.getApiRetCode())){
                return isPwdResponse;
            }

        } if (SingletonHolder.client.getHost()==null){
            Log.e("LCOpenSDKInfo","please call LCOpenSDK_Api.setHost()!!!!first");
            Log.e("LCOpenSDKInfo","Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
            throw new AssertionError("please call LCOpenSDK_Api.setHost() first");
        } else {
            return SingletonHolder.client.sendWithRetry(request,timeout);
        }
	}

	private static BaseResponse upgradeDevice(UpgradeDevice request, int timeout) throws Exception {

	    String token = request.data.token;
	    String deviceId = request.data.deviceId;
	    // versionId is fixed to an empty string and passed to both the helper's constructor and
	    // upgradeDevice.
	    String versionId = "";

	    DeviceUpgrade deviceUpgrade = new DeviceUpgrade(token,deviceId,versionId);

	    if (deviceUpgrade.isUpgrading()) {

	        // An empty returned string selects the failure response below, and any other string
	        // selects the success one.
	        String versionId1 = deviceUpgrade.upgradeDevice(token,deviceId,versionId,timeout);
            // A fresh UpgradeDevice is created only to get a response object of the matching type.
            UpgradeDevice.Response response = (UpgradeDevice.Response)new UpgradeDevice().createResponse();
	        if (versionId1.equals("")){
                response.setBody("{\"result\":{\"msg\":\"failure\",\"code\":\"1\"}}");
                // Both outcomes use HTTP code 200 and error code 0, so failure shows only in the
                // body's result code "1" and the http message.
                response.setHttpCode(200);
                response.setHttpMessage("upgradeDevice failed");
                response.setErrorCode(0);
	            return response;
            } else {
                response.setBody("{\"result\":{\"msg\":\"success\",\"code\":\"0\"}}");
                response.setHttpCode(200);
                response.setHttpMessage("success");
                response.setErrorCode(0);
                return response;
            }
        } else if (deviceUpgrade.isNotUpgrading()){
            UpgradeDevice.Response response = (UpgradeDevice.Response)new UpgradeDevice().createResponse();
            // This reply is built locally without any network call, and its failure again shows
            // only in the body's code "1".
            response.setBody("{\"result\":{\"msg\":\"This device not support cloud upgrade!\",\"code\":\"1\"}}");
            response.setHttpCode(200);
            response.setHttpMessage("upgradeDevice failed");
            response.setErrorCode(0);
	        return response;
        }

        // Reached only when both upgrade checks returned false.
        if (SingletonHolder.client.getHost()==null){
            Log.e("LCOpenSDKInfo","please call LCOpenSDK_Api.setHost()!!!!first");
            Log.e("LCOpenSDKInfo","Suggestion!!!, please call LCOpenSDK_Api.setHost() when app starts");
            throw new AssertionError("please call LCOpenSDK_Api.setHost() first");
        } else {
            return SingletonHolder.client.sendWithRetry(request,timeout);
        }

	}
}
