/*
 * Builds stream and playback addresses and runs device operations for the SDK's media layer. It
 * does this through LCOpenSDK_Api.request calls and the peer-to-peer LoginManager, and returns its
 * results as URLs, Device objects or BaseResponse bodies. Most paths first call checkServerConfig,
 * which sets up LoginManager from the server list and caches the outcome per token for an hour.
 * Local-device operations then get a loopback port from LoginManager and a handle from getNetsdk,
 * and make INetSDK calls. Instance methods report failures in the shared mErrorCode and mErrorMsg
 * fields, which callers read right after each call. Client event records pass through
 * ReportDataList, which batches them in memory and in the DBHelper store before background threads
 * upload them.
 */
package com.lorreno.opensdk.media.rest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.company.NetSDK.NET_TIME;
import com.company.NetSDK.USER_INFO_NEW;
import com.lorreno.common.HttpWsseClient.ClientInterface;
import com.lorreno.common.log.LCLogger;
import com.lorreno.common.login.LoginManager;
import com.lorreno.opensdk.api.LCOpenSDK_Api;
import com.lorreno.opensdk.api.LCOpenSDK_Api_Impl;
import com.lorreno.opensdk.api.bean.ControlPTZ;
import com.lorreno.opensdk.api.bean.ModifyDeviceAlarmStatus;
import com.lorreno.opensdk.api.bean.ModifyDevicePwd;
import com.lorreno.opensdk.api.bean.QueryLocalRecordNum;
import com.lorreno.opensdk.api.bean.QueryLocalRecords;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.client.ClientConfig;
import com.lorreno.opensdk.api.client.ServerParameter;
import com.lorreno.opensdk.data.DBHelper;
import com.lorreno.opensdk.data.InterfaceStatisticsData;
import com.lorreno.opensdk.data.SdkInfo;
import com.lorreno.opensdk.media.AlarmServerConfig;
import com.lorreno.opensdk.media.ClientEventLogReport;
import com.lorreno.opensdk.media.Device;
import com.lorreno.opensdk.media.DeviceInfo;
import com.lorreno.opensdk.media.GenerateRecordUrlById;
import com.lorreno.opensdk.media.GetAlarmServerConfig;
import com.lorreno.opensdk.media.GetRtspUrl;
import com.lorreno.opensdk.media.GetServerConfig;
import com.lorreno.opensdk.media.LCOpenSDK_PlayWindow;
import com.lorreno.opensdk.media.LCOpenSDK_Strore;
import com.lorreno.opensdk.media.LoginListener;
import com.lorreno.opensdk.media.LoginStream;
import com.lorreno.opensdk.media.PTZControllerInfo;
import com.lorreno.opensdk.media.PTZInfo;
import com.lorreno.opensdk.media.QueryCloudRecordDomain;
import com.lorreno.opensdk.media.TransferStream;
import com.lorreno.opensdk.media.VerifyPasswordInner;
import com.lorreno.opensdk.utils.AlarmSubscriber;
import com.lorreno.opensdk.utils.MD5Utils;
import com.lorreno.opensdk.utils.ErrorCodes;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract subclass of the same-named class in the parent package. Each instance keeps its own
 * error code, message and lazily created m_deviceInfo. The server-config cache, the cloud domains
 * and the connectivity receiver are static and shared by every instance in the process.
 */
public abstract class RunnableRest extends com.lorreno.opensdk.media.RunnableRest{
	private static final String TAG = "LCOpenSDK-RunnableRest";
	
	/**
	 * Public play-control action codes, numbered from 0 for default through 5 for pause.
	 */
	public static final int    STRAGET_DEFAULT		= 0;
	public static final int    STRAGET_START		= 1;
	public static final int    STRAGET_STOP			= 2;
	public static final int    STRAGET_SEEK			= 3;
	public static final int    STRAGET_RESUME		= 4;
	public static final int    STRAGET_PAUSE		= 5;
	/**
	 * Timeout of 60 000 ms passed to most API requests here. checkServerConfig uses its own 10
	 * 000, and the event uploads pass 60 * 1000 directly.
	 */
	private static final int   DMS_TIMEOUT			= 60 * 1000;
	
	/**
	 * Both cloud domain getters return this whenever the domain query fails. Unlike a successful
	 * answer it is never stored, so the next call queries again.
	 */
	private static final String DEFAULT_CLOUD_RECORD_DOMAIN = "www.default-cloud.example";
	/**
	 * Subscription period handed to setAlarmSubscription: 3600 * 24 * 365 = 31 536 000, the number
	 * of seconds in 365 days.
	 */
	private static final int DEVICE_ALARM_PERIOD = 3600 * 24 * 365;
	/**
	 * Stays empty until a domain query succeeds; the empty value is what makes
	 * getCloudRecordDomain send a query.
	 */
	private static String mCloudRecordDomain = "";
	/**
	 * Same role as mCloudRecordDomain, but for the https address built by
	 * getCloudRecordEncryptDomain.
	 */
	private static String mCloudRecordEncryptDomain = "";
	/**
	 * Outcome of the last checkServerConfig request, stored as an elapsedRealtime stamp. It is
	 * positive after success, negated after an OP1012, OP1013 or OP1014 answer, and 0 when nothing
	 * is cached or the last request failed in another way.
	 */
	private static long mCurrentTimeStamp = 0;
	private static List<com.company.NetSDK.NET_RECORDFILE_INFO> mRecordFileInfos = new ArrayList<com.company.NetSDK.NET_RECORDFILE_INFO>();
	/**
	 * Largest number of record entries fetched by one QueryRecordFile call; both record queries
	 * page through results in batches of this size.
	 */
	private static final int MAX_RECORDFILE_NUM = 200;
	
	/**
	 * Result slot for the last instance call. Each network method sets it to "0" first, then
	 * overwrites it on failure with a business code, the HTTP status as text, or "-1000". Callers
	 * such as queryLocalRecordNum read it straight after getDeviceStatus.
	 */
	protected String mErrorCode;
	protected String mErrorMsg;
	/**
	 * Created on the first getDeviceStatus call from the default ports and platform of a fresh
	 * Device. getDeviceStatus returns a separate object and does not refresh this one.
	 */
	public Device m_deviceInfo;
	private static final int BUFFER_LEN = 1024 * 4; //4KB
	private static int MOTION_DETECT_WAITTIME = 10000;

	/**
	 * Status and description placed in the BaseResponse bodies built by the device operations. The
	 * outcome travels in the body's result code, so even failed operations carry HTTP_OK, and most
	 * carry HTTP_DESC_SUCCESS.
	 */
	public static int HTTP_OK = 200;
	public static String HTTP_DESC_SUCCESS = "success";
	public static String HTTP_DESC_FAIL= "fail";
	public static String streamAddr = null;
	/**
	 * Set by checkServerConfig from each p2p server entry, true when its auth id is non-empty. A
	 * server list without a p2p entry leaves the previous value in place.
	 */
	public static boolean isSupportP2P = false;
	
	
	/**
	 * Process-wide buffer for client event records. pendingItems is guarded by the singleton's
	 * monitor, which the synchronized methods and the upload thread in clientEventLogReport both
	 * lock.
	 */
	public static class ReportDataList{
		/**
		 * Holds each record as a string. saveData flushes it to DBHelper once five are pending,
		 * and addData stops accepting at six.
		 */
		private List<String> pendingItems = new ArrayList<String>();
		private static volatile ReportDataList instance = null;

		private ReportDataList(){
		}

		/**
		 * Double-checked locking: the volatile field lets a thread that skips the synchronized
		 * block see a fully built instance, so only the first callers take the lock.
		 */
		public static ReportDataList getInstance(){
			if (instance == null){
				synchronized (ReportDataList.class) {
					if (instance == null){
						instance = new ReportDataList();
					}
				}
			}
			return instance;
		}


		/**
		 * Appends the record while fewer than six are pending and reports whether room is left.
		 * Example: with five pending, the sixth is added, the size becomes 6 and false is
		 * returned, which makes clientEventLogReport start an upload. With six already pending,
		 * the record is dropped and false is returned as well.
		 */
		public synchronized boolean addData(Object node){
			if(pendingItems.size() < 6){
				// clean() runs after toString(), so the stored text keeps the statistics as they
				// were before the reset; invalid statistics and other objects are stored
				// unchanged.
				if (node instanceof InterfaceStatisticsData && ((InterfaceStatisticsData)node).isValidity()) {
					pendingItems.add(node.toString());
					((InterfaceStatisticsData)node).clean();
				} else {
					pendingItems.add(node.toString());
				}
				if (pendingItems.size() < 6) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Helper without its own lock, called only from saveData, which already holds the
		 * singleton's monitor. Unlike addData, it stores convertToString() for valid statistics
		 * records before resetting them with clean().
		 */
		private void cacheItem(Object node) {
			LCLogger.d(TAG, "========> saveDataToCache =========");
			if (node instanceof InterfaceStatisticsData && ((InterfaceStatisticsData)node).isValidity()) {
				pendingItems.add(((InterfaceStatisticsData)node).convertToString());
				((InterfaceStatisticsData)node).clean();
			} else {
				pendingItems.add(node.toString());
			}
		}
		
		/**
		 * Persistent path for records: it keeps up to five in memory, then writes the whole list
		 * to the database as one string before caching the new record. Example: with five pending,
		 * the sixth call saves those five as one DB entry, clears the list and leaves only the new
		 * record pending. Once the database holds six or more entries, all stored log data is sent
		 * through clientEventLogReport2.
		 */
		public synchronized void saveData(Object node){
			String accessToken = SdkInfo.getInstance().getSessionToken();
			// Sessions whose token contains this fixed marker skip event logging entirely; nothing
			// is cached or written.
			if (accessToken != null && accessToken.contains("overseas-cloud.example")) {
				LCLogger.d(TAG, "oversea not support client event upload currently!!!");
				return;
			}

			if(pendingItems.size() < 5){
			    cacheItem(node);
			}else{
                // Any return other than 1 counts as a failure and the write is attempted once
                // more. The second result is not checked, and the list is cleared either way.
                int ret = DBHelper.getInstance().saveDataToDB(pendingItems.toString());
                if(1 != ret){
					 //retry once when failed
					 DBHelper.getInstance().saveDataToDB(pendingItems.toString());//ignore the check flow
				}
			    pendingItems.clear();
				cacheItem(node);
			}

			
			// The count is checked on every call, so any saveData can start the upload once six
			// stored entries exist. The upload thread calls setIsUpLoad and cleanLogData only
			// after the server accepts the data, so any other outcome leaves the rows for a later
			// attempt.
			int count = DBHelper.getInstance().getDBCount();
			if(count >= 6){
				LCLogger.d(TAG, "========> count in DB satisfied upload=========");
				List<String> itemList = null;
				// A JSONException while reading leaves itemList null, which skips the upload on
				// this call.
				try {
					itemList = DBHelper.getInstance().getLogData();
				} catch (JSONException e) {
					e.printStackTrace();
                    Log.e(TAG, "JSONException: " + Log.getStackTraceString(e));
				}
				if (itemList!=null) {
					LCLogger.d(TAG, "========> upload items count = " + itemList.size() + " =========");
					clientEventLogReport2(itemList.toString());
				}
			}

		}
		
	}
	
	
	static {
		// Runs once when the class is first loaded, so ClientConfig.getContext() must already
		// return a context by then. The receiver stays registered for the life of the process.
		BroadcastReceiver mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				NetworkInfo info = (NetworkInfo) intent
						.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				// A connected network reconnects every LoginManager session; any other
				// connectivity change disconnects them all.
				if (info.isConnected()) {
					LoginManager.getInstance().reConnectAll();
					LCLogger.d(TAG, "Network Connected" + intent.getAction());
				} else {
					LoginManager.getInstance().disConnectAll();
					LCLogger.d(TAG, "Network disConnected" + intent.getAction());
				}
			}

		};
		// Registered for the connectivity broadcast only; each broadcast carries the NetworkInfo
		// read in onReceive.
		ClientConfig.getContext().registerReceiver(mReceiver,
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		
	}
	

