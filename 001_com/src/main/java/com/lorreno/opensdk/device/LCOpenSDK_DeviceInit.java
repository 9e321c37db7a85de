/*
 * Finds one device on the local network by serial number, records its address and status, and sets
 * or checks its admin password. The SDK search reports devices to searchCallback, which fills the
 * shared deviceInitInfo. There are two blocking search paths. searchDeviceInitInfoEx runs a Looper
 * on the calling thread and restarts the search every 3 seconds until stopSearch quits that loop.
 * searchDeviceInitInfo runs 5-second rounds with Thread.sleep. Both return the same
 * deviceInitInfo, whose mMac, mIp and mPort feed initDevice, initDeviceByIP or checkPwdValidity.
 */
package com.lorreno.opensdk.device;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_INIT_DEVICE_ACCOUNT;
import com.company.NetSDK.NET_OUT_INIT_DEVICE_ACCOUNT;
import com.lorreno.common.log.Logger;
import com.lorreno.common.login.LoginManager;
import com.lorreno.opensdk.media.DeviceInitInfo;

/**
 * 设备的添加功能
 * 
 * 
 */
public class LCOpenSDK_DeviceInit {
	private final static String TAG = "LCOpenSDK_DeviceInit";

	/**
	 * One instance is reused by every search and returned to every caller, so a later search
	 * overwrites what an earlier caller got back.
	 */
	private DeviceInitInfo deviceInitInfo = new DeviceInitInfo();


	private String serialNo;
	/**
	 * Cleared by stopSearchDevice from another thread; it is volatile so the loop in
	 * searchDeviceInitInfo sees the change after its current sleep.
	 */
	volatile boolean searching = true;


	// ---------------基于Handler的配网搜索-------------------

	private long searchHandle;
	private Handler handler;
	private volatile boolean curDeviceSearched; // 当前需要配网的设备是否已经搜索到
	/**
	 * Time of the first matching report, or 0 until one arrives; a match counts as confirmed only
	 * once reports keep arriving more than 15 s after it.
	 */
	volatile long firstFoundTime = 0;



	/**
	 * Re-posts itself every 3000 ms on handler. Each pass stops the previous SDK search and starts
	 * a new one, until curDeviceSearched is set, when it ends the loop through stopSearch.
	 */
	private final Runnable searchRunnable = new Runnable() {

		@Override
		public void run() {

			if (curDeviceSearched) { // 当前设备搜到后，停止搜索
				stopSearch("configWifi success");
				return;
			}

			if (searchHandle != 0) {
				handler.removeCallbacks(searchRunnable);

				Logger.d(TAG, "--------StopSearchDevices");
				if (!INetSDK.StopSearchDevices(searchHandle)) {
					Logger.e(TAG, "StopSearchDevices failed,error:"
							+ (INetSDK.GetLastError() & 0x7fffffff));
				}
			}
			Logger.d(TAG, "--------StartSearchDevices");
			// A failed start leaves searchHandle at 0; the runnable still reschedules, so the next
			// pass retries.
			searchHandle = INetSDK.StartSearchDevices(searchCallback);
			if (searchHandle == 0) {
				Logger.e(TAG, "StartSearchDevices failed,error:"
						+ (INetSDK.GetLastError() & 0x7fffffff));
			}
			handler.postDelayed(searchRunnable, 3000);
		}
	};

	/**
	 * Releases any open SDK search, then quits the handler's Looper, which makes Looper.loop in
	 * searchDeviceInitInfoEx return. It is reached from the timeout runnable, from searchRunnable
	 * and from stopSearchDeviceEx.
	 */
	private void stopSearch(String msg) {
		// 释放搜索设备的handle
		if (searchHandle != 0L) {
			handler.removeCallbacks(null);
			if (!INetSDK.StopSearchDevices(searchHandle)) {
				Logger.e(TAG, "StopSearchDevices failed,error:"
						+ (INetSDK.GetLastError() & 0x7fffffff));
			}
			// Zeroed so a second stopSearch call skips the SDK stop.
			searchHandle = 0;
			Logger.d(TAG, "--------StopSearchDevices   quit  " + msg);
		}
		// handler stays null until searchDeviceInitInfoEx has run at least once.
		if (null != handler) {
			handler.getLooper().quit();
		}
	}

	/**
	 * 搜索设备的回调函数，按序列号匹配当前设备并记录其信息
	 */
	CB_fSearchDevicesCB searchCallback = new CB_fSearchDevicesCB() {

		@Override
		public void invoke(DEVICE_NET_INFO_EX deviceNetInfo) {

			// The reported serial must equal serialNo and end after it. A szSerialNo shorter than
			// serialNo makes arraycopy throw.
			byte[] destSn = new byte[serialNo.length()];
			System.arraycopy(deviceNetInfo.szSerialNo, 0, destSn, 0,
					serialNo.length());
			String searchDeviceSn = new String(destSn);

			byte[] destIp = new byte[deviceNetInfo.szIP.length];
			System.arraycopy(deviceNetInfo.szIP, 0, destIp, 0,
					deviceNetInfo.szIP.length);
			// trim also strips the NUL padding, because it removes every char up to U+0020.
			String searchDeviceIp = new String(destIp).trim();

			Logger.d(TAG, "sn : " + searchDeviceSn + ", IP : "
					+ searchDeviceIp);

			// Example: with serialNo "AB12", a report "AB123" gives destSn "AB12", which is equal,
			// but byte 4 is '3' rather than 0, so the report is ignored.
			if (serialNo.equals(searchDeviceSn) && isValidIp(searchDeviceIp)
					&& (deviceNetInfo.szSerialNo.length == serialNo.length() || deviceNetInfo.szSerialNo[serialNo.length()] == 0)) {
				if (0 == firstFoundTime) {
					firstFoundTime = System.currentTimeMillis();
				}
				// Keeps only the low two bits, so mStatus is 0 to 3 after a match; each later
				// match overwrites all four fields with the newest report.
				deviceInitInfo.mStatus = deviceNetInfo.byInitStatus & 0x00000003;

				byte[] dest6 = new byte[deviceNetInfo.szMac.length];
				System.arraycopy(deviceNetInfo.szMac, 0, dest6, 0,
						deviceNetInfo.szMac.length);
				deviceInitInfo.mMac = new String(dest6).trim();

				byte[] dest3 = new byte[deviceNetInfo.szIP.length];
				System.arraycopy(deviceNetInfo.szIP, 0, dest3, 0,
						deviceNetInfo.szIP.length);
				deviceInitInfo.mIp = new String(dest3).trim();

				deviceInitInfo.mPort = deviceNetInfo.nPort;
			}
			// Checked on every report, matching or not. If the first match came at t=0, any report
			// at t=16 s sets curDeviceSearched, which searchRunnable then acts on.
			if (System.currentTimeMillis() - firstFoundTime > 15 * 1000
					&& 0L != firstFoundTime) { // 首次搜到当前设备已超过15秒
				curDeviceSearched = true;
				Logger.d(TAG, "-------mIsCurDeviceSearched == true");
			}

		}
	};

	private boolean isValidIp(String ip) {
		String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." +
				"(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
				"(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." +
				"(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
		if(ip ==null||ip.length() == 0){
			return false;
		}
		return ip.matches(regex);

	}

	// --------------------------单实例-------------------------------
	public static LCOpenSDK_DeviceInit getInstance() {
		return Instance.INSTANCE;
	}

	private static class Instance {
		/**
		 * Created on the first getInstance call through the holder class; the constructor is
		 * public, so other instances can still be made, and each one calls initSDK.
		 */
		static LCOpenSDK_DeviceInit INSTANCE = new LCOpenSDK_DeviceInit();
	}

	public LCOpenSDK_DeviceInit() {
		LoginManager.getInstance().initSDK();
	}