	/**
	 * Token of the last checkServerConfig request. checkPlayTokenKey reuses it to reload the play
	 * token key.
	 */
	private static String mTmpToken = "";
	/**
	 * Returns whether the server configuration for this token is usable, asking the server at most
	 * once an hour per token. Example: a success at elapsedRealtime 1 000 000 stores 1 000 000. A
	 * later call at 2 000 000 with the same token sees 1 000 000 ms < 3 600 000 and returns true
	 * without a request. A cached OP-code failure works the same way, but it stores the negated
	 * stamp and returns false.
	 */
	public static boolean checkServerConfig(String token){
		// The stamp's absolute value is compared because failures store it negated. A zero stamp,
		// a different token or an empty mTmpToken always forces a new request.
		if((!TextUtils.isEmpty(mTmpToken) && mTmpToken.equals(token)) && (mCurrentTimeStamp ==0 ||
				SystemClock.elapsedRealtime() - (mCurrentTimeStamp >0 ?mCurrentTimeStamp :-mCurrentTimeStamp)  > 60 * 60 * 1000) == false){
			return  mCurrentTimeStamp >0;
	    }
		// Clearing the stamp before the request means an HTTP error, an unlisted business code or
		// an exception leaves 0, so the next call retries at once.
		mTmpToken = token;
		mCurrentTimeStamp = 0;
		GetServerConfig req = new GetServerConfig();
		req.data.token = token;
		try{
		    LCLogger.d(TAG, " checkServerConfig...  req:" + req);
			GetServerConfig.Response rsp = (GetServerConfig.Response)LCOpenSDK_Api.request(req, 10 * 1000);
			LCLogger.d(TAG, " checkServerConfig...  rsp:" + rsp);
			if(rsp.getCode()==200){
				if(rsp.getApiRetCode().equals("0")){
					LCLogger.d(TAG, "init ServerConfig...");
					// unInit runs before the server loop, so init starts from a torn-down
					// LoginManager. When the list holds several p2p entries, init and setListener
					// run once per entry in list order.
					LoginManager.getInstance().unInit();
					for(GetServerConfig.ResponseData.ServersElement ser : rsp.data.servers){
						if(ser.type.equals("p2p")){
							boolean isRelay = rsp.data.p2pRelay;
							LCLogger.d(TAG, "checkServerConfig  isRelay=: " + isRelay);
							// Integer.parseInt throws on a non-numeric port. The outer catch then
							// logs it, and the method returns false with the stamp still 0.
							LoginManager.getInstance().init(ser.host,
									Integer.parseInt(ser.port), "openplatform\\"+rsp.data.p2pAuthId, mTmpToken, isRelay);
							LoginManager.getInstance().setListener(LoginListener.getInstance());
							isSupportP2P = !TextUtils.isEmpty(rsp.data.p2pAuthId);
						}
					}
					
					mCurrentTimeStamp = SystemClock.elapsedRealtime();
					LCLogger.d(TAG, "checkServerConfig  result  isSupportP2P:" + isSupportP2P);
					return true;
				}else if(rsp.getApiRetCode().equals("OP1012")||
					rsp.getApiRetCode().equals("OP1013") ||
					rsp.getApiRetCode().equals("OP1014")){
					// These three business codes are cached as a failure for an hour; the negative
					// stamp makes the cached branch return false.
					mCurrentTimeStamp = - SystemClock.elapsedRealtime();
					LCLogger.d(TAG, "checkServerConfig  rsp.getApiRetCode() : " + rsp.getApiRetCode()+ " : " + ErrorCodes.findErrorDescription(rsp.getApiRetCode()));
					return false;
				}
					
			}
			LCLogger.d(TAG, "checkServerConfig http  request error rsp.getCode()  : " + rsp.getCode());
		}catch(Exception e){
			LCLogger.d(TAG, "checkServerConfig  receive exception : " + e.toString());
		}
		return false;
	}
	