	/**
	 * 搜索设备
	 * deviceId 设备ID
	 * timeout 请求超时时间
	 */
	public DeviceInitInfo searchDeviceInitInfoEx(String deviceId, int timeout) {

		Logger.d(TAG, "searchDeviceInitInfo deviceId ： " + deviceId);

		// Reset before validation. An empty deviceId returns null, but a search that finds nothing
		// returns deviceInitInfo with mStatus still -1.
		deviceInitInfo.mStatus = -1;

		if (null == deviceId || deviceId.isEmpty() ) {
			Logger.e(TAG, "searchDeviceInitInfo failed, input param  deviceId is empty");
			return null;
		}

		serialNo = deviceId;
		curDeviceSearched = false;
		firstFoundTime = 0;
		// Lets this method run on a thread that has no Looper; the handler, the timeout runnable
		// and searchRunnable all run on this thread.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}

		handler = new Handler(Looper.myLooper());
		handler.post(searchRunnable);
		// After timeout ms this quits the loop, whether or not the device was found.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// timeout 时间到
				stopSearch("configWifi Time out");
			}
		}, timeout);

		Looper.loop(); //阻塞线程，并且在stopSearch中调用 handler.getLooper().quit();
		return deviceInitInfo ;
	}

	/**
	 * 结束设备搜索
	 */
	public void stopSearchDeviceEx() {
		// 释放searchRunnable有关资源
		stopSearch("user stopSearchDevice");
	}

	/**
	 * 串行搜索设备，每轮搜索5秒，直到超时、被停止或搜到当前设备
	 *
	 * deviceId 设备ID
	 * timeout 请求超时时间
	 */
	public DeviceInitInfo searchDeviceInitInfo(String deviceId, int timeout){

		Logger.d(TAG, "searchDeviceInitInfo deviceId ： " + deviceId);

		deviceInitInfo.mStatus = -1;

		if (null == deviceId || deviceId.isEmpty() ) {
			Logger.e(TAG, "searchDeviceInitInfo failed, input param  deviceId is empty");
			return null;
		}

		serialNo = deviceId;
		curDeviceSearched = false;
		searching = true;

		// Example: with timeout 12000, rounds run at 12000 and 7000, then 2000 fails the > 3000
		// test. That gives two rounds, about 10 s, and a timeout of 3000 or less runs no round at
		// all.
		while(searching && (timeout > 3000) && !curDeviceSearched){
			Logger.d(TAG, "--------StartSearchDevices");

			searchHandle = INetSDK.StartSearchDevices(searchCallback);
			if (searchHandle == 0) {
				Logger.e(TAG,"StartSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
			}
			try {
				// Lets the SDK report for 5 s before the handle is stopped; a stopSearchDevice
				// call takes effect only after this sleep.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt flag and ends the loop once this round's stop step has
				// run.
				Thread.currentThread().interrupt();
				searching = false;
			}

			if (searchHandle != 0) {

				Logger.d(TAG, "--------StopSearchDevices");
				if (!INetSDK.StopSearchDevices(searchHandle)) {
					// A failed stop ends the loop instead of starting another search.
					searching = false;
					Logger.e(TAG,"StopSearchDevices failed,error:" + (INetSDK.GetLastError() & 0x7fffffff));
				}
			}

			timeout -= 5000;

			if (System.currentTimeMillis() - firstFoundTime > 15 * 1000
					&& 0L != firstFoundTime) { // 首次搜到当前设备已超过15秒
				curDeviceSearched = true;
				Logger.d(TAG, "-------mIsCurDeviceSearched == true");
			}
		}
		// Cleared at the end rather than the start, so the next call starts its 15 s wait afresh.
		firstFoundTime = 0;
		return deviceInitInfo ;
	}

	/**
	 * 结束设备搜索
	 */
	public void stopSearchDevice() {
		searching = false;
	}


	/**
	 * 初始化设备
	 * 
	 * @param mac 设备Mac地址(从搜索设备获得)
	 * @param password 要设定的密码
	 * @return 0 成功:
	 */
	public int initDevice(String mac, String password) {

		if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(password)) {
			Logger.e(TAG, "initDevice failed, input param is empty");
			return -1;
		}

		NET_IN_INIT_DEVICE_ACCOUNT pInParam = new NET_IN_INIT_DEVICE_ACCOUNT();
		NET_OUT_INIT_DEVICE_ACCOUNT pOutParam = new NET_OUT_INIT_DEVICE_ACCOUNT();
		String userName = "admin";

		// Bytes come from the platform default charset and are copied with no terminator; a value
		// longer than its SDK buffer makes arraycopy throw.
		System.arraycopy(mac.getBytes(), 0, pInParam.szMac, 0, mac.getBytes().length);
		System.arraycopy(userName.getBytes(), 0, pInParam.szUserName, 0, userName.getBytes().length);
		System.arraycopy(password.getBytes(), 0, pInParam.szPwd, 0, password.getBytes().length);

		// On failure the SDK error is returned with its sign bit cleared, so 0x80000007 would
		// become 7. A result of 0 means success and -1 means empty input.
		if (!INetSDK.InitDevAccount(pInParam, pOutParam, 15000, null)) {
			Logger.e(TAG, "InitDevAccount error: " + (INetSDK.GetLastError() & 0x7fffffff));
			return (INetSDK.GetLastError() & 0x7fffffff);
		}

		return 0;
	}

	/**
	 * 通过IP初始化设备
	 *
	 * @param mac 设备Mac地址(从搜索设备获得)
	 * @param ip 设备IP
	 * @param password 要设定的密码
	 * @return 0 成功:
	 */
	public int initDeviceByIP(String mac,String ip, String password) {

		if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(password) || TextUtils.isEmpty(ip)) {
			Logger.e(TAG, "initDevice failed, input param is empty");
			return -1;
		}

		NET_IN_INIT_DEVICE_ACCOUNT pInParam = new NET_IN_INIT_DEVICE_ACCOUNT();
		NET_OUT_INIT_DEVICE_ACCOUNT pOutParam = new NET_OUT_INIT_DEVICE_ACCOUNT();
		String userName = "admin";

		System.arraycopy(mac.getBytes(), 0, pInParam.szMac, 0, mac.getBytes().length);
		System.arraycopy(userName.getBytes(), 0, pInParam.szUserName, 0, userName.getBytes().length);
		System.arraycopy(password.getBytes(), 0, pInParam.szPwd, 0, password.getBytes().length);

		// Same steps as initDevice, but ip is also handed to the SDK call.
		if (!INetSDK.InitDevAccountByIP(pInParam, pOutParam, 15000, null, ip)) {
			Logger.e(TAG, "InitDevAccountByIP error: " + (INetSDK.GetLastError() & 0x7fffffff));
			return (INetSDK.GetLastError() & 0x7fffffff);
		}

		return 0;
	}

	/**
	 * 用admin账号登录设备以检查密码是否正确
	 * 
	 * 0 成功:
	 * 
	 * -1 参数为空或端口无效
	 * 
	 * -2 登录失败
	 */
	public int checkPwdValidity(String deviceid, String deviceIp, int port,
			String pwd) {
		// Arguments must be non-null, because only emptiness is tested here.
		if (deviceIp.isEmpty() || pwd.isEmpty()
				|| deviceid.isEmpty()) {
			Logger.e(TAG, "checkParamValidity failed, input param is empty");
			return -1;
		}

		if (port <= 0) {
			Logger.e(TAG, "port is invalid");
			return -1;
		}

		String username = "admin";
		// Logs in as admin and logs out at once. A non-zero handle is the only sign that pwd is
		// right, so any login failure returns -2.
		long loginHandle = INetSDK.LoginEx2(deviceIp, port, username, pwd, 0, null, null,
				new Integer(-1));
		if (0 == loginHandle) {
			Logger.e(TAG, " checkPwdValidity LoginEx2 failed,error: "
					+ (INetSDK.GetLastError() & 0x7fffffff));
			return -2;
		}

		INetSDK.Logout(loginHandle);
		return 0;
	}

}