	/**
	 * Asks the TransferStream API for a stream URL and returns the TLS variant when the device
	 * enables TLS, or the plain one otherwise. Returns null on any failure and leaves the reason
	 * in mErrorCode and mErrorMsg: a business code, the HTTP status as text, or "-1000" with a
	 * fixed message when the request throws.
	 */
	protected String getPlayAddress(Device deviceInfo,String appendUrl, String token,
			String deviceId, boolean needEncrypt, 
			String design , int imageSize , String productId) {

		LCLogger.d(TAG, "getPlayAddress appendUrl= " + appendUrl);
		mErrorCode = "0";
		String playUrl = null;
		TransferStream req = new TransferStream();
		req.data.token = token;
		req.data.appendUrl = appendUrl;
		req.data.deviceId = deviceId;
		req.data.ahEncrypt = needEncrypt;
		req.data.design = design;
		req.data.productId = productId;
		// An imageSize of -1 means no size, so the request field keeps its default.
		if(imageSize != -1){
		req.data.imageSize = imageSize;
		}
		try {
			LCLogger.d(TAG, " getPlayAddress"
					+ " TransferStream : " + "req:" + req);
			TransferStream.Response rsp = (TransferStream.Response) 
					LCOpenSDK_Api.request(req, DMS_TIMEOUT);
			LCLogger.d(TAG, "(getRtspUrl)Request True : "
					+ rsp.getCode());
			if (rsp.getCode() == 200) {
				if (rsp.getApiRetCode().equals("0")) {
					// The TLS choice comes from the Device passed in, not from the response; a
					// null deviceInfo throws here and ends in the -1000 branch.
					boolean tlsEnable = deviceInfo.isTlsEnable();
					LCLogger.d(TAG, "(PlayAddress)Request True : 0,tlsEnable:"+tlsEnable
						+"  url = "+rsp.data.url+",    tlsUrl:"+rsp.data.tlsUrl);
					playUrl = tlsEnable ? rsp.data.tlsUrl : rsp.data.url;
				} else {
					LCLogger.w(TAG, "(PlayAddress)Business Code : "
							+ rsp.getApiRetCode() + ", Msg \uff1a"
							+ rsp.getApiRetMsg());
					mErrorCode = rsp.getApiRetCode();
					mErrorMsg = rsp.getApiRetMsg();
				}
			} else {
				LCLogger.w(TAG,
						"(PlayAddress)HTTP Code : " + rsp.getCode() + ", Msg \uff1a"
								+ rsp.getDesc());
				mErrorCode = String.valueOf(rsp.getCode());
				mErrorMsg = rsp.getApiRetMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mErrorCode = "-1000";
			mErrorMsg = "网络异常";
			LCLogger.e(TAG, " mErrorCode : -1000  "
					+ "getPlayAddress"
					+ "  Exception  : " + e.toString());
		}
		LCLogger.d(TAG, " Normal MTS_Url"
				+ " :  :  " + playUrl);
		return playUrl;
	}

	/**
	 * Same flow and error handling as getPlayAddress, but it sends a talk type and never sets an
	 * image size.
	 */
	protected String getPlayAudioAddress(Device deviceInfo,String appendUrl, String token,
			String deviceId, boolean needEncrypt,String design, String talkType , String productId) {
		LCLogger.d(TAG, "getPlayAudioAddress appendUrl= " + appendUrl);
		mErrorCode = "0";
		String playUrl = null;
		TransferStream req = new TransferStream();
		req.data.token = token;
		req.data.appendUrl = appendUrl;
		req.data.deviceId = deviceId;
		req.data.ahEncrypt = needEncrypt;
		req.data.design = design;
		req.data.talkType = talkType;
		req.data.productId = productId;

		try {
			TransferStream.Response rsp = (TransferStream.Response) 
					LCOpenSDK_Api.request(req, DMS_TIMEOUT);
			if (rsp.getCode() == 200) {
				if (rsp.getApiRetCode().equals("0")) {
					boolean tlsEnable = deviceInfo.isTlsEnable();
					LCLogger.d(TAG, "(getPlayAudioAddress)Request True : 0,tlsEnable:"+tlsEnable
							+"  url = "+rsp.data.url+",    tlsUrl:"+rsp.data.tlsUrl);
					playUrl = tlsEnable ? rsp.data.tlsUrl : rsp.data.url;
				} else {
					LCLogger.w(TAG, "(getPlayAudioAddress)Business Code : "
							+ rsp.getApiRetCode() + ", Msg \uff1a"
							+ rsp.getApiRetMsg());
					mErrorCode = rsp.getApiRetCode();
					mErrorMsg = rsp.getApiRetMsg();
				}
			} else {
				LCLogger.w(TAG,
						"(getPlayAudioAddress)HTTP Code : " + rsp.getCode() + ", Msg \uff1a"
								+ rsp.getDesc());
				mErrorCode = String.valueOf(rsp.getCode());
				mErrorMsg = rsp.getApiRetMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mErrorCode = "-1000";
			mErrorMsg = "网络异常";
			LCLogger.e(TAG, " mErrorCode : -1000  "
					+ "getPlayAudioAddress"
					+ "  Exception  : " + e.toString());
		}
		LCLogger.d(TAG, " Normal MTS_Url"
				+ " :  :  " + playUrl);
		return playUrl;
	}
	
	/**
	 * Static, so it reports through its return value instead of mErrorCode. It returns "0" on
	 * success, otherwise the business code, the HTTP status as text, or "-1000" if the request
	 * throws. Every path replaces the initial empty string.
	 */
	public static String verifyDevicePassword(String token, String deviceId, String devicePassword,String productID) {
		LCLogger.d(TAG, "verifyDevicePassword: deviceID = "+ deviceId);
		String errCode="";
		VerifyPasswordInner req = new VerifyPasswordInner();
		req.data.token = token;
		req.data.deviceId = deviceId;
		req.data.password = devicePassword;
		req.data.productId = productID;
		try {
			VerifyPasswordInner.Response rsp = (VerifyPasswordInner.Response) 
					LCOpenSDK_Api.request(req, DMS_TIMEOUT);
			if (rsp.getCode() == 200) {
				if (rsp.getApiRetCode().equals("0")) {
					errCode="0";
					LCLogger.d(TAG, "VerifyPasswordInner success");
				} else {
					LCLogger.w(TAG, "(VerifyPasswordInner)Business Code : "
							+ rsp.getApiRetCode() + ", Msg \uff1a"
							+ rsp.getApiRetMsg());
					errCode = rsp.getApiRetCode();
				}
			} else {
				LCLogger.w(TAG,
						"(VerifyPasswordInner)HTTP Code : " + rsp.getCode() + ", Msg \uff1a"
								+ rsp.getDesc());
				errCode = String.valueOf(rsp.getCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
			errCode = "-1000";
			LCLogger.e(TAG, " mErrorCode : -1000  "
					+ "verifyDevicePassword"
					+ "  Exception  : " + e.toString());
		}
		return  errCode;
	}

	/**
	 * In-memory path for event records. addData buffers records until the sixth arrives, then a
	 * new thread sends all pending items in one report. The thread keeps the result code only in a
	 * local variable, and pending items are cleared before sending whatever the outcome.
	 */
	public static void clientEventLogReport(final Object node){

		if(ReportDataList.getInstance().addData(node)){
		}else{
			//通知发送
			Thread logUpload = new Thread(new Runnable() {
				@Override
				public void run() {
					String code = "0";
					ClientEventLogReport req = new ClientEventLogReport();
					req.data.token = SdkInfo.getInstance().getAppId();
					req.data.clientType = SdkInfo.getInstance().getPlatform();
					req.data.clientMac = SdkInfo.getInstance().getPackageName();
					req.data.mobileType = SdkInfo.getInstance().getClientId();
					req.data.sdkVersion = SdkInfo.getInstance().getSdkVersion();
					// Reading and clearing happen under the same monitor addData and saveData
					// hold, so no record can be added between the snapshot and the clear.
					synchronized (ReportDataList.getInstance()) {
						req.data.content = ReportDataList.getInstance().pendingItems.toString();
						ReportDataList.getInstance().pendingItems.clear();
					}

					try {
						ClientEventLogReport.Response rsp = (ClientEventLogReport.Response) LCOpenSDK_Api.request(req, 60 * 1000);
						if (rsp.getCode() == 200) {
							if (rsp.getApiRetCode().equals("0")) {
								LCLogger.d(TAG, "(ClientEventLogReport)Success,  LogReport upload done! ");
							} else {
								LCLogger.w(TAG, "(ClientEventLogReport)Business Code : "
										+ rsp.getApiRetCode() + ", Msg \uff1a"
										+ rsp.getApiRetMsg());
								code = rsp.getApiRetCode();
							}
						} else {
							LCLogger.w(TAG,
									"(ClientEventLogReport)HTTP Code : " + rsp.getCode() + ", Msg \uff1a"
											+ rsp.getDesc());
							code = String.valueOf(rsp.getCode());
						}
					} catch (Exception e) {
						e.printStackTrace();
						code = "-1000";
						LCLogger.d(TAG, " mErrorCode : -1000  "
								+ "ClientEventLogReport"
								+ "  Exception  : " + e.toString());
					}
				}
			});
			logUpload.start();
		}
	}
	/**
	 * Uploads records read back from the database in a named background thread. Only a response
	 * with HTTP 200 and business code "0" marks the rows uploaded and removes them. Any other
	 * outcome leaves them for the next saveData that finds six or more stored.
	 */
	private static void clientEventLogReport2(final String strNode){

        Thread logUpload = new Thread(new Runnable() {
            @Override
			public void run() {
                String code = "0";
                ClientEventLogReport req = new ClientEventLogReport();
                req.data.token = SdkInfo.getInstance().getAppId();
                req.data.clientType = SdkInfo.getInstance().getPlatform();
                req.data.clientMac = SdkInfo.getInstance().getPackageName();
                req.data.mobileType = SdkInfo.getInstance().getClientId();
                req.data.sdkVersion = SdkInfo.getInstance().getSdkVersion();
                req.data.content = strNode;
                try {
                    ClientEventLogReport.Response rsp = (ClientEventLogReport.Response) LCOpenSDK_Api.request(req, 60 * 1000);
                    if (rsp.getCode() == 200) {
                        if (rsp.getApiRetCode().equals("0")) {
                            LCLogger.d(TAG, "(ClientEventLogReport)Success,  LogReport upload done! ");
                            DBHelper.getInstance().setIsUpLoad();
                            DBHelper.getInstance().cleanLogData();
                        } else {
                            LCLogger.w(TAG, "(ClientEventLogReport)Business Code : "
                                    + rsp.getApiRetCode() + ", Msg \uff1a"
                                    + rsp.getApiRetMsg());
                            code = rsp.getApiRetCode();
                        }
                    } else {
                        LCLogger.w(TAG,
                                "(ClientEventLogReport)HTTP Code : " + rsp.getCode() + ", Msg \uff1a"
                                        + rsp.getDesc());
                        code = String.valueOf(rsp.getCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    code = "-1000";
					LCLogger.d(TAG, " mErrorCode : -1000  "
                            + "ClientEventLogReport"
                            + "  Exception  : " + e.toString());
                }
            }
        },"openSDK_ClientEventLogReport");

        logUpload.start();
	}
	
	/**
	 * Copies every stream field from the Device's StreamInfo into a GetRtspUrl request sent to the
	 * given stream server, adding the design and talk type. StreamInfo is read before the try
	 * block, so a Device without one throws straight to the caller instead of setting mErrorCode.
	 */
	protected String getAudioRtspUrl(Device deviceInfo,String token, String deviceID , ServerParameter serverParameter, String design, String talkType) {

		mErrorCode = "0";
		String playUrl = null;
		DeviceInfo.ResponseData.StreamInfo streamInfo = deviceInfo.getStreamInfo();
		GetRtspUrl req = new GetRtspUrl();
		req.data.token = token;
		req.data.deviceId = deviceID;
		req.data.channelId = streamInfo.channelId;
		req.data.requestType = streamInfo.requestType;
		req.data.streamId = streamInfo.streamId;
		req.data.startTime = streamInfo.startTime;
		req.data.endTime = streamInfo.endTime;
		req.data.recordId = streamInfo.recordId;
		req.data.encrypt = streamInfo.encrypt;
		req.data.type = streamInfo.type;
		req.data.ownerType = streamInfo.ownerType;
		req.data.deviceType = streamInfo.deviceType;
		req.data.owner = streamInfo.owner;
		req.data.timeLimit = streamInfo.timeLimit;
		req.data.videoLimit = streamInfo.videoLimit;
		req.data.duration = streamInfo.duration;
		req.data.assistStream = streamInfo.assistStream;
		req.data.skipAuth = streamInfo.skipAuth;
		req.data.project = streamInfo.project;
		req.data.design = design;
		req.data.talkType = talkType;

		try {
			LCLogger.d(TAG, "(getAudioRtspUrl)request :"+req.toString());
			GetRtspUrl.Response rsp = (GetRtspUrl.Response) 
					LCOpenSDK_Api.request(req, DMS_TIMEOUT,serverParameter);
			if (rsp.getCode() == 200) {
				if (rsp.getApiRetCode().equals("0")) {
					boolean tlsEnable = deviceInfo.isTlsEnable();
					LCLogger.d(TAG, "(getAudioRtspUrl)Response True : 0,tlsEnable:"+tlsEnable
							+"  url = "+rsp.data.url+",    tlsUrl:"+rsp.data.tlsUrl);
					// As in the other URL getters, the device's TLS flag decides between tlsUrl
					// and url from the same answer.
					playUrl = tlsEnable ? rsp.data.tlsUrl : rsp.data.url;
				} else {
					LCLogger.w(TAG, "(getAudioRtspUrl)Business Code : "
							+ rsp.getApiRetCode() + ", Msg \uff1a"
							+ rsp.getApiRetMsg());
					mErrorCode = rsp.getApiRetCode();
					mErrorMsg = rsp.getApiRetMsg();
				}
			} else {
				LCLogger.w(TAG,
						"(getAudioRtspUrl)HTTP Code : " + rsp.getCode() + ", Msg \uff1a"
								+ rsp.getDesc());
				mErrorCode = String.valueOf(rsp.getCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
			mErrorCode = "-1000";
			mErrorMsg = "网络异常";
			LCLogger.d(TAG, " mErrorCode : -1000  "
					+ "getAudioRtspUrl"
					+ "  Exception  : " + e.toString());
		}
		LCLogger.d(TAG, " Optimize_Url"
				+ " :  :  " + playUrl);
		return playUrl;
	}
	
	public static ServerParameter createServerParam(String streamAddrs){
		if (TextUtils.isEmpty(streamAddrs))
			return null;
		String results[] = streamAddrs.split(":");
		ServerParameter serverParameter = new ServerParameter();
		if (results.length == 1){
			serverParameter.setHost(results[0]);
			serverParameter.setPort(80);
			serverParameter.setProtocol("http");
			LCLogger.d(TAG, "createServerParam length == 1, parameter: "+serverParameter.toString());
		}else if(results.length == 2){
			// A first part starting with http is read as a scheme, so the second part is the host
			// once its leading // is removed.
			if (results[0].startsWith("http")){
				if(results[1].startsWith("//")){
					results[1] = results[1].substring(2);
				}
				serverParameter.setHost(results[1]);
				serverParameter.setProtocol(results[0]);
				if (results[0].equalsIgnoreCase("http"))
					serverParameter.setPort(80);
				else if (results[0].equalsIgnoreCase("https"))
					serverParameter.setPort(443);
				else {
					LCLogger.e(TAG, "invalid proto type");
					return null;
				}
			}else{
				serverParameter.setHost(results[0]);
				// Integer.valueOf throws NumberFormatException on a non-numeric port, and nothing
				// in this method catches it.
				serverParameter.setPort(Integer.valueOf(results[1]));
				// The protocol is guessed from the whole string's ending, so any port ending in
				// 443, such as 8443 or 9443, selects https.
				serverParameter.setProtocol(streamAddrs.endsWith("443") ? "https" : "http");
			}
			LCLogger.d(TAG, "createServerParam length == 2, parameter: "+serverParameter.toString());
		}else if(results.length == 3){
			// Three parts are taken as scheme, //host and port, in that order; the scheme is
			// stored as given without being checked.
			if(results[1].startsWith("//")){
				results[1] = results[1].substring(2);
			}
			serverParameter.setHost(results[1]);
			serverParameter.setPort(Integer.valueOf(results[2]));
			serverParameter.setProtocol(results[0]);
			LCLogger.d(TAG, "createServerParam length == 3, parameter: "+serverParameter.toString());
		}else{
			LCLogger.e(TAG, "the format of streamAddrs returned by pass-server is invalid");
			return null;
		}

		  return serverParameter;
    }
	
	/**
	 * Video counterpart of getAudioRtspUrl: it adds the device's product id and an optional image
	 * size instead of a talk type. On an HTTP failure it stores the response description in
	 * mErrorMsg.
	 */
	protected String getRtspUrl(Device deviceInfo, String token, 
			String deviceId, ServerParameter serverParameter, String design, int imageSize) {
		mErrorCode = "0";
		String playUrl = null;
		DeviceInfo.ResponseData.StreamInfo streamInfo = deviceInfo.getStreamInfo();
		GetRtspUrl req = new GetRtspUrl();
		req.data.token = token;
		req.data.deviceId = deviceId;
		req.data.channelId = streamInfo.channelId;
		req.data.requestType = streamInfo.requestType;
		req.data.streamId = streamInfo.streamId;
		req.data.startTime = streamInfo.startTime;
		req.data.endTime = streamInfo.endTime;
		req.data.recordId = streamInfo.recordId;
		req.data.encrypt = streamInfo.encrypt;
		req.data.type = streamInfo.type;
		req.data.ownerType = streamInfo.ownerType;
		req.data.deviceType = streamInfo.deviceType;
		req.data.owner = streamInfo.owner;
		req.data.timeLimit = streamInfo.timeLimit;
		req.data.videoLimit = streamInfo.videoLimit;
		req.data.duration = streamInfo.duration;
		req.data.assistStream = streamInfo.assistStream;
		req.data.skipAuth = streamInfo.skipAuth;
		req.data.project = streamInfo.project;
		req.data.design = design;
		req.data.productId = deviceInfo.getProductId();
		// -1 leaves imageSize unset, matching getPlayAddress.
		if(imageSize != -1){
		req.data.imageSize = imageSize;
		}
		try {
			LCLogger.d(TAG, "(getRtspUrl)Request start!");
			GetRtspUrl.Response rsp = (GetRtspUrl.Response) 
					LCOpenSDK_Api.request(req, DMS_TIMEOUT,serverParameter);
			if (rsp.getCode() == 200) {
				if (rsp.getApiRetCode().equals("0")) {
					boolean tlsEnable = deviceInfo.isTlsEnable();
					LCLogger.d(TAG, "(getRtspUrl)Request True : 0,tlsEnable:"+tlsEnable
							+"  url = "+rsp.data.url+",    tlsUrl:"+rsp.data.tlsUrl);
					playUrl = tlsEnable ? rsp.data.tlsUrl : rsp.data.url;
				} else {
					LCLogger.w(TAG, "(getRtspUrl)Business Code : "
							+ rsp.getApiRetCode() + ", Msg \uff1a"
							+ rsp.getApiRetMsg());
					mErrorCode = rsp.getApiRetCode();
					mErrorMsg = rsp.getApiRetMsg();
				}
			} else {
				LCLogger.w(TAG,
						"(PlayAddress)HTTP Code : " + rsp.getCode() + ", Msg \uff1a"
								+ rsp.getDesc());
				mErrorCode = String.valueOf(rsp.getCode());
				mErrorMsg = rsp.getDesc();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mErrorCode = "-1000";
			mErrorMsg = "网络异常";
			LCLogger.d(TAG, " mErrorCode : -1000  "
					+ "getPlayAddress"
					+ "  Exception  : " + e.toString());
		}
		LCLogger.d(TAG, " Optimize_Url"
				+ " :  :  " + playUrl);
		return playUrl;
	}
	
	
	/**
	 * Sends a LoginStream request to the given stream server. It returns nothing, so callers learn
	 * the outcome only from mErrorCode, which stays "0" on success.
	 */
	protected void loginStream(ServerParameter serverParameter, String token) {
		 mErrorCode = "0";
		LoginStream req = new LoginStream();
		req.data.token = token;
		try {
			LCLogger.d(TAG, "(loginStream)Request start!");
			LoginStream.Response rsp = (LoginStream.Response) 
					LCOpenSDK_Api.request(req, DMS_TIMEOUT, serverParameter);
			if (rsp.getCode() == 200) {
				if (rsp.getApiRetCode().equals("0")) {
					LCLogger.d(TAG, "(loginStream)Request True : 0, url = " + rsp.data);
				} else {
					LCLogger.w(TAG, "(loginStream)Business Code : "
							+ rsp.getApiRetCode() + ", Msg \uff1a"
							+ rsp.getApiRetMsg());
					mErrorCode = rsp.getApiRetCode();
					mErrorMsg = rsp.getApiRetMsg();
				}
			} else {
				LCLogger.w(TAG,
						"(loginStream)HTTP Code : " + rsp.getCode() + ", Msg \uff1a"
								+ rsp.getDesc());
				mErrorCode = String.valueOf(rsp.getCode());
				mErrorMsg = rsp.getDesc();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mErrorCode = "-1000";
			mErrorMsg = "网络异常";
			LCLogger.d(TAG, " mErrorCode : -1000  "
					+ "loginStream"
					+ "  Exception  : " + e.toString());
		}
	}
	
	/**
	 * Sends the caller's PTZControllerInfo request as given to the chosen server and records
	 * failures in mErrorCode and mErrorMsg the same way loginStream does.
	 */
	protected void controlMovePTZ(ServerParameter serverParameter, PTZControllerInfo ptzInfo) {
		 mErrorCode = "0";

		try {
			LCLogger.d(TAG, "(controlMovePTZ)Request start!");
			PTZControllerInfo.Response rsp = (PTZControllerInfo.Response) 
					LCOpenSDK_Api.request(ptzInfo, DMS_TIMEOUT, serverParameter);
			if (rsp.getCode() == 200) {
				if (rsp.getApiRetCode().equals("0")) {
					LCLogger.d(TAG, "(controlMovePTZ)Request True : 0, url = " + rsp.data);
				} else {
					LCLogger.w(TAG, "(controlMovePTZ)Business Code : "
							+ rsp.getApiRetCode() + ", Msg \uff1a"
							+ rsp.getApiRetMsg());
					mErrorCode = rsp.getApiRetCode();
					mErrorMsg = rsp.getApiRetMsg();
				}
			} else {
				LCLogger.w(TAG,
						"(controlMovePTZ)HTTP Code : " + rsp.getCode() + ", Msg \uff1a"
								+ rsp.getDesc());
				mErrorCode = String.valueOf(rsp.getCode());
				mErrorMsg = rsp.getDesc();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mErrorCode = "-1000";
			mErrorMsg = "网络异常";
			LCLogger.d(TAG, " mErrorCode : -1000  "
					+ "controlMovePTZ"
					+ "  Exception  : " + e.toString());
		}
	}
	
	/**
	 * Queries DeviceInfo and copies the answer into a new Device, which is returned on every path,
	 * failures included, so callers must check mErrorCode. A failed request returns a Device
	 * holding only its defaults. A successful answer with no data does the same while mErrorCode
	 * stays "0".
	 */
	protected Device getDeviceStatus(String token, String deviceID, String appendUrl) {
		mErrorCode = "0";
		Device req = new Device();
		DeviceInfo deviceInfoReq = new DeviceInfo();
		deviceInfoReq.data.token = token;
		deviceInfoReq.data.deviceId = deviceID;
		deviceInfoReq.data.appendUrl = appendUrl;
		// m_deviceInfo gets a blank Device's default flags and ports once; later calls leave it
		// untouched.
		if(m_deviceInfo == null) {
			 m_deviceInfo = new Device();
			 m_deviceInfo.isEncrypt = req.isEncrypt;
			 m_deviceInfo.platForm = req.platForm;
			 m_deviceInfo.port = req.port;
			 m_deviceInfo.rtspPort = req.rtspPort;
			 m_deviceInfo.httpPort = req.httpPort;
		} 
		try {
			LCLogger.i(TAG," getDeviceInfo" +deviceInfoReq );
		    DeviceInfo.Response deviceInfoRsp = (DeviceInfo.Response) LCOpenSDK_Api.request(deviceInfoReq, DMS_TIMEOUT);
		    LCLogger.i(TAG," getDeviceInfo" +deviceInfoRsp.getCode() );
			if (deviceInfoRsp.getCode() == 200) {
				if (deviceInfoRsp.getApiRetCode().equals("0")) {
					if(deviceInfoRsp.data==null){
						return req;
					}
					// Encryption is switched on only when the ability text lists HSEncrypt;
					// otherwise the Device keeps its default flag.
					if(deviceInfoRsp.data.ability.contains("HSEncrypt")){
						req.setEncrypt(true);
					}
					req.setEncryptMode(deviceInfoRsp.data.encryptMode);
					req.setPlatForm(deviceInfoRsp.data.platForm);
					req.setSalt(deviceInfoRsp.data.salt);
					req.setDevLoginName(deviceInfoRsp.data.devLoginName);
					req.setDevLoginPassword(deviceInfoRsp.data.devLoginPassword);
					req.setRtspPort(deviceInfoRsp.data.rtspPort);
					req.setHttpPort(deviceInfoRsp.data.httpPort);
					req.setPort(deviceInfoRsp.data.port);
					req.setP2pPort(deviceInfoRsp.data.p2pPort);
					req.setAbility(deviceInfoRsp.data.ability);
					req.setStreamInfo(deviceInfoRsp.data.streamInfo);
					req.setDeviceCatalog(deviceInfoRsp.data.deviceCatalog);
                    req.setProductId(deviceInfoRsp.data.productId);

					LCLogger.d(TAG, "(DeviceEncrypt)Request True, Encrypt \uff1a" + req.isEncrypt()+", Mode : "+deviceInfoRsp.data.encryptMode);
					return req;
				} else {
					LCLogger.w(TAG, "(DeviceEncrypt)Business Code : "
							+ deviceInfoRsp.getApiRetCode() + ", Msg \uff1a"
							+ deviceInfoRsp.getApiRetMsg()+", \uff01NO_Encrypt\uff01");
					mErrorCode = deviceInfoRsp
							.getApiRetCode();
					mErrorMsg = deviceInfoRsp.getApiRetMsg();
					return req;
				}
			} else {
				LCLogger.e(TAG,
						"(DeviceEncrypt)HTTP Code : " + deviceInfoRsp.getCode() + ", Msg \uff1a"
								+ deviceInfoRsp.getDesc()+", \uff01NO_Encrypt\uff01");
				mErrorCode = String.valueOf(deviceInfoRsp.getCode());
				mErrorMsg = deviceInfoRsp.getApiRetMsg();
				return req;
			}
			
		} catch (Exception e) {			
			e.printStackTrace();
			mErrorCode = "-1000";
			mErrorMsg = "网络异常";
			LCLogger.e(TAG, " mErrorCode : -1000  "
					+ "getDeviceStatus"
					+ "  Exception  : " + e.toString());
		}
		return req;
	}
	
	
	/**
	 * Returns "host:port" of the cloud record server. It sends queries until one succeeds and then
	 * always serves the cached value. A failed query returns DEFAULT_CLOUD_RECORD_DOMAIN without
	 * storing it, so a later call tries again. The emptiness test is repeated inside the
	 * synchronized block, so a thread that waited there does not query again after another thread
	 * filled the cache.
	 */
	protected String getCloudRecordDomain(String token) {
		if (mCloudRecordDomain.equals("")) {
			synchronized(mCloudRecordDomain) {
				if (mCloudRecordDomain.equals("")) {
					QueryCloudRecordDomain req = new QueryCloudRecordDomain();
					req.data.token = token;
					try {
						QueryCloudRecordDomain.Response rsp = (QueryCloudRecordDomain.Response) LCOpenSDK_Api
								.request(req, DMS_TIMEOUT);
						if (rsp.getCode() == 200) {
							if (rsp.getApiRetCode().equals("0")) {
								LCLogger.d(TAG,
										"(CloudRecordDomain)Request True : 0, Domain \uff1a"
												+ rsp.data.host + ":"
												+ rsp.data.port+ ", encryptPort: " +rsp.data.encryptPort);
								mCloudRecordDomain = rsp.data.host + ":" + rsp.data.port;
								return mCloudRecordDomain;
							} else {
								LCLogger.d(TAG, "(CloudRecordDomain)Business Code : "
										+ rsp.getApiRetCode() + ", Msg \uff1a"
										+ rsp.getApiRetMsg());
								return DEFAULT_CLOUD_RECORD_DOMAIN;
							}
						} else {
							LCLogger.d(TAG,
									"(CloudRecordDomain)HTTP Code : " + rsp.getCode() + ", Msg \uff1a"
											+ rsp.getDesc());
							return DEFAULT_CLOUD_RECORD_DOMAIN;
						}
					} catch (Exception e) {
						LCLogger.e(TAG, "getCloudRecordDomain"
								+ "  Exception  : " + e.toString());
						return DEFAULT_CLOUD_RECORD_DOMAIN;
					}
				} else {
					return mCloudRecordDomain;
				}
			}
		} else {
			return mCloudRecordDomain;
		}
	}
	
	protected String getCloudRecordEncryptDomain(String token) {
		if (mCloudRecordEncryptDomain.equals("")) {
			synchronized(mCloudRecordEncryptDomain) {
				if (mCloudRecordEncryptDomain.equals("")) {
					QueryCloudRecordDomain req = new QueryCloudRecordDomain();
					req.data.token = token;
					try {
						QueryCloudRecordDomain.Response rsp = (QueryCloudRecordDomain.Response) LCOpenSDK_Api
								.request(req, DMS_TIMEOUT);
						if (rsp.getCode() == 200) {
							if (rsp.getApiRetCode().equals("0")) {
								LCLogger.d(TAG,
										"(CloudRecordDomain)Request True : 0, Domain host："
												+ rsp.data.host + ", port:"
												+ rsp.data.port+ ", encryptPort: "
										+rsp.data.encryptPort + ", openapiUrl:"+rsp.data.openapiUrl);
								if (rsp.data.openapiUrl.startsWith("https://"))
									mCloudRecordEncryptDomain = rsp.data.openapiUrl;
								else
									mCloudRecordEncryptDomain =  "https://" + rsp.data.host + ":"
										+ rsp.data.encryptPort;
								return mCloudRecordEncryptDomain;
							} else {
								LCLogger.d(TAG, "(CloudRecordDomain)Business Code : "
										+ rsp.getApiRetCode() + ", Msg \uff1a"
										+ rsp.getApiRetMsg());
								return DEFAULT_CLOUD_RECORD_DOMAIN;
							}
						} else {
							LCLogger.d(TAG,
									"(CloudRecordDomain)HTTP Code : " + rsp.getCode() + ", Msg \uff1a"
											+ rsp.getDesc());
							return DEFAULT_CLOUD_RECORD_DOMAIN;
						}
					} catch (Exception e) {
						LCLogger.e(TAG, "getCloudRecordEncryptDomain"
								+ "  Exception  : " + e.toString());
						return DEFAULT_CLOUD_RECORD_DOMAIN;
					}
				} else {
					return mCloudRecordEncryptDomain;
				}
			}
		} else {
			return mCloudRecordEncryptDomain;
		}
	}
	
	/**
	 * Builds a live-view URL on a local port that LoginManager opens to the device, or returns
	 * null when the server config or the port request fails. Platform 0 or 1 selects login type 0,
	 * and any other platform selects type 1. Example for RTSP with port 5000, channelID 0, subtype
	 * 1, encryptMode 2 and imageSize 0: the path /cam/realmonitor on loopback port 5000 with query
	 * channel=1&subtype=1&encrypt=2&proto=Private3.
	 */
	protected String getP2PPlayAddress(String token, String deviceSn, int channelID,
			int encryptMode, int subtype, int pro,Device deviceInfo,String design, int imageSize) {
		String playUrl = null;

		
		if (checkServerConfig(token)) {
			LCLogger.d(TAG, "getP2PPort deviceToString : " + deviceInfo.toString());
			int type = 1;
			if (deviceInfo.platForm == 1 || deviceInfo.platForm == 0 ) {
				type = 0;
			}


			// Waits up to 5000 ms. A result of 0 means no port was obtained, which leaves playUrl
			// null.
			int port = LoginManager.getInstance().getP2PPortAsync(deviceSn, type, deviceInfo.getP2pPort(),
					deviceInfo.getDevLoginName(), deviceInfo.getDevLoginPassword(),deviceInfo.getProductId(), 5000);
			LCLogger.d(TAG, " realPlay getP2PPort  : " + port);
			if (port != 0) {
				if (pro == LCOpenSDK_PlayWindow.ProtoType.RTSP.ordinal()) {
					// Channel numbers in the URL are one-based, so channelID 0 becomes channel=1.
					// The imagesize parameter is added only when imageSize is positive.
					playUrl = "rtsp://127.0.0.1:" + port + "/cam/realmonitor?channel="
									+ (channelID + 1) + "&subtype=" + subtype + "&encrypt="
									+ encryptMode + "&proto=Private3"
									+ (imageSize>0 ? "&imagesize=" + imageSize : "");
					LCLogger.d(TAG, " realPlay p2purl for rtsp : " + playUrl);
				} else {
					String httpUrl;
					// The HTTP form has no scheme. Design "second" selects the visualtalk path and
					// anything else the realmonitor path.
					if (design.equals("second")) {
						httpUrl = "127.0.0.1:" + port + "/live/visualtalk.xav?channel=" + (channelID + 1)
								+ "&subtype=" + subtype;
					} else {
						httpUrl = "127.0.0.1:" + port + "/live/realmonitor.xav?channel=" + (channelID + 1)
								+ "&subtype=" + subtype;
					}
					// Encrypt mode 1 maps to encrypt=2 and modes 3 and 4 keep their values. Any
					// other mode, 2 included, adds no encrypt parameter.
					if (encryptMode == 1)
						httpUrl += "&encrypt=2";
					else if (encryptMode == 3)
						httpUrl += "&encrypt=3";
					else if (encryptMode == 4)
						httpUrl += "&encrypt=4";
					playUrl = httpUrl + "&proto=Private3" + (imageSize>0 ? "&imagesize=" + imageSize : "");
					LCLogger.d(TAG, " realPlay p2purl for http : " + playUrl);
				}
			}
		
		}
		LCLogger.d(TAG, " return p2p playAddress : " + playUrl);
		return playUrl;
	}
	
	/**
	 * Live-view address through a device-port login. It registers the device with addDevices,
	 * waits up to 5000 ms for a local port, and embeds the device's login name and password in the
	 * RTSP URL. The port falls back from getPort to getStreamPort, and to 37777 when both are 0.
	 */
	protected String getEasy4ipP2PPlayAddress(String token, String deviceSn, int channelID
			, int subtype, Device deviceInfo) {
		String playUrl = null;
		if (checkServerConfig(token)) {
			int port = 37777;
			if (deviceInfo.getPort() != 0)
				port = deviceInfo.getPort();
			else if (deviceInfo.getStreamPort() != 0)
				port = deviceInfo.getStreamPort();
			JSONArray array = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			// A JSONException is only logged; the JSON then keeps whichever fields were added
			// before it.
			try {
				jsonObject.put("Sn", deviceSn);
				jsonObject.put("Type", 0);
				jsonObject.put("Port", port);
				jsonObject.put("User", deviceInfo.getDevLoginName());
				jsonObject.put("Pwd", deviceInfo.getDevLoginPassword());
				jsonObject.put("Pid", deviceInfo.getProductId());
				array.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			LoginManager.getInstance().addDevices(array.toString());
			int minePlayPort = LoginManager.getInstance().getP2PPort(jsonObject.toString(), 5000);
			if (minePlayPort != 0) {
				// The credentials sit in the URL's user-info part, and encrypt=1 is added only
				// when the device is flagged as encrypted.
				playUrl = "rtsp://" + deviceInfo.getDevLoginName()
						+ ":" + deviceInfo.getDevLoginPassword()
						+ "@127.0.0.1:" + minePlayPort +
						"/cam/realmonitor?channel="
						+ (channelID + 1) + "&subtype=" + subtype +
						(deviceInfo.isEncrypt() ? "&encrypt=1" : "") + "&proto=Private3";
				// credentials are left out of the log
				LCLogger.d(TAG, " easy4ip realplay address : rtsp://***@"
						+ playUrl.substring(playUrl.lastIndexOf('@') + 1));
			}else{
				LCLogger.d(TAG, " easy4ip getPort result : " + minePlayPort);
			}
		}
		return playUrl;
	}
	
	/**
	 * Builds a playback URL for a time range over the P2P local port. pro is passed as the
	 * subtype, and protype chooses RTSP or the HTTP form. For RTSP, ahEncrypt takes priority over
	 * isEncrypt: it gives encrypt=4, isEncrypt alone gives encrypt=1, and neither adds nothing.
	 * The HTTP form maps encryptMode the same way the live view does.
	 */
	protected String getP2PPlayAddress(String token, String deviceSn, int channelID,
			boolean isEncrypt, boolean ahEncrypt, int encryptMode, 
			int pro, String startTime, String endTime, int protype, Device deviceInfo) {
		String playUrl = null;
		if (checkServerConfig(token)) {

			int type = 1;
			if (deviceInfo.platForm == 1 || deviceInfo.platForm == 0 ) {
				type = 0;
			}
			int port = LoginManager.getInstance().getP2PPortAsync(deviceSn, type, deviceInfo.getP2pPort(),
					deviceInfo.getDevLoginName(), deviceInfo.getDevLoginPassword(),deviceInfo.getProductId(), 5000);
			LCLogger.d(TAG, " realPlay getP2PPort  : " + port);
			if (port != 0) {
				if (protype == LCOpenSDK_PlayWindow.ProtoType.RTSP.ordinal()) {
					playUrl = "rtsp://127.0.0.1:" + port
							+ "/cam/playback?channel=" + (channelID + 1)
							+ "&subtype=" + pro
							+ "&starttime=" + startTime
							+ "&endtime=" + endTime
							+ (ahEncrypt ? "&encrypt=4" : isEncrypt ? "&encrypt=1" : "");
					LCLogger.d(TAG, " p2purl for rtsp playback : " + playUrl);
				} else {
					playUrl = "127.0.0.1:" + port
							+ "/vod/playback.xav?channel=" + (channelID + 1)
							+ "&subtype=" + pro
							+ "&starttime=" + startTime
							+ "&endtime=" + endTime;
					if (encryptMode == 1)
						playUrl += "&encrypt=2";
					else if (encryptMode == 3)
						playUrl += "&encrypt=3";
					else if (encryptMode == 4)
						playUrl += "&encrypt=4";
					LCLogger.d(TAG, " p2purl for http playback : " + playUrl);
				}
			}
		}
		return playUrl;
	}

	/**
	 * Playback variant of getEasy4ipP2PPlayAddress. It skips addDevices, waits up to 15 000 ms for
	 * the port, and copies the start and end times into the URL unchanged.
	 */
	protected String getEasy4ipP2pPlayAddress(String token, String deviceSn, int channelID
			, String startTime, String endTime, Device deviceInfo) {
		String playUrl = null;
		if (checkServerConfig(token)) {
			int port = 37777;
			if (deviceInfo.getPort() != 0)
				port = deviceInfo.getPort();
			else if (deviceInfo.getStreamPort() != 0)
				port = deviceInfo.getStreamPort();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("Sn", deviceSn);
				jsonObject.put("Type", 0);
				jsonObject.put("Port", port);
				jsonObject.put("User", deviceInfo.getDevLoginName());
				jsonObject.put("Pwd", deviceInfo.getDevLoginPassword());
				jsonObject.put("Pid", deviceInfo.getProductId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			int minePlayPort = LoginManager.getInstance().getP2PPort(jsonObject.toString(), 15000);
			if (minePlayPort != 0){
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
				playUrl = "rtsp://" + deviceInfo.getDevLoginName()
						+ ":" + deviceInfo.getDevLoginPassword()
						+ "@127.0.0.1:" + minePlayPort +
						"/cam/playback" +
						"?channel=" + (channelID + 1) +
						"&starttime=" + startTime +
						"&endtime=" + endTime + (deviceInfo.isEncrypt() ? "&encrypt=1" : "");
				// credentials are left out of the log
				LCLogger.d(TAG, " easy4ip playback address : rtsp://***@"
						+ playUrl.substring(playUrl.lastIndexOf('@') + 1));
			}else{
				LCLogger.d(TAG, " easy4ip playback getPort result : " + minePlayPort);
			}
		}
		return playUrl;
	}
	
	/**
	 * Plays one device record by its id, which is appended to the path. For RTSP the encryptMode
	 * is appended unchanged; the HTTP form maps it as the other P2P builders do.
	 */
	protected String getP2PPlayAddress(String token, String deviceSn,   int encryptMode, String recordId
			, int pro,Device deviceInfo) {
		String playUrl = null;
		if (checkServerConfig(token)) {
			int type = 1;
			if (deviceInfo.platForm == 1 || deviceInfo.platForm == 0 ) {
				type = 0;
			}
			int port = LoginManager.getInstance().getP2PPortAsync(deviceSn, type,deviceInfo.getP2pPort(),
					deviceInfo.getDevLoginName(), deviceInfo.getDevLoginPassword(),deviceInfo.getProductId(), 5000);
			LCLogger.d(TAG, " localPlayBack getP2PPort  : " + port);
			if (port != 0) {
				if (pro == LCOpenSDK_PlayWindow.ProtoType.RTSP.ordinal()) {
					playUrl = "rtsp://127.0.0.1:" + port
							+ "/" + recordId + "&encrypt=" + encryptMode;
					LCLogger.d(TAG, " local playback p2purl for rtsp : " + playUrl);
				} else {
					playUrl = "127.0.0.1:" + port +
							"/vod/playback.xav/" + recordId;
					if (encryptMode == 1)
						playUrl += "&encrypt=2";
					else if (encryptMode == 3)
						playUrl += "&encrypt=3";
					else if (encryptMode == 4)
						playUrl += "&encrypt=4";
					LCLogger.d(TAG, " local playback p2purl for http : " + playUrl);
				}
			}
		}
		return playUrl;
	}
	
	/**
	 * Asks GenerateRecordUrlById for a cloud record URL, sending the channel, product and cloud
	 * type as strings. Failures return null and leave the reason in mErrorCode and mErrorMsg.
	 */
	protected String getCloudPlayAddress(String token, String deviceId,
			int channelId, String recordRegionId, int cloudType, String productId) {
		mErrorCode = "0";
		String playUrl = null;
		GenerateRecordUrlById req = new GenerateRecordUrlById();
		req.data.token = token;
		req.data.recordRegionId = recordRegionId;
		req.data.deviceId = deviceId;
		req.data.channelId = String.valueOf(channelId);
		req.data.productId = String.valueOf(productId);
		req.data.type = String.valueOf(cloudType);
		try {
			GenerateRecordUrlById.Response rsp = (GenerateRecordUrlById.Response) 
					LCOpenSDK_Api.request(req, DMS_TIMEOUT);
			if (rsp.getCode() == 200) {
				if (rsp.getApiRetCode().equals("0")) {
					LCLogger.d(TAG, "(CloudPlayAddress)Request True : 0, Url \uff1a"
							+ rsp.data.url);
					playUrl = rsp.data.url;
				} else {
					LCLogger.w(TAG, "(CloudPlayAddress)Business Code : "
							+ rsp.getApiRetCode() + ", Msg \uff1a"
							+ rsp.getApiRetMsg());
					mErrorCode = rsp.getApiRetCode();
					mErrorMsg = rsp.getApiRetMsg();
				}
			} else {
				LCLogger.w(TAG,
						"(CloudPlayAddress)HTTP Code : " + rsp.getCode() + ", Msg \uff1a"
								+ rsp.getDesc());
				mErrorCode = String.valueOf(rsp.getCode());
				mErrorMsg = rsp.getApiRetMsg();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mErrorCode = "-1000";
			mErrorMsg = "网络异常";
			LCLogger.e(TAG, "getCloudPlayAddress" + "  Exception  : " + e.toString());
		}
		return playUrl;
	}

	/**
	 * Returns a LoginManager handle for INetSDK calls on the device serial, waiting up to 30 000
	 * ms, or 0 when the server config fails. Callers treat 0 as a login failure and report it
	 * through generateLoginErrNo.
	 */
	protected long getNetsdk(String token, String deviceSn, int encryptMode) {
		if (checkServerConfig(token)) {
			// The serial is placed inside the JSON text unescaped, so it must not contain double
			// quotes.
			String myNet = String.format(Locale.US, "{\"Sn\":\"%s\", \"Type\":0}", deviceSn);
			return LoginManager.getInstance().getNetSDKHandler(myNet, 30000, false);
		}
		return 0;
	}

	/**
	 * Login error numbers are offset by 20000 and zero-padded to five digits, so error 3 gives
	 * NT20003.
	 */
	private String generateLoginErrNo(String devInfo) {
		return String.format(Locale.US,"NT%05d",
				20000 + LoginManager.getInstance().getErrNo(devInfo));
	}

	/**
	 * INetSDK's last error, padded the same way: error 7 gives NT00007.
	 */
	private String convertNetsdkErrNo() {
		return String.format(Locale.US,"NT%05d",
				INetSDK.GetLastError());
	}

	/**
	 * Builds a result body holding msg and code, sets the HTTP code and description, then has the
	 * response parse the body. msg and ret are inserted as-is, so they must not contain double
	 * quotes or backslashes if the body is to stay valid JSON.
	 */
	private void setResponseInfo(BaseResponse rsp, int code, String desc, String msg, String ret) {
		String body = "{\"result\":{\"msg\":\"" + msg +
				"\",\"code\":\"" + ret + "\"}}";
		rsp.setBody(body);
		rsp.setCode(code);
		rsp.setDesc(desc);
		rsp.parse(0);
	}

    /**
     * Counts device records in a time range by logging into the device over P2P and paging
     * QueryRecordFile in batches of MAX_RECORDFILE_NUM. Every stage reports inside a 200/success
     * response with its own message and code. The codes are getDeviceStatus's code, "-1" for the
     * server config, NT2xxxx login codes for the port and handle steps, and an INetSDK code for
     * the query.
     */
    public BaseResponse queryLocalRecordNum(QueryLocalRecordNum req, int overtime){
		String token = req.data.token;
		String deviceId = req.data.deviceId;
		String channelId = req.data.channelId;
		String beginTime = req.data.beginTime;
		String endTimeStr = req.data.endTime;

		QueryLocalRecordNum.Response rsp = new QueryLocalRecordNum.Response();

		Device deviceInfo = getDeviceStatus(token,deviceId,"");
		// mErrorCode was just reset and filled by getDeviceStatus, so this reads the outcome of
		// that call alone.
		if (mErrorCode != "0") {
			String desc = "getDeviceStatus failed";
			setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, mErrorCode);
			return rsp;
		}

		if (checkServerConfig(token)) {
			// Uses the device port first, then the stream port, then 37777 when both are 0.
			final int port = (deviceInfo.getPort() != 0 ? deviceInfo.getPort() :
					(deviceInfo.getStreamPort() != 0 ? deviceInfo.getStreamPort() : 37777));
			JSONArray array = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("Sn", deviceId);
				jsonObject.put("Type", 0);
				jsonObject.put("Port", port);
				jsonObject.put("User", deviceInfo.getDevLoginName());
				jsonObject.put("Pwd", deviceInfo.getDevLoginPassword());
				jsonObject.put("Pid", deviceInfo.getProductId());
				array.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The device is registered before the port is requested. Only a non-zero port is
			// required here; the actual querying goes through the handle from getNetsdk.
			LoginManager.getInstance().addDevices(array.toString());
			final int overTime = 15 * 1000;
			final int minePlayPort = LoginManager.getInstance().getP2PPort(jsonObject.toString(), overTime);
			LCLogger.d("LCOpenSDK-RunnableRest", "queryLocalRecordNum getP2PPort: " + minePlayPort);
			if(minePlayPort != 0){
				long netSDKHandle = getNetsdk(token, deviceId, 0);
				if (netSDKHandle != 0) {
					// A buffer of 200 pre-built entries filled by every query call; each batch
					// overwrites the one before.
					NET_RECORDFILE_INFO[] recordFiles = new NET_RECORDFILE_INFO[RunnableRest.MAX_RECORDFILE_NUM];
					for(int i=0; i < recordFiles.length; i++){
						recordFiles[i] = new NET_RECORDFILE_INFO();
					}

					NET_TIME startTime = strToNetTime(beginTime);
					NET_TIME endTime = strToNetTime(endTimeStr);

					Integer recordFileTotal = new Integer(-1);
					boolean result = INetSDK.QueryRecordFile(netSDKHandle, Integer.parseInt(channelId), 0, startTime, endTime, null, recordFiles, recordFileTotal, overtime, false);
					int recordNum = 0;
					// a full batch may have more after it: the next query starts at its last record, so that one is counted again
					while (result && recordFileTotal == RunnableRest.MAX_RECORDFILE_NUM) {
						// Example with 450 records: batches of 200, 200 and 52 add 199 + 199 + 52
						// = 450.
						recordNum += recordFileTotal - 1;
						startTime = recordFiles[recordFileTotal - 1].endtime;
						result = INetSDK.QueryRecordFile(netSDKHandle, Integer.parseInt(channelId), 0, startTime, endTime, null, recordFiles, recordFileTotal, overtime, false);
					}
					if (result == true) {
						recordNum += recordFileTotal;
						String body = "{\"result\":{\"msg\":\"success\",\"code\":\"0\",\"data\":{\"recordNum\":" + recordNum + "}}}";
						rsp.setBody(body);
						rsp.setCode(200);
						rsp.setDesc("success");
						rsp.parse(0);
					}else{
						String retNo = convertNetsdkErrNo();
						String desc = "QueryRecordFile failed";
						LCLogger.d("queryLocalRecordNum", desc);
						setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, retNo);
					}
				}else{
					String loginErrNo = generateLoginErrNo(getErrorJson(deviceId, deviceInfo.getProductId()));
					String desc = "getNetsdk failed";
					LCLogger.d("queryLocalRecordNum", desc + "," + loginErrNo);
					setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, loginErrNo);
				}
			}else{
				String loginErrNo = generateLoginErrNo(getErrorJson(deviceId, deviceInfo.getProductId()));
				String desc = "getP2PPort failed";
				LCLogger.d("queryLocalRecordNum", desc + "," + loginErrNo);
				setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, loginErrNo);
			}
		}else{
			String desc = "checkServerConfig failed";
			LCLogger.d("queryLocalRecordNum", desc);
			setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, "-1");
		}
		return rsp;
	}
	/**
	 * Returns the records at one-based positions front to back of queryRange within the time
	 * range; "3-5" asks for the third to fifth records. It pages QueryRecordFile until back
	 * records are collected, then formats positions front-1 through back-1. It fails with NT10001
	 * when the range values are out of order or the device holds fewer than back records.
	 */
	public BaseResponse queryLocalRecords(QueryLocalRecords req, int overtime) {
		String token = req.data.token;
		String deviceId = req.data.deviceId;
		String channelId = req.data.channelId;
		String beginTime = req.data.beginTime;
		String endTimeStr = req.data.endTime;
		String queryRange = req.data.queryRange;

		QueryLocalRecords.Response rsp = new QueryLocalRecords.Response();

		// queryRange must contain '-' with an integer on each side; otherwise substring or
		// Integer.valueOf throws, and nothing here catches it.
		int dashIndex = queryRange.indexOf("-");
		int queryRangeFront = Integer.valueOf(queryRange.substring(0, dashIndex));
		int queryRangeBack = Integer.valueOf(queryRange.substring(dashIndex+1, queryRange.length()));
		// Rejects a front below 1, a negative back, and a front after the back. Once front is at
		// least 1, back is at least 1 as well.
		if((queryRangeFront < 1)||(queryRangeBack < 0)||(queryRangeFront > queryRangeBack)){
			LCLogger.d("queryLocalRecords", "queryRange param error");
			setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, "param error", "NT10001");
			return rsp;
		}

		Device deviceInfo = getDeviceStatus(token,deviceId,"");
		if (mErrorCode != "0") {
			String desc = "getDeviceStatus failed";
			LCLogger.d("queryLocalRecords", desc);
			setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, mErrorCode);
			return rsp;
		}

		if (checkServerConfig(token)) {
			final int port = (deviceInfo.getPort() != 0 ? deviceInfo.getPort() :
					(deviceInfo.getStreamPort() != 0 ? deviceInfo.getStreamPort() : 37777));
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("Sn", deviceId);
				jsonObject.put("Type", 0);
				jsonObject.put("Port", port);
				jsonObject.put("User", deviceInfo.getDevLoginName());
				jsonObject.put("Pwd", deviceInfo.getDevLoginPassword());
				jsonObject.put("Pid", deviceInfo.getProductId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final int overTime = 15 * 1000;
			final int minePlayPort = LoginManager.getInstance().getP2PPort(jsonObject.toString(), overTime);
			if(minePlayPort != 0){
				long netSDKHandle = getNetsdk(token, deviceId, 0);
				if (netSDKHandle != 0) {

					NET_TIME startTime = strToNetTime(beginTime);
					NET_TIME endTime = strToNetTime(endTimeStr);
					// A local list that shadows the static field. Its capacity is back, the number
					// of records this method collects.
					List<NET_RECORDFILE_INFO> mRecordFileInfos = new ArrayList<NET_RECORDFILE_INFO>(queryRangeBack);
					Integer recordFileTotal = new Integer(-1);
					Integer recordCount = 0;
					int NumQueryOneTime = MAX_RECORDFILE_NUM;
					Integer curRecord = 0;
					boolean result;

					// Example for range 1-250. The first pass asks for 200, keeps 199, and ends
					// with curRecord at 199 after the overlap step. The second pass asks for 250 -
					// 199 = 51 records starting at record 200, keeps 50, reaches 250 and adds the
					// last one, giving 250 entries.
					while(true){
                        int queryNum = NumQueryOneTime;
                        if((queryRangeBack - curRecord) > NumQueryOneTime){
                            queryNum = NumQueryOneTime;;
                        }else{
                            queryNum = (queryRangeBack - curRecord);
                        }
                        LCLogger.d("queryLocalRecords", "onceQueryNum:" + queryNum);
                        LCLogger.d("queryLocalRecords", "totalQueryNum:" + curRecord);
                        NET_RECORDFILE_INFO[] recordFiles = new NET_RECORDFILE_INFO[queryNum];
                        for(int i=0; i < recordFiles.length; i++){
                            recordFiles[i] = new NET_RECORDFILE_INFO();
                        }
						result = INetSDK.QueryRecordFile(netSDKHandle, Integer.parseInt(channelId), 0, startTime, endTime, null, recordFiles, recordFileTotal, overtime, false);
						if(result){
                            recordCount = recordFileTotal;
                            LCLogger.d("queryLocalRecords", "count:" + recordCount);
                            // A short batch means the device holds fewer records than back, so the
                            // whole request fails with NT10001 and no partial list is returned.
                            if(recordCount < queryNum){
                                LCLogger.d("queryLocalRecords", "QueryRecordFile failed, onceQueryNum:" + queryNum + ",filecount:" + recordCount);
                                setResponseInfo(rsp, HTTP_OK, HTTP_DESC_FAIL, "QueryRecordFile failed", "NT10001");
                                return rsp;
                            }

                            // A batch's last entry is held back because the next batch starts with
                            // it; it is added only when curRecord reaches back.
                            for(int i=0; i < queryNum-1; i++){
                                mRecordFileInfos.add(recordFiles[i]);
                            }
                            curRecord += recordCount;

                            // Equality is enough because queryNum never asks past back, so a full
                            // batch lands exactly on it.
                            if(curRecord == queryRangeBack){
                                mRecordFileInfos.add(recordFiles[queryNum-1]);
                                break;
                            }

                            // the next query starts at the last record of this batch, so it is counted again
                            startTime = recordFiles[queryNum-1].endtime;
                            curRecord -= 1;
                            continue;
						}else{
							String retNo = convertNetsdkErrNo();
							String desc = "QueryRecordFile failed";
							LCLogger.d("queryLocalRecords", desc);
							setResponseInfo(rsp, HTTP_OK, HTTP_DESC_FAIL, desc, retNo);
							return rsp;
						}
					}
					QueryLocalRecords.ResponseData rspData = new QueryLocalRecords.ResponseData();
					rsp.data = rspData;
					// Converts positions front-1 to back-1. mRecordFileInfos holds exactly back
					// entries at this point, so every index exists.
					for(int i=queryRangeFront-1; i < queryRangeBack; i++){
						QueryLocalRecords.ResponseData.RecordsElement info = new QueryLocalRecords.ResponseData.RecordsElement();
						NET_RECORDFILE_INFO recordFileInfo = mRecordFileInfos.get(i);
						// Times are written as zero-padded year-month-day hour:minute:second, the
						// same layout strToNetTime reads.
						String startTmp = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d",
								recordFileInfo.starttime.dwYear, recordFileInfo.starttime.dwMonth, recordFileInfo.starttime.dwDay
								, recordFileInfo.starttime.dwHour, recordFileInfo.starttime.dwMinute, recordFileInfo.starttime.dwSecond);
						info.beginTime = startTmp;
						String endTmp = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d",
								recordFileInfo.endtime.dwYear, recordFileInfo.endtime.dwMonth, recordFileInfo.endtime.dwDay
								, recordFileInfo.endtime.dwHour, recordFileInfo.endtime.dwMinute, recordFileInfo.endtime.dwSecond);
						info.endTime = endTmp;
						info.channelID = String.valueOf(recordFileInfo.ch);
						info.fileLength  = recordFileInfo.size;
						// recordId carries the device file name, and each record is labelled with
						// the fixed type All.
						info.recordId = String.valueOf(recordFileInfo.filename);
						info.type = "All";
						rsp.data.records.add(info);
					}
					String desc = "success";
					setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, "0");
					return rsp;
				}else{
					String loginErrNo = generateLoginErrNo(getErrorJson(deviceId, deviceInfo.getProductId()));
					String desc = "getNetsdk failed";
					LCLogger.d("queryLocalRecords", desc + "," + loginErrNo);
					setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, loginErrNo);
					return rsp;
				}
			}else{
				String loginErrNo = generateLoginErrNo(getErrorJson(deviceId, deviceInfo.getProductId()));
				String desc = "getP2PPort failed";
				LCLogger.d("queryLocalRecords", desc + "," + loginErrNo);
				setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, loginErrNo);
				return rsp;
			}
		}else{
			String desc = "checkServerConfig failed";
			LCLogger.d("queryLocalRecords", desc);
			String body = "{\"result\":{\"msg\":\"" + desc +
					"\",\"code\":\"-1\"}}";
			rsp.setBody(body);
			rsp.setCode(200);
			rsp.setDesc("success");
			rsp.parse(0);
		}
		return rsp;
	}

	/**
	 * Drives a PTZ movement for ptzInfo.duration milliseconds. It sends the command with stop
	 * false, sleeps on the calling thread, then sends the same command with stop true. If the
	 * first call fails, the method returns at once without sending the stop. Either failure
	 * reports INetSDK's last error.
	 */
	public BaseResponse controlPTZ(ControlPTZ req, PTZInfo ptzInfo){
		String token = req.data.token;
		String deviceId = req.data.deviceId;
		String channelId = req.data.channelId;

		ControlPTZ.Response rsp = new ControlPTZ.Response();

		Device deviceInfo = getDeviceStatus(token,deviceId,"");
		if (mErrorCode != "0") {
			String desc = "getDeviceStatus failed";
			LCLogger.d("controlPTZ", desc);
			setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, mErrorCode);
			return rsp;
		}

		if (checkServerConfig(token)) {
			final int port = (deviceInfo.getPort() != 0 ? deviceInfo.getPort() :
					(deviceInfo.getStreamPort() != 0 ? deviceInfo.getStreamPort() : 37777));
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("Sn", deviceId);
				jsonObject.put("Type", 0);
				jsonObject.put("Port", port);
				jsonObject.put("User", deviceInfo.getDevLoginName());
				jsonObject.put("Pwd", deviceInfo.getDevLoginPassword());
				jsonObject.put("Pid", deviceInfo.getProductId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final int overTime = 15 * 1000;
			final int minePlayPort = LoginManager.getInstance().getP2PPort(jsonObject.toString(), overTime);
			if(minePlayPort != 0){
				long netSDKHandle = getNetsdk(token, deviceId, 0);
				if (netSDKHandle != 0) {
					int type = ptzInfo.cmd;
					// byteValue keeps only the low 8 bits, so a parameter of 300 reaches the
					// device as 44, and 200 as -56.
					byte param1=Integer.valueOf(ptzInfo.param1).byteValue()	;
					byte param2=Integer.valueOf(ptzInfo.param2).byteValue();
					byte param3=Integer.valueOf(ptzInfo.param3).byteValue();
					boolean stop =  false;
					boolean result = INetSDK.SDKPTZControl(netSDKHandle, Integer.parseInt(channelId), type, param1, param2, param3, stop);
					if(result == false){
						String retNo = convertNetsdkErrNo();
						String desc = "First SDKPTZControl failed";
						LCLogger.d("controlPTZ", desc);
						setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, retNo);
						return rsp;
					}
					try {
						// The 10 000 ms replacement is written back into ptzInfo, so the caller's
						// object keeps it afterwards.
						if(ptzInfo.duration == Integer.MAX_VALUE){
							     ptzInfo.duration = 10*1000;   //when duration set to maxsize , use 10s instead
                        }
						Thread.sleep(ptzInfo.duration);						
					} catch (InterruptedException e) {
						// An interrupt cuts the hold short; the stop command below is still sent.
						e.printStackTrace();
					}
					// The stop call rebuilds the same command and parameters from ptzInfo, so only
					// the stop flag differs from the first call.
					type = ptzInfo.cmd;
					param1=Integer.valueOf(ptzInfo.param1).byteValue();
					param2=Integer.valueOf(ptzInfo.param2).byteValue();
					param3=Integer.valueOf(ptzInfo.param3).byteValue();
					stop =  true;
					result = INetSDK.SDKPTZControl(netSDKHandle, Integer.parseInt(channelId), type, param1, param2, param3, stop);
					if(result == false){
						String retNo = convertNetsdkErrNo();
						String desc = "Second SDKPTZControl failed";
						LCLogger.d("controlPTZ", desc);
						setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, retNo);
						return rsp;
					}

					String desc = "success";
					setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, "0");
					return rsp;
				}else{
					String loginErrNo = generateLoginErrNo(getErrorJson(deviceId, deviceInfo.getProductId()));
					String desc = "getNetsdk failed";
					LCLogger.d("controlPTZ", desc + "," + loginErrNo);
					setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, loginErrNo);
					return rsp;
				}
			}else{
				String loginErrNo = generateLoginErrNo(getErrorJson(deviceId, deviceInfo.getProductId()));
				String desc = "getP2PPort failed";
				LCLogger.d("controlPTZ", desc + "," + loginErrNo);
				setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, loginErrNo);
				return rsp;
			}
		}else{
			String desc = "checkServerConfig failed";
			LCLogger.d("controlPTZ", desc);
			setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, "-1");
			return rsp;
		}
	}

	/**
	 * Subscribes or unsubscribes the device's alarm events through AlarmSubscriber, using the
	 * alarm servers from getAlarmServerConfig. That fetch runs before getDeviceStatus, which
	 * resets mErrorCode, so a failed fetch shows up only as an empty server list.
	 */
	public BaseResponse modifyDeviceAlarmStatus(ModifyDeviceAlarmStatus req, Boolean isSubscribe, int overTime){
		String token = req.data.token;
		String deviceId = req.data.deviceId;
		String channelId = req.data.channelId;

		ModifyDeviceAlarmStatus.Response rsp = new ModifyDeviceAlarmStatus.Response();

		List<AlarmServerConfig> alarmServerConfigList = getAlarmServerConfig(token);

		Device deviceInfo = getDeviceStatus(token,deviceId,"");
		if (mErrorCode != "0") {
			String desc = "getDeviceStatus failed";
			LCLogger.d("modifyDeviceAlarmStatus", desc);
			setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, mErrorCode);
			return rsp;
		}

		if (checkServerConfig(token)) {
			final int port = (deviceInfo.getPort() != 0 ? deviceInfo.getPort() :
					(deviceInfo.getStreamPort() != 0 ? deviceInfo.getStreamPort() : 37777));
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("Sn", deviceId);
				jsonObject.put("Type", 0);
				jsonObject.put("Port", port);
				jsonObject.put("User", deviceInfo.getDevLoginName());
				jsonObject.put("Pwd", deviceInfo.getDevLoginPassword());
				jsonObject.put("Pid", deviceInfo.getProductId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final int minePlayPort = LoginManager.getInstance().getP2PPort(jsonObject.toString(), 15 * 1000);
			if(minePlayPort != 0){
				long netSDKHandle = getNetsdk(token, deviceId, 0);
				if (netSDKHandle != 0) {
					AlarmSubscriber alarmSubscriber = new AlarmSubscriber(netSDKHandle);
					String devKey = deviceId;

					String pasStr = null;
					try {
						// The subscription password is MD5Utils.getMD5 of the upper-cased device
						// id. If that throws NoSuchAlgorithmException, pasStr stays null and is
						// passed on as null.
						pasStr = MD5Utils.getMD5(devKey.toUpperCase());
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}


					// With count 1, each of the three event names maps to the single channel index
					// 0.
					HashMap<String, LinkedList<Integer>> eventMap = new HashMap<String, LinkedList<Integer>>();
					int count = 1;
					eventMap.clear();
					LinkedList<Integer> listAlarmIPC = new LinkedList<Integer>();
					LinkedList<Integer> listVideoMotion = new LinkedList<Integer>();
					LinkedList<Integer> listAlarmLocal = new LinkedList<Integer>();
					for (int i = 0; i < count; i++) {
						listAlarmIPC.add(i);
						listVideoMotion.add(i);
						listAlarmLocal.add(i);
					}
					eventMap.put("AlarmIPC", listAlarmIPC);
					eventMap.put("VideoMotion", listVideoMotion);
					eventMap.put("AlarmLocal", listAlarmLocal);
					// deviceId fills both of the last two arguments, and the period is
					// DEVICE_ALARM_PERIOD.
					boolean result = alarmSubscriber.setAlarmSubscription(alarmServerConfigList, isSubscribe.booleanValue(), deviceInfo.devLoginName, pasStr, DEVICE_ALARM_PERIOD
							,eventMap, deviceId, deviceId);
					if (result != true) {
						String retNo = convertNetsdkErrNo();
						String desc = "subscribeDeviceAlarm failed";
						// Only the message differs between a subscribe and an unsubscribe failure;
						// both carry INetSDK's last error as the code.
						if(isSubscribe == false) {
							desc = "unSubscribeDeviceAlarm failed";
						}
						LCLogger.e(TAG, desc);
						setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, retNo);
						return rsp;
					}
					String desc = "success";
					setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, "0");
					return rsp;
				}else{
					String loginErrNo = generateLoginErrNo(getErrorJson(deviceId, deviceInfo.getProductId()));
					String desc = "getNetsdk failed";
					LCLogger.e("modifyDeviceAlarmStatus", desc );
					setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, loginErrNo);
					return rsp;
				}
			}else{
				String loginErrNo = generateLoginErrNo(getErrorJson(deviceId, deviceInfo.getProductId()));
				String desc = "getP2PPort failed";
				LCLogger.e("modifyDeviceAlarmStatus", desc);
				setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, loginErrNo);
				return rsp;
			}
		}else{
			String desc = "checkServerConfig failed";
			LCLogger.e("modifyDeviceAlarmStatus", desc);
			setResponseInfo(rsp, HTTP_OK, HTTP_DESC_SUCCESS, desc, "-1");
			return rsp;
		}
	}

	/**
	 * Changes the admin password on the device with INetSDK.OperateUserInfoNew, using operation 6
	 * and a 5000 ms timeout. Like the other device operations, it returns the outcome in the
	 * response body. The old password it sends is the device login password returned by
	 * getDeviceStatus.
	 */
	public BaseResponse modifyDevicePassword(ModifyDevicePwd req, int overTime){
		String token = req.data.token;
		String deviceId = req.data.deviceId;
		String oldPwd = req.data.oldPwd;
		String newPwd = req.data.newPwd;

		ModifyDevicePwd.Response rsp = new ModifyDevicePwd.Response();

		Device deviceInfo = getDeviceStatus(token,deviceId,"");
		if (mErrorCode != "0") {
			LCLogger.d("modifyDeviceAlarmStatus", "getDeviceStatus failed");
			String body = "{\"result\":{\"msg\":\"getDeviceStatus failed" +
					"\",\"code\":\"" + mErrorCode + "\"}}";
			rsp.setBody(body);
			rsp.setCode(200);
			rsp.setDesc("success");
			rsp.parse(0);
			return rsp;
		}

		if (checkServerConfig(token)) {
			final int port = (deviceInfo.getPort() != 0 ? deviceInfo.getPort() :
					(deviceInfo.getStreamPort() != 0 ? deviceInfo.getStreamPort() : 37777));
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("Sn", deviceId);
				jsonObject.put("Type", 0);
				jsonObject.put("Port", port);
				jsonObject.put("User", deviceInfo.getDevLoginName());
				jsonObject.put("Pwd", deviceInfo.getDevLoginPassword());
				jsonObject.put("Pid", deviceInfo.getProductId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final int minePlayPort = LoginManager.getInstance().getP2PPort(jsonObject.toString(), 15 * 1000);
			if(minePlayPort != 0){
				long netSDKHandle = getNetsdk(token, deviceId, 0);
				if (netSDKHandle != 0) {
					// info1 carries the new credentials and info2 the current ones, both under the
					// user name admin.
					USER_INFO_NEW info1 = new USER_INFO_NEW();
					USER_INFO_NEW info2 = new USER_INFO_NEW();

					// new pass
					char[] name = "admin".toCharArray();
					char[] pass = newPwd.toCharArray();

					// old pass
					char[] nameOld = "admin".toCharArray();
					char[] passOld = deviceInfo.devLoginPassword.toCharArray();

					// If a name or password is longer than the arrays inside USER_INFO_NEW,
					// System.arraycopy throws ArrayIndexOutOfBoundsException, and nothing here
					// catches it.
					System.arraycopy(name, 0, info1.name, 0, name.length);
					System.arraycopy(pass, 0, info1.passWord, 0, pass.length);
					System.arraycopy(nameOld, 0, info2.name, 0, nameOld.length);
					System.arraycopy(passOld, 0, info2.passWord, 0, passOld.length);
					boolean result = INetSDK.OperateUserInfoNew(netSDKHandle, 6, info1, info2, 5000);
					if (result != true) {
						String retNo = convertNetsdkErrNo();
						String desc = "OperateUserInfoNew failed";
						LCLogger.d("modifyDevicePassword", desc);
						String body = "{\"result\":{\"msg\":\"" + desc +
								"\",\"code\":\"" + retNo + "\"}}";
						rsp.setBody(body);
						rsp.setCode(200);
						rsp.setDesc("success");
						rsp.parse(0);
						return rsp;
					}
					String desc = "success";
					String body = "{\"result\":{\"msg\":\"" + desc +
							"\",\"code\":\"0\"}}";
					rsp.setBody(body);
					rsp.setCode(200);
					rsp.setDesc("success");
					rsp.parse(0);
					return rsp;
				}else{
					String loginErrNo = generateLoginErrNo(getErrorJson(deviceId, deviceInfo.getProductId()));
					String desc = "getNetsdk failed";
					LCLogger.d("modifyDevicePassword", desc);
					String body = "{\"result\":{\"msg\":\"" + desc +
							"\",\"code\":\"" + loginErrNo + "\"}}";
					rsp.setBody(body);
					rsp.setCode(200);
					rsp.setDesc("success");
					rsp.parse(0);
					return rsp;
				}
			}else{
				String loginErrNo = generateLoginErrNo(getErrorJson(deviceId, deviceInfo.getProductId()));
				String desc = "getP2PPort failed";
				LCLogger.d("modifyDevicePassword", desc);
				String body = "{\"result\":{\"msg\":\"" + desc +
						"\",\"code\":\"" + loginErrNo + "\"}}";
				rsp.setBody(body);
				rsp.setCode(200);
				rsp.setDesc("success");
				rsp.parse(0);
				return rsp;
			}
		}else{
			String desc = "checkServerConfig failed";
			LCLogger.d("modifyDevicePassword", desc);
			String body = "{\"result\":{\"msg\":\"" + desc +
					"\",\"code\":\"-1\"}}";
			rsp.setBody(body);
			rsp.setCode(200);
			rsp.setDesc("success");
			rsp.parse(0);
			return rsp;
		}
	}

	/**
	 * Boolean form of modifyDevicePassword: the same login steps and OperateUserInfoNew call, but
	 * it returns true or false and logs the INetSDK error number instead of building a response.
	 * It does not check mErrorCode after getDeviceStatus, so a failed status query still proceeds
	 * with the default Device fields.
	 */
	public boolean modifyDevicePassword(String token, String deviceID, String oldPass, String newPass, int overTime){
		Device deviceInfo = getDeviceStatus(token,deviceID,"");

		if (checkServerConfig(token)) {
			final int port = (deviceInfo.getPort() != 0 ? deviceInfo.getPort() :
					(deviceInfo.getStreamPort() != 0 ? deviceInfo.getStreamPort() : 37777));
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("Sn", deviceID);
				jsonObject.put("Type", 0);
				jsonObject.put("Port", port);
				jsonObject.put("User", deviceInfo.getDevLoginName());
				jsonObject.put("Pwd", deviceInfo.getDevLoginPassword());
				jsonObject.put("Pid", deviceInfo.getProductId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final int minePlayPort = LoginManager.getInstance().getP2PPort(jsonObject.toString(), 15 * 1000);
			if(minePlayPort != 0){
				long netSDKHandle = getNetsdk(token, deviceID, 0);
				if (netSDKHandle != 0) {
					USER_INFO_NEW info1 = new USER_INFO_NEW();
					USER_INFO_NEW info2 = new USER_INFO_NEW();

					// new pass
					char[] name = "admin".toCharArray();
					char[] pass = newPass.toCharArray();
					// old pass
					char[] nameOld = "admin".toCharArray();
					char[] passOld = deviceInfo.devLoginPassword.toCharArray();

					System.arraycopy(name, 0, info1.name, 0, name.length);
					System.arraycopy(pass, 0, info1.passWord, 0, pass.length);
					System.arraycopy(nameOld, 0, info2.name, 0, nameOld.length);
					System.arraycopy(passOld, 0, info2.passWord, 0, passOld.length);
					boolean result = INetSDK.OperateUserInfoNew(netSDKHandle, 6, info1, info2, 5000);
					if (result != true) {
						String desc = "OperateUserInfoNew failed," + INetSDK.GetLastError();
						LCLogger.e("modifyDevicePassword", desc);
						return false;
					}
					return true;
				}else{
					String desc = "getNetsdk failed";
					LCLogger.e("modifyDevicePassword", desc);
					return false;
				}
			}else{
				String desc = "getP2PPort failed";
				LCLogger.d("modifyDevicePassword", desc);
				return false;
			}
		}else{
			String desc = "checkServerConfig failed";
			LCLogger.e("modifyDevicePassword", desc);
			return false;
		}
	}

	/**
	 * Passes 9990 and a 15 000 ms timeout to getUpgradePort, then returns whatever
	 * ClientInterface.upgradeDevice answers for the local port. It returns an empty string when
	 * the server config or the port step fails.
	 */
	public String upgradeDevice(String token, String deviceID, String channelID, int overTime){
		String result="";

		Device deviceInfo = getDeviceStatus(token,deviceID,"");
		if (checkServerConfig(token)) {
			int port = LoginManager.getInstance().getUpgradePort(deviceID, 9990, 15000);
			if (port != 0) {
				String localHost = "127.0.0.1";

				result = ClientInterface.upgradeDevice(localHost, port, false, deviceID, deviceInfo.devLoginName, deviceInfo.devLoginPassword);
			} else {
				String desc = "getP2PPort failed";
				LCLogger.e("upgradeDevice", desc);
			}
		}else{
			String desc = "checkServerConfig failed";
			LCLogger.e("modifyDevicePassword", desc);
		}
		return result;
	}

	/**
	 * Returns the alarm servers as AlarmServerConfig entries, or an empty list on failure;
	 * failures also set mErrorCode and mErrorMsg. Ports arrive as text, and a non-numeric port
	 * throws inside the try, so entries added before it stay in the returned list.
	 */
	public List<AlarmServerConfig> getAlarmServerConfig(String token){
		List<AlarmServerConfig> list = new ArrayList<AlarmServerConfig>();

		GetAlarmServerConfig req = new GetAlarmServerConfig();
		req.data.token = token;
		try {
			GetAlarmServerConfig.Response rsp = (GetAlarmServerConfig.Response)
					LCOpenSDK_Api.request(req, DMS_TIMEOUT);
			if (rsp.getCode() == 200) {
				if (rsp.getApiRetCode().equals("0")) {
					// check that the response carries data
					if (null != rsp.data) {
						GetAlarmServerConfig.ResponseData.ServersElement serversElement = new GetAlarmServerConfig.ResponseData.ServersElement();
						for (int i=0; i< rsp.data.servers.size(); i++) {
							serversElement = rsp.data.servers.get(i);
							AlarmServerConfig alarmServerConfig = new AlarmServerConfig();
							alarmServerConfig.host = serversElement.host;
							alarmServerConfig.port = Integer.valueOf(serversElement.port);
							alarmServerConfig.type = serversElement.type;
							list.add(alarmServerConfig);
						}
					} else {
						LCLogger.e(TAG, "response data is null");
						mErrorCode = rsp.getApiRetCode();
						mErrorMsg = rsp.getApiRetMsg();
					}

				} else {
					LCLogger.w(TAG, "(DeviceEncrypt)Business Code : "
							+ rsp.getApiRetCode() + ", Msg \uff1a"
							+ rsp.getApiRetMsg()+", \uff01NO_Encrypt\uff01");
					mErrorCode = rsp
							.getApiRetCode();
					mErrorMsg = rsp.getApiRetMsg();
				}
			} else {
				LCLogger.w(TAG,
						"(DeviceEncrypt)HTTP Code : " + rsp.getCode() + ", Msg \uff1a"
								+ rsp.getDesc()+", \uff01NO_Encrypt\uff01");
				mErrorCode = String.valueOf(rsp.getCode());
				mErrorMsg = rsp.getApiRetMsg();
			}

		} catch (Exception e) {
			e.printStackTrace();
			mErrorCode = "-1000";
			mErrorMsg = "网络异常";
		}
		return list;
	}

	/**
	 * Returns the MD5 digest of the content's bytes, encoded with the platform default charset, as
	 * 32 lowercase hex digits, or null if MD5 is unavailable.
	 */
	protected String encryptHex(String content) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			byte[] bytes = messageDigest.digest(content.getBytes());
			StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// b & 255 first turns negative bytes into 0 to 255. Values below 16 would print as
				// a single digit, so a zero is prepended, making 0x0A into 0a.
				if ((b & 255) < 16) {
					stringBuilder.append("0");
				}
				stringBuilder.append(Integer.toHexString(b & 255));
			}
			return stringBuilder.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads fixed character positions: year 0-3, month 5-6, day 8-9, hour 11-12, minute 14-15 and
	 * second 17-18. The separator characters are skipped without being checked, and a string
	 * shorter than 19 characters or a non-digit field throws.
	 */
	public NET_TIME strToNetTime(String timeStr){
		NET_TIME startTime = new NET_TIME();
		startTime.dwYear = Integer.valueOf(timeStr.substring(0, 4));
		startTime.dwMonth = Integer.valueOf(timeStr.substring(5, 7));
		startTime.dwDay = Integer.valueOf(timeStr.substring(8, 10));
		startTime.dwHour = Integer.valueOf(timeStr.substring(11, 13));
		startTime.dwMinute = Integer.valueOf(timeStr.substring(14, 16));
		startTime.dwSecond = Integer.valueOf(timeStr.substring(17, 19));
		return startTime;
	}

	/**
	 * Returns true only when a play token key is already stored. When the key is missing, it asks
	 * LCOpenSDK_Api_Impl to reload it with the last checkServerConfig token, if there is one, but
	 * still returns false for this call.
	 */
	public static boolean checkPlayTokenKey() {
		String key = LCOpenSDK_Strore.getInstance().getKey();
		LCLogger.d(TAG,
				"========> checkPlayTokenKey ========= mTmpToken:" + (mTmpToken==null?true:false) + "  ,key:"+(TextUtils.isEmpty(key) ? "empty" : "set"));
		if(null == key || key.length()<=0){
			//reload token
			if(!TextUtils.isEmpty(mTmpToken)) {
				LCOpenSDK_Api_Impl.getPlayTokenKey(mTmpToken);
			}
		}else{
			return true;
		}
		return false;
	}
	/**
	 * Builds the Sn and Pid JSON that LoginManager.getErrNo receives when generateLoginErrNo looks
	 * up a login error.
	 */
	public String getErrorJson(String sn,String pId) {
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Sn", sn);
			jsonObject.put("Pid", pId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Builds only the path and query of a P2P live URL, without host or port. Unlike
	 * getP2PPlayAddress, it keeps channelID as given, passes encryptMode unchanged and always adds
	 * imagesize. Example: pro 1, design "second", channel 2, subtype 0, encrypt 3 and size 0 give
	 * /live/visualtalk.xav?channel=2&subtype=0&encrypt=3&imagesize=0.
	 */
	public String getOptionalP2PUri(int pro, String design, int channelID, int subtype, int encryptMode, int imageSize) {
		String p2pUrl = "";
		String protocol = "";
		if (pro == 0) {
			protocol = "/cam/realmonitor";
		} else {
			if ("second".equals(design))
				protocol = "/live/visualtalk.xav";
			else
				protocol = "/live/realmonitor.xav";
		}
		p2pUrl = protocol + "?channel=" + channelID + "&subtype=" + subtype + "&encrypt=" + encryptMode + "&imagesize=" + imageSize;
		return p2pUrl;
	}

}
