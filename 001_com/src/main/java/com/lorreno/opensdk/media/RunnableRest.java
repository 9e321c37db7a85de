package com.lorreno.opensdk.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.company.NetSDK.NET_TIME;
import com.company.NetSDK.USER_INFO_NEW;
import com.lorreno.common.HttpWsseClient.ClientInterface;
import com.lorreno.common.log.Logger;
import com.lorreno.common.login.LoginManager;
import com.lorreno.opensdk.api.LCOpenSDK_Api;
import com.lorreno.opensdk.api.bean.ControlPTZ;
import com.lorreno.opensdk.api.bean.ModifyDeviceAlarmStatus;
import com.lorreno.opensdk.api.bean.ModifyDevicePwd;
import com.lorreno.opensdk.api.bean.QueryCloudPlanRecordNum;
import com.lorreno.opensdk.api.bean.QueryLocalRecordNum;
import com.lorreno.opensdk.api.bean.QueryLocalRecords;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.client.SslConfig;
import com.lorreno.opensdk.api.client.RequestCallback;
import com.lorreno.opensdk.utils.MD5Utils;
import com.lorreno.opensdk.utils.AlarmSubscriber;
import com.lorreno.opensdk.utils.ErrorCodes;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 视频流任务类，负责管理HTTP视频获取任务
public abstract class RunnableRest {
    private final static String TAG = "LCOpenSDK-RunnableRest";

    protected static final int STRAGET_DEFAULT = 0;
    protected static final int STRAGET_START = 1;
    protected static final int STRAGET_STOP = 2;
    protected static final int STRAGET_SEEK = 3;
    protected static final int STRAGET_RESUME = 4;
    protected static final int STRAGET_PAUSE = 5;
    /**
     * Set only by the first getDeviceStatus call on this instance, which copies the defaults of a
     * freshly built Device into it. The values fetched from the server go into the Device that
     * call returns, not into this field.
     */
    public Device m_deviceInfo;

    /**
     * Status text of the latest cloud call on this instance: "0" on success, the API business
     * code, the HTTP status as text, or "-1000" when the request threw. getPlayAddress,
     * getRtspUrl, getDeviceStatus and getCloudPlayAddress reset it to "0" before their request. A
     * caller must read it right after the call it cares about, before another helper overwrites
     * it.
     */
    protected String mErrorCode;

    /**
     * Timeout handed to LCOpenSDK_Api.request by the cloud helpers here; checkServerConfig passes
     * its own 10*1000 instead.
     */
    private static final int DMS_TIMEOUT = 60000;
    /**
     * Returned by both domain lookups whenever the query fails. It is never written into the cache
     * fields, so a failure is retried on the next call.
     */
    private static final String DEFAULT_CLOUD_RECORD_DOMAIN = "www.lorreno.cn";
    /**
     * 60 * 60 * 24 * 365 = 31,536,000, the number of seconds in a 365-day year, passed as the
     * period argument to AlarmSubscriber.subscribe.
     */
    private static final int DEVICE_ALARM_PERIOD = 60 * 60 * 24 * 365;
    /**
     * Process-wide caches for the two domain lookups. They hold no domain until a query succeeds
     * and keep it from then on.
     */
    private static String mCloudRecordDomain = "";
    private static String mCloudRecordEncryptDomain = "";

    /**
     * Cached outcome of checkServerConfig, kept in the sign. A positive value is the
     * elapsedRealtime of the last success, a negative value is the negated time of the last OP1012
     * to OP1014 refusal, and zero means nothing is cached for the current token.
     */
    private static long mCurrentTimeStamp = 0;

    /**
     * Static, so all instances share it. The list form of queryLocalRecords replaces it with a new
     * list on each successful call and returns that list.
     */
    private static List<NET_RECORDFILE_INFO> mRecordFileInfos = new ArrayList<>();
    /**
     * Batch size for INetSDK.QueryRecordFile. The record-count loops allocate this many entries
     * and treat a full batch as a sign that more records may follow; queryLocalRecords caps each
     * batch at it.
     */
    private static final int MAX_RECORDFILE_NUM = 200;
    private static final int BUFFER_LEN = 4096;
    private static int MOTION_DETECT_WAITTIME = 10000;
    /**
     * Values that setResponseInfo callers pass as the HTTP code and description. The wrapped
     * methods report failures through the code inside the body, while the HTTP code stays 200.
     */
    public static int HTTP_OK = 200;
    public static String HTTP_DESC_SUCCESS = "success";
    public static String HTTP_DESC_FAIL = "fail";
    static {
        // 监听网络连接变化
        SslConfig.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The static block registers this receiver with the context from
                // SslConfig.getContext() when the class first loads, so that context must already
                // exist before RunnableRest is first used. Each connectivity broadcast carries the
                // network info as an extra. A connected network calls LoginManager.reConnectAll;
                // any other state calls disConnectAll.
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info.isConnected()) {
                    LoginManager.getInstance().reConnectAll();
                    Logger.d("LCOpenSDK-RunnableRest", "Network Connected" + intent.getAction());
                } else {
                    LoginManager.getInstance().disConnectAll();
                    Logger.d("LCOpenSDK-RunnableRest", "Network disConnected" + intent.getAction());
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public RunnableRest() {}

    /*请求服务器p2p相关配置, 大概1个小时检查一次; 鉴权类失败(OP1012~OP1014)同样缓存一小时,
      其他失败不更新时间戳, 下次继续请求.
      */
    private static String mTmpToken = "";
    /**
     * Returns whether LoginManager is set up for this token, and contacts the server only when the
     * cached outcome is missing or stale. Example: a success at elapsedRealtime 5,000,000 ms
     * stores 5,000,000. A call at 7,000,000 then sees 2,000,000 ms elapsed, under the 3,600,000
     * limit, and returns true without a request.
     */
    public static boolean checkServerConfig(String token) {
        if (mTmpToken.equals(token)) {
            // The then-branch is empty, so a zero stamp or one older than 60 * 60 * 1000 =
            // 3,600,000 ms falls through to a fresh request. Taking the absolute value lets a
            // negative refusal stamp age the same way as a success.
            if (mCurrentTimeStamp == 0
                ||SystemClock.elapsedRealtime() - (mCurrentTimeStamp > 0 ? mCurrentTimeStamp : -mCurrentTimeStamp) > 60 * 60 * 1000) {
            } else {
                // Within the hour the sign alone decides the result: positive returns true and
                // negative returns false, with no request sent.
                return mCurrentTimeStamp > 0 ? true : false;
            }
        } else {
            // A new token discards the cached outcome. The token saved here is the one later
            // passed to LoginManager.init.
            mTmpToken = token;
            mCurrentTimeStamp = 0;
        }

        GetServerConfig getServerConfig = new GetServerConfig();
        getServerConfig.requestData.token = token;

        try {
            // Synchronous request with a 10*1000 timeout, so the calling thread waits on it
            // whenever the cache is stale. getNetsdk and every play-address helper can reach this
            // point.
            GetServerConfig.Response rsp = (GetServerConfig.Response) LCOpenSDK_Api.request(getServerConfig, 10*1000);
            if (rsp.getCode() == 200 ) {
                if (rsp.getApiRetCode().equals("0")) {
                    Logger.d("LCOpenSDK-RunnableRest", "init ServerConfig...");

                    // unInit runs once before the loop, so only the servers in this response set
                    // up LoginManager. It has already run if a port below fails to parse and the
                    // catch returns false.
                    LoginManager.getInstance().unInit();

                    boolean isRelay;
                    // Only entries whose type is "p2p" call init, each in turn. A response without
                    // such an entry still records success and returns true.
                    for (GetServerConfig.ResponseData.ServersElement item : rsp.data.servers) {
                        if (item.type.equals("p2p")) {
                            isRelay = rsp.data.p2pRelay;
                            Logger.d(TAG, "checkServerConfig  isRelay=: " + isRelay);
                            // The account name is the server's p2pAuthId after a fixed prefix and
                            // a single backslash, written \\ in the Java literal. The cached token
                            // and the p2pRelay flag go with it. Integer.parseInt throws on a
                            // non-numeric port, and the catch turns that into false.
                            LoginManager.getInstance().init(item.host, Integer.parseInt(item.port),
                                                   "lechangeopen\\"+rsp.data.p2pAuthId, mTmpToken, isRelay);
                            LoginManager.getInstance().setListener(LoginListener.getInstance());
                        }
                    }

                    // The success stamp is stored only after every p2p entry has been applied.
                    mCurrentTimeStamp = SystemClock.elapsedRealtime();
                    Logger.d(TAG, "checkServerConfig  result  : true");
                    return true;
                } else if (rsp.getApiRetCode().equals("OP1012") || rsp.getApiRetCode().equals("OP1013") ||
                           rsp.getApiRetCode().equals("OP1014")) {
                    // A refusal stores the negated time, so for the next hour calls with this
                    // token return false without asking again.
                    mCurrentTimeStamp = -SystemClock.elapsedRealtime();
                    Logger.d(TAG, "checkServerConfig  rsp.getApiRetCode() : " + rsp.getApiRetCode() + " : " + ErrorCodes.lookupError(rsp.getApiRetCode()));
                    return false;
                }
            }
            // Other business codes and non-200 HTTP codes reach this line and leave
            // mCurrentTimeStamp untouched. The stamp was zero or expired for the request to be
            // sent at all, so the next call requests again.
            Logger.d(TAG, "checkServerConfig http  request error rsp.getCode()  : " + rsp.getCode());
            return false;
        } catch (Exception e) {
            // Exceptions from the request or from parsing also leave the stamp untouched and
            // return false.
            Logger.d(TAG, "checkServerConfig  receive exception : " + e.toString());
            return false;
        }
    }

    /**
     * Each subclass supplies the task body; it receives the handle as a long.
     */
    public abstract void run(long httpHandle);

    /**
     * Asks the cloud to relay the device stream for appendUrl and returns the URL from the reply.
     * It returns null on any failure and leaves the reason in mErrorCode.
     */
    protected String getPlayAddress(String appendUrl, String token, String deviceId) {
        String mtsUrl = null;

        Logger.d(TAG, "getPlayAddress appendUrl= " + appendUrl);


        // Reset before the request, so a code left over from an earlier call cannot be read as a
        // failure of this one.
        mErrorCode = "0";
        TransferStream transferStream = new TransferStream();
        transferStream.requestData.token = token;
        transferStream.requestData.appendUrl = appendUrl;
        transferStream.requestData.deviceId = deviceId;

        try {
            TransferStream.Response rsp = (TransferStream.Response) LCOpenSDK_Api.request(transferStream, DMS_TIMEOUT);
            if (rsp.getCode() == 200) {
                if (rsp.getApiRetCode().equals("0")) {
                    Logger.d(TAG, "(PlayAddress)Request True : " + rsp.getApiRetCode() + ", Url ：" + rsp.data.url);
                    mtsUrl = rsp.data.url;
                } else {
                    Logger.w(TAG, "(PlayAddress)Business Code : " + rsp.getApiRetCode()
                            + ", Msg ：" + rsp.getApiRetMsg());
                    mErrorCode = rsp.getApiRetCode();
                }
            } else {
                Logger.w(TAG, "(PlayAddress)HTTP Code : " + rsp.getCode() + ", Msg ："
                        + rsp.getDesc());
                mErrorCode = String.valueOf(rsp.getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            mErrorCode = "-1000";
            Logger.e(TAG, " mErrorCode : "+mErrorCode+"  getPlayAddress  Exception  : " + e.toString());
        }
        Logger.d(TAG, " " + "Normal" + " MTS_Url : " + " :  " + mtsUrl);

        return mtsUrl;
    }
    /**
     * Static and independent of mErrorCode; the outcome is the return value itself. It returns "0"
     * when the password is accepted, otherwise the business code, the HTTP status as text, or
     * "-1000" when the request threw. Every path assigns status, so it never returns null.
     */
    protected static String verifyDevicePassword(String token, String deviceId, String pwd) {
        String status = null;


        Logger.d(TAG, "verifyDevicePassword: deviceID = " + deviceId);
        try {
            VerifyPasswordInner inner = new VerifyPasswordInner();
            inner.requestData.token = token;
            inner.requestData.deviceId = deviceId;
            inner.requestData.password = pwd;

            VerifyPasswordInner.Response rsp = (VerifyPasswordInner.Response) LCOpenSDK_Api.request(inner, DMS_TIMEOUT);
            if(rsp.getCode() == 200 ) {
                if(rsp.getApiRetCode().equals("0")) {
                    status = "0";
                    Logger.d(TAG, "VerifyPasswordInner success");
                }else {
                    status = rsp.getApiRetCode();
                    Logger.w(TAG, "(VerifyPasswordInner)Business Code : " + rsp.getApiRetCode()+ ", Msg ："+rsp.getApiRetMsg());
                }
            }else {
                status = String.valueOf(rsp.getCode());
                Logger.w(TAG, "(VerifyPasswordInner)HTTP Code : " + rsp.getCode()+ ", Msg ："+rsp.getDesc());
            }
        }catch (Exception e) {
            e.printStackTrace();
            status = "-1000";
            Logger.e(TAG, " mErrorCode : "+status+"  verifyDevicePassword  Exception  : " + e.toString());
        }
        return status;
    }

    /**
     * Builds a GetRtspUrl request by copying every field of streamInfo, and returns the URL or
     * null with mErrorCode set as in getPlayAddress. The callback is passed to
     * LCOpenSDK_Api.request along with the request.
     */
    protected String getRtspUrl(DeviceInfo.ResponseData.StreamInfo streamInfo, String token, String deviceId, RequestCallback callback) {

        mErrorCode = "0";
        String playAddress = null;
        GetRtspUrl getRtspUrl = new GetRtspUrl();
        getRtspUrl.requestData.token = token;
        getRtspUrl.requestData.rtspToken = streamInfo.rtspToken;
        getRtspUrl.requestData.deviceId = deviceId;
        getRtspUrl.requestData.channelId = streamInfo.channelId;
        getRtspUrl.requestData.requestType = streamInfo.requestType;
        getRtspUrl.requestData.streamId = streamInfo.streamId;
        getRtspUrl.requestData.startTime = streamInfo.startTime;
        getRtspUrl.requestData.endTime = streamInfo.endTime;
        getRtspUrl.requestData.recordId = streamInfo.recordId;
        getRtspUrl.requestData.encrypt = streamInfo.encrypt;
        getRtspUrl.requestData.type = streamInfo.type;
        getRtspUrl.requestData.ownerType = streamInfo.ownerType;
        getRtspUrl.requestData.deviceType = streamInfo.deviceType;
        getRtspUrl.requestData.owner = streamInfo.owner;
        getRtspUrl.requestData.timeLimit = streamInfo.timeLimit;
        getRtspUrl.requestData.videoLimit = streamInfo.videoLimit;
        getRtspUrl.requestData.duration = streamInfo.duration;
        getRtspUrl.requestData.assistStream = streamInfo.assistStream;
        getRtspUrl.requestData.skipAuth = streamInfo.skipAuth;
        getRtspUrl.requestData.project = streamInfo.project;

        try {
            GetRtspUrl.Response rsp = (GetRtspUrl.Response) LCOpenSDK_Api.request(getRtspUrl, DMS_TIMEOUT, callback);
            if (rsp.getCode() == 200) {
                if (rsp.getApiRetCode().equals("0")) {
                    Logger.d(TAG, "(getRtspUrl)Request True : " + rsp.getApiRetCode() + ", url = " + rsp.data.url);
                    playAddress = rsp.data.url;
                } else {
                    Logger.w(TAG, "(getRtspUrl)Business Code : " + rsp.getApiRetCode() + ", Msg ：" + rsp.getApiRetMsg());
                    mErrorCode = rsp.getApiRetCode();
                }
            } else {
                Logger.w(TAG, "(PlayAddress)HTTP Code : " + rsp.getCode() + ", Msg ：" + rsp.getDesc());
                mErrorCode = String.valueOf(rsp.getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            mErrorCode = "-1000";
            Logger.d(TAG, " mErrorCode : "+ mErrorCode+"  getPlayAddress  Exception  : " + e.toString());
        }
        Logger.d(TAG, " Optimize_Url :  :  " + playAddress);
        return playAddress;
    }

    /**
     * Returns a new Device filled from the cloud's device info, and never returns null. On any
     * failure the Device keeps its constructor defaults and mErrorCode holds the reason, so
     * callers test mErrorCode rather than the result.
     */
    protected Device getDeviceStatus(String token, String deviceId, String appendUrl) {
        mErrorCode = "0";
        Device device = new Device();
        DeviceInfo deviceStatus = new DeviceInfo();
        deviceStatus.data.token = token;
        deviceStatus.data.deviceId = deviceId;
        deviceStatus.data.appendUrl = appendUrl;
        if (m_deviceInfo == null) {
            m_deviceInfo = new Device();
            m_deviceInfo.setEncrypt(device.isEncrypt());
            m_deviceInfo.setPlatForm(device.getPlatForm());
            m_deviceInfo.setPort(device.getPort());
            m_deviceInfo.setRtspPort(device.getRtspPort());
            m_deviceInfo.setHttpPort(device.getHttpPort());
        }

        try {
            DeviceInfo.Response rsp = (DeviceInfo.Response) LCOpenSDK_Api.request(deviceStatus, DMS_TIMEOUT);
            if (rsp.getCode() == 200) {
                if (rsp.getApiRetCode().equals("0")) {
                    // A success reply without data returns the default Device while mErrorCode
                    // stays "0", so callers treat it as success.
                    if (rsp.data == null) {
                        return device;
                    }
                    // Encryption is switched on only when the ability text contains "HSEncrypt" as
                    // a substring; nothing here switches it off. A null ability throws into the
                    // catch, which sets "-1000" and returns the still-default Device.
                    if (rsp.data.ability.contains("HSEncrypt")) {
                        device.setEncrypt(true);
                    }
                    device.setEncryptMode(rsp.data.encryptMode);
                    device.setPlatForm(rsp.data.platForm);
                    device.setDevLoginName(rsp.data.devLoginName);
                    device.setDevLoginPassword(rsp.data.devLoginPassword);
                    device.setRtspPort(rsp.data.rtspPort);
                    device.setHttpPort(rsp.data.httpPort);
                    device.setPort(rsp.data.port);
                    device.setAbility(rsp.data.ability);
                    device.setStreamInfo(rsp.data.streamInfo);
                    Logger.d(TAG, "(DeviceEncrypt)Request True, Encrypt ：" + device.isEncrypt() +
                            ", Mode : " + rsp.data.encryptMode);
                } else {
                    Logger.w(TAG, "(DeviceEncrypt)Business Code : " + rsp.getApiRetCode() +
                            ", Msg ：" + rsp.getApiRetMsg() + ", ！NO_Encrypt！");
                    mErrorCode = rsp.getApiRetCode();
                }
            } else {
                Logger.e(TAG, "(DeviceEncrypt)HTTP Code : " + rsp.getCode() + ", Msg ："
                        + rsp.getDesc() + ", ！NO_Encrypt！");
                mErrorCode = String.valueOf(rsp.getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            mErrorCode = "-1000";
            Logger.e(TAG, " mErrorCode : "+mErrorCode+"  getDeviceStatus  Exception  : " + e.toString());
        }
        return device;
    }


    /**
     * Returns host:port for cloud recordings and queries at most until the first success. The
     * first success is cached; a failure returns DEFAULT_CLOUD_RECORD_DOMAIN without caching, so
     * the next call queries again. Example: host h and port 8888 give, and cache, "h:8888".
     */
    protected String getCloudRecordDomain(String token) {
        if (mCloudRecordDomain.equals("")) {
            // The cache is checked again inside the lock, so a thread that waited while another
            // stored the domain returns that value instead of sending a second query.
            synchronized (mCloudRecordDomain) {
                if (!mCloudRecordDomain.equals("")) {
                    return mCloudRecordDomain;
                }

                QueryCloudRecordDomain query = new QueryCloudRecordDomain();
                query.requestData.token = token;

                try {
                    QueryCloudRecordDomain.Response rsp = (QueryCloudRecordDomain.Response) LCOpenSDK_Api.request(query, DMS_TIMEOUT);
                    if (rsp.getCode() == 200) {
                        if (rsp.getApiRetCode().equals("0")) {
                            Logger.d(TAG, "(CloudRecordDomain)Request True : " + rsp.getApiRetCode() +
                                    ", Domain ：" + rsp.data.host + ":" +
                                    rsp.data.port + ", encryptPort: " + rsp.data.encryptPort);
                            return mCloudRecordDomain = rsp.data.host + ":" + rsp.data.port;
                        } else {
                            Logger.d(TAG, "(CloudRecordDomain)Business Code : " + rsp.getApiRetCode() +
                                    ", Msg ：" + rsp.getApiRetMsg());
                            return DEFAULT_CLOUD_RECORD_DOMAIN;
                        }
                    } else {
                        Logger.d(TAG, "(CloudRecordDomain)HTTP Code : " + rsp.getCode() +
                                ", Msg ：" + rsp.getDesc());
                        return DEFAULT_CLOUD_RECORD_DOMAIN;
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "getCloudRecordDomain  Exception  : " + e.toString());
                    return DEFAULT_CLOUD_RECORD_DOMAIN;
                }
            }
        } else {
            return mCloudRecordDomain;
        }
    }


    /**
     * Same caching pattern as getCloudRecordDomain, but the cached value is a full https URL. On
     * failure it returns the same DEFAULT_CLOUD_RECORD_DOMAIN, which has no scheme.
     */
    protected String getCloudRecordEncryptDomain(String token) {
        if (mCloudRecordEncryptDomain.equals("")) {
            synchronized (mCloudRecordEncryptDomain) {
                if (!mCloudRecordEncryptDomain.equals("")) {
                    return mCloudRecordEncryptDomain;
                }

                QueryCloudRecordDomain query = new QueryCloudRecordDomain();
                query.requestData.token = token;

                try {
                    QueryCloudRecordDomain.Response rsp = (QueryCloudRecordDomain.Response) LCOpenSDK_Api.request(query, DMS_TIMEOUT);
                    if (rsp.getCode() == 200) {
                        if (rsp.getApiRetCode().equals("0")) {
                            Logger.d(TAG, "(CloudRecordDomain)Request True : " + rsp.getApiRetCode() +
                                    ", Domain host：" + rsp.data.host + ", port:" +
                                    rsp.data.port + ", encryptPort: " + rsp.data.encryptPort +
                                    ", openapiUrl:" + rsp.data.openapiUrl);
                            if (rsp.data.openapiUrl.startsWith("https://")) {
                                mCloudRecordEncryptDomain = rsp.data.openapiUrl;
                            }
                            else {
                                mCloudRecordEncryptDomain = "https://" + rsp.data.host + ":" +
                                        rsp.data.encryptPort;
                            }
                            return mCloudRecordEncryptDomain;
                        } else {
                            Logger.d(TAG, "(CloudRecordDomain)Business Code : " + rsp.getApiRetCode() +
                                    ", Msg ：" + rsp.getApiRetMsg());
                            return DEFAULT_CLOUD_RECORD_DOMAIN;
                        }
                    } else {
                        Logger.d(TAG, "(CloudRecordDomain)HTTP Code : " + rsp.getCode() +
                                ", Msg ：" + rsp.getDesc());
                        return DEFAULT_CLOUD_RECORD_DOMAIN;
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "getCloudRecordEncryptDomain  Exception  : " + e.toString());
                    return DEFAULT_CLOUD_RECORD_DOMAIN;
                }
            }
        } else {
            return mCloudRecordEncryptDomain;
        }
    }

    protected String getP2PPlayAddress(String token, String deviceId, int channelId,
                                       int encrypt, int strength, int protoType, Device device) {
        String ret = null;
        if (checkServerConfig(token) == false) {
            Logger.d(TAG, " return playAddress : " + ret);
            return ret;
        }

        Logger.d(TAG, "getP2PPort deviceToString : " + device.toString());
        int port;
        // The device-side port depends on the protocol. RTSP uses the device RTSP port, or 554
        // when that is 0. HTTP uses the HTTP port; when that is 0 it uses 554 if the ability text
        // contains "RTSV2", else 8086. In that HTTP case getAbility() must not be null.
        if (protoType == LCOpenSDK_PlayWindow.ProtoType.RTSP.ordinal()) {  // 0: RTSP
            if (device.getRtspPort() != 0) {
                port = device.getRtspPort();
            }else {
                port = 554;
            }
        } else {   // 1: HTTP
            // 监控设备单双目流都取http port
            if(device.getHttpPort() != 0) {
                port = device.getHttpPort();
            }else if(device.getAbility().contains("RTSV2")) {
                port = 554;
            }else {
                port = 8086;
            }
        }

        // Descriptor for LoginManager: serial, type 1, device port and login credentials. A
        // JSONException is only printed, so the descriptor may then lack later keys. The same
        // object goes to addDevices inside an array and to getP2PPort on its own.
        JSONArray deviceArray = new JSONArray();
        JSONObject deviceObject = new JSONObject();
        try {
            deviceObject.put("Sn", deviceId);
            deviceObject.put("Type", 1);        // 1, CGI;  0, Easy4ip
            deviceObject.put("Port", port);
            deviceObject.put("User", device.getDevLoginName());
            deviceObject.put("Pwd", device.getDevLoginPassword());
            deviceArray.put(deviceObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Registration comes first, then getP2PPort returns the local port forwarded to the
        // device, or 0 on failure. The second argument is 1 here, while other paths pass 15*1000
        // or 5*1000.
        LoginManager.getInstance().addDevices(deviceArray.toString());
        int getP2PPort = LoginManager.getInstance().getP2PPort(deviceObject.toString(), 1);

        Logger.d(TAG, " realPlay getP2PPort  : " + getP2PPort);

        if (getP2PPort != 0) {
            if (protoType == LCOpenSDK_PlayWindow.ProtoType.RTSP.ordinal()) {  // 0: RTSP
                // rtsp://ip:port/cam/realmonitor?channel=1&subtype=0
                ret = "rtsp://127.0.0.1:" + getP2PPort + "/cam/realmonitor?channel=" +
                        (channelId+1) + "&subtype=" + strength + "&encrypt=" + encrypt + "&proto=Private3";
                Logger.d(TAG, " realPlay p2purl for rtsp : " + ret);
            } else {   // 1: HTTP
                // http://host:port/live/realmonitor.xav?channel=7&subtype=0
                ret = "127.0.0.1:" + getP2PPort + "/live/realmonitor.xav?channel=" + (channelId + 1) + "&subtype=" + strength;
                // For HTTP, encrypt 1 becomes encrypt=2 and 3 stays 3; any other value adds no
                // encrypt parameter.
                if (encrypt == 1) {
                    ret += "&encrypt=2";
                } else if (encrypt == 3) {
                    ret += "&encrypt=3";
                }
                ret += "&proto=Private3";
                Logger.d(TAG, " realPlay p2purl for http : " + ret);
            }
        }

        Logger.d(TAG, " return playAddress : " + ret);
        return ret;
    }

    /**
     * Builds a live-view address from a Type 0 device descriptor. The port falls back from the
     * device port to the stream port to 37777, and getP2PPort waits with 15*1000. The RTSP URL
     * carries the login name and password before the @. The encrypt flag comes from
     * device.isEncrypt(), which getDeviceStatus sets from the HSEncrypt ability.
     */
    protected String getEasy4ipP2PPlayAddress(String token, String deviceId, int channelId,
                                              int strength, Device device) {
        if (checkServerConfig(token) == false) {
            return null;
        }

        int port;
        if (device.getPort() != 0) {
            port = device.getPort();
        }else if (device.getStreamPort() != 0) {
            port = device.getStreamPort();
        }else {
            port = 37777;
        }

        JSONArray deviceArray = new JSONArray();
        JSONObject deviceObject = new JSONObject();
        try {
            deviceObject.put("Sn", deviceId);
            deviceObject.put("Type", 0);
            deviceObject.put("Port", port);
            deviceObject.put("User", device.getDevLoginName());
            deviceObject.put("Pwd", device.getDevLoginPassword());
            deviceArray.put(deviceObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoginManager.getInstance().addDevices(deviceArray.toString());
        int getPort = LoginManager.getInstance().getP2PPort(deviceObject.toString(), 15*1000);

        String playAddress = null;
        if (getPort != 0) {
            playAddress = "rtsp://" + device.getDevLoginName() + ":" + device.getDevLoginPassword() +
                    "@127.0.0.1:" + getPort + "/cam/realmonitor?channel=" +
                    (channelId + 1) + "&subtype=" + strength +
                    (device.isEncrypt() ? "&encrypt=1" : "") + "&proto=Private3";
            // 日志中不输出设备登录凭据
            Logger.d(TAG, " easy4ip realplay address : "
                    + playAddress.substring(playAddress.lastIndexOf("@127.0.0.1:") + 1));
        } else {
            Logger.d(TAG, " easy4ip getPort result : " + getPort);
        }

        return playAddress;
    }

    /**
     * Time-range playback through the tunnel, with the same port rules as the live type 1 variant.
     * startTime and endTime are epoch milliseconds turned into Date values. The boolean encrypt
     * adds encrypt=1 for RTSP or encrypt=2 for HTTP.
     */
    protected String getP2PPlayAddress(String token, String deviceId, int channelId, boolean encrypt,
                                       long startTime, long endTime, int protoType, Device device) {

        String playAddress = null;
        if (checkServerConfig(token) == false) {
            return playAddress;
        }

        int port;
        if (protoType == LCOpenSDK_PlayWindow.ProtoType.RTSP.ordinal()) {  // 0: RTSP
            if (device.getRtspPort() != 0) {
                port = device.getRtspPort();
            }else {
                port = 554;
            }
        } else {   // 1: HTTP
            if(device.getHttpPort() != 0) {
                port = device.getHttpPort();
            }else if(device.getAbility().contains("RTSV2")) {
                port = 554;
            }else {
                port = 8086;
            }
        }

        JSONArray deviceArray = new JSONArray();
        JSONObject deviceObject = new JSONObject();
        try {
            deviceObject.put("Sn", deviceId);
            deviceObject.put("Type", 1);        // 1, CGI;  0, Easy4ip
            deviceObject.put("Port", port);
            deviceObject.put("User", device.getDevLoginName());
            deviceObject.put("Pwd", device.getDevLoginPassword());
            deviceArray.put(deviceObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoginManager.getInstance().addDevices(deviceArray.toString());
        int getPort = LoginManager.getInstance().getP2PPort(deviceObject.toString(), 1);

        if (getPort != 0) {
            // Times are formatted in the default time zone, zero-padded and joined by underscores
            // as yyyy_MM_dd_HH_mm_ss requires. A new formatter is made per call, so the
            // non-thread-safe SimpleDateFormat is never shared.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
            if (protoType == LCOpenSDK_PlayWindow.ProtoType.RTSP.ordinal()) {  // 0: RTSP
                // "rtsp://ip:port/cam/playback?channel=3&starttime=yyyy_MM_dd_HH_mm_ss&endtime=yyyy_MM_dd_HH_mm_ss"
                playAddress = "rtsp://127.0.0.1" + ":" + getPort + "/cam/playback?channel="
                        + (channelId + 1) + "&starttime=" + simpleDateFormat.format(new Date(startTime))
                        + "&endtime=" + simpleDateFormat.format(new Date(endTime))
                        + (encrypt ? "&encrypt=1" : "");
                Logger.d(TAG, " p2purl for rtsp playback : " + playAddress);
            } else {   // 1: HTTP
                // http://host:port/vod/playback.xav?channel=1&starttime=yyyy_MM_dd_HH_mm_ss&endtime=yyyy_MM_dd_HH_mm_ss"
                playAddress = "127.0.0.1" + ":" + getPort + "/vod/playback.xav?channel="
                        + (channelId + 1) + "&starttime=" + simpleDateFormat.format(new Date(startTime))
                        + "&endtime=" + simpleDateFormat.format(new Date(endTime))
                        + (encrypt ? "&encrypt=2" : "");
                Logger.d(TAG, " p2purl for http playback : " + playAddress);
            }
        }

        return  playAddress;
    }

    /**
     * Time-range playback for a Type 0 descriptor. It uses the port fallback and
     * credential-bearing RTSP URL of the live Type 0 variant, and the same underscore time format.
     * It returns null when the config check fails or no port comes back.
     */
    protected String getEasy4ipP2pPlayAddress(String token, String deviceId, int channelId, long startTime,
                                              long endTime, Device device) {
        if (checkServerConfig(token) == false) {
            return null;
        }

        int port;
        if (device.getPort() != 0) {
            port = device.getPort();
        }else if (device.getStreamPort() != 0) {
            port = device.getStreamPort();
        }else {
            port = 37777;
        }

        JSONObject deviceObject = new JSONObject();
        try {
            deviceObject.put("Sn", deviceId);
            deviceObject.put("Type", 0);
            deviceObject.put("Port", port);
            deviceObject.put("User", device.getDevLoginName());
            deviceObject.put("Pwd", device.getDevLoginPassword());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int getPort = LoginManager.getInstance().getP2PPort(deviceObject.toString(), 15*1000);

        String playAddress = null;
        if (getPort != 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
            playAddress = "rtsp://" + device.getDevLoginName() + ":" + device.getDevLoginPassword() +
                    "@127.0.0.1:" + getPort + "/cam/playback?channel="
                    + (channelId + 1) + "&starttime=" + simpleDateFormat.format(new Date(startTime))
                    + "&endtime=" + simpleDateFormat.format(new Date(endTime))
                    + (device.isEncrypt() ? "&encrypt=1" : "");

            // 日志中不输出设备登录凭据
            Logger.d(TAG, " easy4ip playback address : "
                    + playAddress.substring(playAddress.lastIndexOf("@127.0.0.1:") + 1));
        } else {
            Logger.d(TAG, " easy4ip playback getPort result : " + getPort);
        }

        return playAddress;
    }

    /**
     * Plays back one recorded file, chosen by recordId, through the tunnel. Port choice matches
     * the live type 1 variant, except that HTTP checks the "PBSV2" ability; getP2PPort waits with
     * 5*1000.
     */
    protected String getP2PPlayAddress(String token, String deviceId, int encrypt, String recordId,
                                       int protoType, Device device) {
        String ret = null;
        if (checkServerConfig(token) == false) {
            return ret;
        }

        int port;
        if (protoType == LCOpenSDK_PlayWindow.ProtoType.RTSP.ordinal()) {  // 0: RTSP
            if(device.getRtspPort() != 0) {
                port = device.getRtspPort();
            }else {
                port = 554;
            }
        } else {   // 1: HTTP
            if(device.getHttpPort() != 0) {
                port = device.getHttpPort();
            }else if(device.getAbility().contains("PBSV2")) {
                port = 554;
            }else {
                port = 8086;
            }
        }

        JSONArray deviceArray = new JSONArray();
        JSONObject deviceObject = new JSONObject();
        try {
            deviceObject.put("Sn", deviceId);
            deviceObject.put("Type", 1);        // 1, CGI;  0, Easy4ip
            deviceObject.put("Port", port);
            deviceObject.put("User", device.getDevLoginName());
            deviceObject.put("Pwd", device.getDevLoginPassword());
            deviceArray.put(deviceObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoginManager.getInstance().addDevices(deviceArray.toString());
        int getP2PPort = LoginManager.getInstance().getP2PPort(deviceObject.toString(), 5*1000);
        Logger.d(TAG, " localPlayBack getP2PPort  : " + getP2PPort);
        if (getP2PPort != 0) {
            if (protoType == LCOpenSDK_PlayWindow.ProtoType.RTSP.ordinal()) {  // 0: RTSP
                ret = "rtsp://127.0.0.1:" + getP2PPort + "/" + recordId + "&encrypt=" + encrypt;
                Logger.d(TAG, " local playback p2purl for rtsp : " + ret);
            } else {   // 1: HTTP
                ret = "127.0.0.1:" + getP2PPort + "/vod/playback.xav/" + recordId;
                if (encrypt == 1) {
                    ret += "?&encrypt=2";
                } else if (encrypt == 3) {
                    ret += "?&encrypt=3";
                }
                Logger.d(TAG, " local playback p2purl for http : " + ret);
            }
        }

        return ret;
    }


    /**
     * Asks the cloud for a cloud-recording URL by record region id. channelId and protoType are
     * sent as decimal strings, so channelId 0 and protoType 1 go out as "0" and "1". Returns the
     * URL or null, with mErrorCode set as in getPlayAddress.
     */
    protected String getCloudPlayAddress(String token, String deviceId, int channelId,
                                         String recordId, int protoType) {
        mErrorCode = "0";
        String playAddress = null;

        GenerateRecordUrlById generateRecordUrlById = new GenerateRecordUrlById();
        generateRecordUrlById.requestData.token = token;
        generateRecordUrlById.requestData.recordRegionId = recordId;
        generateRecordUrlById.requestData.deviceId = deviceId;
        generateRecordUrlById.requestData.channelId = channelId + "";
        generateRecordUrlById.requestData.type = "" + protoType;

        try {
            GenerateRecordUrlById.Response rsp = (GenerateRecordUrlById.Response) LCOpenSDK_Api.request(generateRecordUrlById, DMS_TIMEOUT);
            if (rsp.getCode() == 200) {
                if (rsp.getApiRetCode().equals("0")) {
                    Logger.d(TAG, "(CloudPlayAddress)Request True : " + rsp.getApiRetCode() + ", Url ：" + rsp.data.url);
                    playAddress = rsp.data.url;
                } else {
                    Logger.w(TAG, "(CloudPlayAddress)Business Code : " + rsp.getApiRetCode()
                            + ", Msg ：" + rsp.getApiRetMsg());
                    mErrorCode = rsp.getApiRetCode();
                }
            } else {
                Logger.w(TAG, "(CloudPlayAddress)HTTP Code : " + rsp.getCode() + ", Msg ："
                        + rsp.getDesc());
                mErrorCode = String.valueOf(rsp.getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            mErrorCode = "-1000";
            Logger.e(TAG, "getCloudPlayAddress  Exception  : " + e.toString());
        }

        return playAddress;
    }

    /**
     * Returns an INetSDK login handle for the device, or 0 when the config check or the login
     * fails. The descriptor holds only Sn and Type 0. Every caller in this class calls getP2PPort
     * first and stops when the port is 0.
     */
    protected long getNetsdk(String token, String deviceId, int type){
        if (checkServerConfig(token) == false) {
            return 0;
        }

        String deviceObject = String.format(Locale.US, "{\"Sn\":\"%s\", \"Type\":0}",
                deviceId);

        return LoginManager.getInstance().getNetSDKHandler(deviceObject, 15 * 1000, false);
    }

    /**
     * Address for a talk session. It uses the same Type 0 descriptor and 15*1000 wait as the live
     * Type 0 variant, but fixes channel and subtype at 1 and 0 and adds no proto parameter.
     * getPort first holds the device-side port for the descriptor and is then overwritten with the
     * forwarded port, so the log shows the forwarded port or 0.
     */
    protected String getEasy4ipP2PPlayAddress(String token, String deviceId, Device device) {

        String ret = null;

        if (checkServerConfig(token) == false) {
            Logger.e(TAG, "getEasy4ipP2PPlayAddress netsdk talk, checkServerConfig failed");
            return null;
        }

        int getPort;
        if (device.getPort() != 0) {
            getPort = device.getPort();
        } else if (device.getStreamPort() != 0) {
            getPort = device.getStreamPort();
        } else {
            getPort = 37777;
        }

        JSONObject deviceObject = new JSONObject();
        try {
            deviceObject.put("Sn", deviceId);
            deviceObject.put("Type", 0);        // 1, CGI;  0, Easy4ip
            deviceObject.put("Port", getPort);
            deviceObject.put("User", device.getDevLoginName());
            deviceObject.put("Pwd", device.getDevLoginPassword());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getPort = LoginManager.getInstance().getP2PPort(deviceObject.toString(), 15*1000);
        if (getPort != 0) {
            ret = "rtsp://" + device.getDevLoginName() + ":"
                    + device.getDevLoginPassword() + "@127.0.0.1:" + getPort + "/cam/realmonitor?channel="
                    + (1) + "&subtype=" + (0)
                    + (device.isEncrypt() ? "&encrypt=1" : "");
        }
        Logger.d(TAG, "getEasy4ipP2PPlayAddress netsdk talk, getP2PPort = " + getPort);

        return ret;
    }

    /**
     * Turns LoginManager's error number for the device into an NT code by adding 20000 and padding
     * to five digits; an error number of 5 gives "NT20005".
     */
    private String generateLoginErrNo(String deviceId) {
        return String.format(Locale.US, "NT%05d",
                 LoginManager.getInstance().getErrNo(deviceId) + 20000);
    }

    /**
     * Formats INetSDK's last error the same way without an offset, so 7 gives "NT00007". Call it
     * right after the failing INetSDK call, before another call can change the last error.
     */
    private String convertNetsdkErrNo() {
        return String.format(Locale.US, "NT%05d", INetSDK.GetLastError());
    }

    // 设置标准body, 并设置http code与desc
    private void setResponseInfo(BaseResponse response, int httpCode, String httpDesc, String msg,
                                 String result) {
        // Writes the standard body {"result":{"msg":...,"code":...}}, sets the HTTP code and
        // description, and then calls parse(0). Example: msg "param error" and result "NT10001"
        // give {"result":{"msg":"param error","code":"NT10001"}}.
        String stardandBody = "{\"result\":{\"msg\":\"" + msg + "\",\"code\":\"" + result + "\"}}";
        response.setBody(stardandBody);
        response.setCode(httpCode);
        response.setDesc(httpDesc);
        response.parse(0);
    }
    // 同步查询录像条数
    public BaseResponse queryLocalRecordNum(QueryLocalRecordNum request, int timeout) {
        // Counts the device's local recordings on channelId between beginTime and endTime. Steps,
        // in order: device status, server config, descriptor registration and forwarded port,
        // INetSDK handle, then batched QueryRecordFile. Each failure returns at once with its own
        // msg and code in the body; on success the body's data holds recordNum.
        String token = request.data.token;
        String deviceId = request.data.deviceId;
        String channelId = request.data.channelId;
        String beginTime = request.data.beginTime;
        String endTime = request.data.endTime;

        QueryLocalRecordNum.Response response = new QueryLocalRecordNum.Response();

        // getDeviceStatus goes first because its login name, password and ports fill the
        // descriptor. Its failure code becomes the body code.
        Device deviceStatus = getDeviceStatus(token, deviceId, "");
        if (mErrorCode != "0") {
            setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "getDeviceStatus failed", mErrorCode);
            return response;
        }

        int port = 0;
        if (checkServerConfig(token)) {
            if (deviceStatus.getPort() !=0) {
                port = deviceStatus.getPort();
            }else if (deviceStatus.getStreamPort() != 0) {
                port = deviceStatus.getStreamPort();
            }else {
                port = 37777;
            }

            JSONArray deviceArray = new JSONArray();
            JSONObject deviceObject = new JSONObject();
            try {
                deviceObject.put("Sn", deviceId);
                deviceObject.put("Type", 0);        // 1, CGI;  0, Easy4ip
                deviceObject.put("Port", port);
                deviceObject.put("User", deviceStatus.getDevLoginName());
                deviceObject.put("Pwd", deviceStatus.getDevLoginPassword());
                deviceArray.put(deviceObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // addDevices runs before getP2PPort. A 0 port is reported with the device's
            // LoginManager error number, shown as NT followed by that number plus 20000.
            LoginManager.getInstance().addDevices(deviceArray.toString());
            int getP2PPort = LoginManager.getInstance().getP2PPort(deviceObject.toString(), 15*1000);

            Logger.d(TAG, "queryLocalRecordNum getP2PPort: " + getP2PPort);
            if (getP2PPort == 0) {
                String errNo = generateLoginErrNo(deviceId);

                Logger.d("queryLocalRecordNum", "getP2PPort failed," + errNo);

                setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "getP2PPort failed", errNo);
                return response;
            }

            // getNetsdk repeats checkServerConfig, which returns the cached result for the same
            // token within the hour, so no second config request goes out.
            long netsdk = getNetsdk(token, deviceId, 0);
            if (0L == netsdk) {
                String errNo = generateLoginErrNo(deviceId);

                Logger.d("queryLocalRecordNum", "getNetsdk failed," + errNo);

                setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "getNetsdk failed", errNo);
                return response;
            }
            int recordNum = 0;
            // One array of MAX_RECORDFILE_NUM preallocated entries is reused for every batch, so
            // each query overwrites the records of the batch before.
            NET_RECORDFILE_INFO[] recordfileInfos = new NET_RECORDFILE_INFO[MAX_RECORDFILE_NUM];
            for (int i = 0; i < MAX_RECORDFILE_NUM; i++) {
                recordfileInfos[i] = new NET_RECORDFILE_INFO();
            }
            NET_TIME startTime = strToNetTime(beginTime);
            NET_TIME stopTime = strToNetTime(endTime);
            Integer count = -1;

            // Sums batches until one comes back short. After a full batch, the window restarts at
            // the last record's end time and one is taken off the total for that boundary record.
            // For example, batches of 200 and then 80 give 200 + 80 - 1 = 279.
            while (true) {
                if (!INetSDK.QueryRecordFile(netsdk, Integer.parseInt(channelId), 0, startTime,
                        stopTime, null, recordfileInfos, count, timeout, false)) {
                    String errNo = convertNetsdkErrNo();
                    Logger.d("queryLocalRecordNum", "QueryRecordFile failed");
                    setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "QueryRecordFile failed", errNo);
                    return response;
                }
                recordNum = recordNum + count;
                if (count < MAX_RECORDFILE_NUM) {
                    break;
                }
                startTime = recordfileInfos[count - 1].endtime;
                recordNum--;
            }
            // The success body is written by hand because it carries a data object that
            // setResponseInfo cannot produce.
            String recordNumStr = "{\"result\":{\"msg\":\"success\",\"code\":\"0\",\"data\":{\"recordNum\":" + recordNum + "}}}";
            response.setBody(recordNumStr);
            response.setCode(200);
            response.setDesc("success");
            response.parse(0);
            return response;
        }

        Logger.d("queryLocalRecordNum", "checkServerConfig failed");

        // A failed config check reports code "-1" in the body.
        setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "checkServerConfig failed", "-1");
        return response;

    }

    // 同步分批查询录像条数, 失败返回-1
    public int queryLocalRecordNum(String token, String deviceId, String channelId,
                                    String beginTime, String endTime, int timeout) {

        // Same counting as the BaseResponse variant, reduced to an int: the count on success and
        // -1 at any failed step.
        QueryCloudPlanRecordNum.Response response = new QueryCloudPlanRecordNum.Response();
        Device deviceStatus = getDeviceStatus(token, deviceId, "");
        if (mErrorCode != "0"){
            String str = "{\"result\":{\"msg\":\"failure\",\"code\":\"" + mErrorCode + "\"}}";
            response.setBody(str);
            response.setCode(200);
            response.setDesc("success");
            response.parse(0);
        }
        int port;
        if (checkServerConfig(token)) {
            if (deviceStatus.getPort() != 0) {
                port = deviceStatus.getPort();
            } else if (deviceStatus.getStreamPort() != 0) {
                port = deviceStatus.getStreamPort();
            } else {
                port = 37777;
            }

            JSONObject deviceObject = new JSONObject();
            try {
                deviceObject.put("Sn", deviceId);
                deviceObject.put("Type", 0); // 1, CGI;  0, Easy4ip
                deviceObject.put("Port", port);
                deviceObject.put("User", deviceStatus.getDevLoginName());
                deviceObject.put("Pwd", deviceStatus.getDevLoginPassword());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int getP2PPort = LoginManager.getInstance().getP2PPort(deviceObject.toString(), 15 * 1000);
            if (getP2PPort == 0) {
                String errNo = generateLoginErrNo(deviceId);

                Logger.d("queryLocalRecordNum", "getP2PPort failed");
                return -1;
            }
            long netsdk = getNetsdk(token, deviceId, 0);
            if (0L == netsdk) {
                String errNo = generateLoginErrNo(deviceId);

                Logger.d("queryLocalRecordNum", "getNetsdk failed");
                return -1;
            }

            int recordNum = 0;
            NET_RECORDFILE_INFO[] recordfileInfos = new NET_RECORDFILE_INFO[MAX_RECORDFILE_NUM];
            for (int i = 0; i < MAX_RECORDFILE_NUM; i++) {
                recordfileInfos[i] = new NET_RECORDFILE_INFO();
            }
            NET_TIME startTime = strToNetTime(beginTime);
            NET_TIME stopTime = strToNetTime(endTime);
            Integer count = -1;

            while (true) {
                if (!INetSDK.QueryRecordFile(netsdk, Integer.parseInt(channelId), 0, startTime, stopTime, null, recordfileInfos, count, timeout, false)) {
                    String errNo = convertNetsdkErrNo();
                    Logger.d("queryLocalRecords", "QueryRecordFile failed");
                    setResponseInfo(response, HTTP_OK, HTTP_DESC_FAIL, "QueryRecordFile failed", errNo);
                    return -1;
                }
                recordNum = recordNum + count;

                if (count < MAX_RECORDFILE_NUM) {
                    break;
                }

                startTime = recordfileInfos[count - 1].endtime;
                recordNum--;
            }
            return recordNum;
        }
        Logger.d("queryLocalRecordNum", "checkServerConfig failed");

        return -1;
    }

    //查询录像信息
    public BaseResponse queryLocalRecords(QueryLocalRecords request, int timeout) {
        // Returns the records at 1-based positions queryRange among the device's local recordings
        // between beginTime and endTime; for example, "5-10" returns the fifth through the tenth.
        // It fetches the first rangeEndIndex records in batches of at most MAX_RECORDFILE_NUM,
        // then copies the requested slice into response.data.records.
        String token = request.data.token;
        String deviceId = request.data.deviceId;
        String channelId = request.data.channelId;
        String beginTime = request.data.beginTime;
        String endTime = request.data.endTime;
        String queryRange = request.data.queryRange;   // formal: "1-20"
        QueryLocalRecords.Response response = new QueryLocalRecords.Response();

        // 参数校验
        long netsdk = 0;
        int onceQueryNum = 0;
        int totalQueryNum = 0;
        int count = 0;
        int port = 0;

        // queryRange must be two integers joined by "-". Without a dash, indexOf gives -1 and
        // substring throws; non-digits make Integer.valueOf throw; neither is caught here. A value
        // such as "-3-5" splits at the first dash, leaving an empty start that fails to parse.
        int indexOfDash = queryRange.indexOf("-");
        int rangeStartIndex = Integer.valueOf(queryRange.substring(0, indexOfDash));
        int rangeEndIndex = Integer.valueOf(queryRange.substring(indexOfDash + 1, queryRange.length()));

        // Rejects a start below 1, a negative end and reversed ranges with NT10001, before any
        // network work is done.
        if ((rangeStartIndex < 1 || rangeEndIndex < 0) || (rangeStartIndex > rangeEndIndex)) {

            Logger.d("queryLocalRecords", "queryRange param error");

            setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "param error", "NT10001");
            return response;
        }

        Device deviceStatus = getDeviceStatus(token, deviceId, "");
        if (mErrorCode != "0") {

            Logger.d("queryLocalRecords", "getDeviceStatus failed");

            setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "getDeviceStatus failed", mErrorCode);
            return response;
        }

        if (checkServerConfig(token)) {
            if (deviceStatus.getPort() != 0) {
                port = deviceStatus.getPort();
            } else if (deviceStatus.getStreamPort() != 0) {
                port = deviceStatus.getStreamPort();
            } else {
                port = 37777;
            }

            JSONObject deviceObject = new JSONObject();
            try {
                deviceObject.put("Sn", deviceId);
                deviceObject.put("Type", 0); // 1, CGI;  0, Easy4ip
                deviceObject.put("Port", port);
                deviceObject.put("User", deviceStatus.getDevLoginName());
                deviceObject.put("Pwd", deviceStatus.getDevLoginPassword());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int getP2PPort = LoginManager.getInstance().getP2PPort(deviceObject.toString(), 15 * 1000);
            if (getP2PPort == 0) {
                String errNo = generateLoginErrNo(deviceId);

                Logger.d("queryLocalRecords", "getP2PPort failed," + errNo);
                setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "getP2PPort failed", errNo);
                return response;
            }
            netsdk = getNetsdk(token, deviceId, 0);
            if (netsdk == 0L) {
                String errNo = generateLoginErrNo(deviceId);

                Logger.d("queryLocalRecords", "getNetsdk failed," + errNo);
                setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "getNetsdk failed", errNo);
                return response;
            }


            // The capacity is only a sizing hint; the list grows as batches are added.
            List<NET_RECORDFILE_INFO> netRecordInfos = new ArrayList<NET_RECORDFILE_INFO>(rangeEndIndex);

            NET_TIME startTime = strToNetTime(beginTime);
            NET_TIME stopTime = strToNetTime(endTime);
            Integer queryNum = new Integer(-1);

            while (true) {

                // Each batch asks for the records still missing, capped at MAX_RECORDFILE_NUM.
                // Example for "1-250": the first batch asks for 200, and the second for 250 - 199
                // = 51, because the total is lowered by one after each full batch.
                if ((rangeEndIndex - totalQueryNum) > MAX_RECORDFILE_NUM) {
                    onceQueryNum = MAX_RECORDFILE_NUM;
                } else {
                    onceQueryNum = rangeEndIndex - totalQueryNum;
                }

                Logger.d("queryLocalRecords", "onceQueryNum:" + onceQueryNum);
                Logger.d("queryLocalRecords", "totalQueryNum:" + totalQueryNum);

                // A fresh array sized to this batch, filled with new entries before the query.
                NET_RECORDFILE_INFO[] recordfileInfos = new NET_RECORDFILE_INFO[onceQueryNum];
                for (int j = 0; j < onceQueryNum; j++) {
                    recordfileInfos[j] = new NET_RECORDFILE_INFO();
                }

                if (!INetSDK.QueryRecordFile(netsdk, Integer.parseInt(channelId), 0, startTime,
                        stopTime, null, recordfileInfos, queryNum, timeout, false)) {
                    String errNo = convertNetsdkErrNo();

                    Logger.d("queryLocalRecords", "QueryRecordFile failed");

                    setResponseInfo(response, HTTP_OK, HTTP_DESC_FAIL, "QueryRecordFile failed", errNo);
                    return response;
                }

                count = queryNum;

                Logger.d("queryLocalRecords", "count:" + count);

                // A batch that returns fewer records than it asked for fails the whole request
                // with NT10001; no partial slice is returned.
                if (count < onceQueryNum) {

                    Logger.d("queryLocalRecords", "QueryRecordFile failed, onceQueryNum:" + onceQueryNum + ",filecount:" + count);

                    setResponseInfo(response, HTTP_OK, HTTP_DESC_FAIL, "QueryRecordFile failed", "NT10001");
                    return response;
                }

                // All but the batch's last record go into the list; the last one is added only
                // when it completes the range.
                for (int k = 0; k < onceQueryNum - 1; k++) {
                    netRecordInfos.add(recordfileInfos[k]);
                }
                totalQueryNum += count;

                // Reaching rangeEndIndex adds the held-back last record and ends the loop. Example
                // "5-10": one batch of 10 adds 9, totalQueryNum becomes 10, the tenth record is
                // added, and the copy below takes list indices 4 through 9, six records.
                if (totalQueryNum == rangeEndIndex) {
                    netRecordInfos.add(recordfileInfos[onceQueryNum - 1]);
                    break;
                }

                // Otherwise the next batch starts at the last record's end time, and totalQueryNum
                // drops by one because that record was counted but not added. With "1-250", the
                // first batch keeps 199 records and the total goes from 200 to 199. A second batch
                // of 51 then keeps 50 plus its last record, ending at 250.
                startTime = recordfileInfos[onceQueryNum - 1].endtime;
                totalQueryNum--;
            }

            response.data = new QueryLocalRecords.ResponseData();

            // queryRange is 1-based and inclusive, so "1-20" copies list indices 0 through 19. A
            // start of 0 is rejected by the check above.
            int startRange = rangeStartIndex - 1;
            int endRange = rangeEndIndex;
            for (int i = startRange; i < endRange; i++) {
                QueryLocalRecords.ResponseData.RecordsElement recordsElement = new QueryLocalRecords.ResponseData.RecordsElement();
                NET_RECORDFILE_INFO recordfile_info = netRecordInfos.get(i);
                // Times are written as zero-padded yyyy-MM-dd HH:mm:ss with Locale.US digits, the
                // layout strToNetTime reads, so a record's times can be passed back as beginTime
                // or endTime.
                recordsElement.beginTime = String.format(Locale.US,
                        "%04d-%02d-%02d %02d:%02d:%02d",
                        recordfile_info.starttime.dwYear, recordfile_info.starttime.dwMonth,
                        recordfile_info.starttime.dwDay, recordfile_info.starttime.dwHour,
                        recordfile_info.starttime.dwMinute, recordfile_info.starttime.dwSecond);
                recordsElement.endTime = String.format(Locale.US,
                        "%04d-%02d-%02d %02d:%02d:%02d",
                        recordfile_info.endtime.dwYear, recordfile_info.endtime.dwMonth,
                        recordfile_info.endtime.dwDay, recordfile_info.endtime.dwHour,
                        recordfile_info.endtime.dwMinute, recordfile_info.endtime.dwSecond);
                recordsElement.channelID = String.valueOf(recordfile_info.ch);
                recordsElement.fileLength = recordfile_info.size;
                recordsElement.recordId = String.valueOf(recordfile_info.filename);
                recordsElement.type = "All";

                response.data.records.add(recordsElement);

            }
            setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "success", "0");
            return response;
        }

        Logger.d("queryLocalRecords", "checkServerConfig failed");
        // This path writes the same body that setResponseInfo would produce for msg
        // "checkServerConfig failed" and code "-1".
        String body = "{\"result\":{\"msg\":\"checkServerConfig failed\",\"code\":\"-1\"}}";
        response.setBody(body);
        response.setCode(200);
        response.setDesc("success");
        response.parse(0);
        return response;

    }

    /**
     * Single-query list form: it returns at most MAX_RECORDFILE_NUM records from one
     * QueryRecordFile call, with no batching, or null at any failed step.
     */
    public List<NET_RECORDFILE_INFO> queryLocalRecords(String token, String deviceId, String channelId, String beginTime,
                                                       String endTime, int timeout) {

        Device deviceStatus = getDeviceStatus(token, deviceId, "");

        int port = 0;
        if (checkServerConfig(token)) {
            JSONObject deviceObject = new JSONObject();
            try {
                deviceObject.put("Sn", deviceId);
                deviceObject.put("Type", 0); // 1, CGI;  0, Easy4ip
                // As in the other Easy4ip paths, the device port falls back to the stream port,
                // then 37777.
                deviceObject.put("Port", deviceStatus.getPort() != 0 ? deviceStatus.getPort()
                        : (deviceStatus.getStreamPort() != 0 ? deviceStatus.getStreamPort() : 37777));
                deviceObject.put("User", deviceStatus.getDevLoginName());
                deviceObject.put("Pwd", deviceStatus.getDevLoginPassword());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int getP2PPort = LoginManager.getInstance().getP2PPort(deviceObject.toString(), 15 * 1000);
            if (getP2PPort == 0) {

                Logger.e("queryLocalRecords", "getP2PPort failed");
                return null;
            }
            long netsdk = getNetsdk(token, deviceId, 0);
            if (netsdk == 0L) {

                Logger.e("queryLocalRecords", "getNetsdk failed");
                return null;
            }
            NET_RECORDFILE_INFO[] recordfileInfos = new NET_RECORDFILE_INFO[MAX_RECORDFILE_NUM];
            for (int i = 0; i < MAX_RECORDFILE_NUM; i++) {
                recordfileInfos[i] = new NET_RECORDFILE_INFO();
            }

            NET_TIME startTime = strToNetTime(beginTime);
            NET_TIME stopTime = strToNetTime(endTime);
            Integer count = -1;

            if (!INetSDK.QueryRecordFile(netsdk, Integer.parseInt(channelId), 0, startTime,
                    stopTime, null, recordfileInfos, count, timeout, false)) {

                Logger.e("queryLocalRecords", "QueryRecordFile failed");
                return null;
            }

            // Each call stores its results in a fresh list held in the static field, so earlier
            // results do not remain.
            mRecordFileInfos = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                mRecordFileInfos.add(recordfileInfos[i]);
            }

            // The returned list is the static field itself. A later call from any instance
            // replaces the field, while a list already handed out keeps its contents.
            return mRecordFileInfos;
        }

        Logger.e("queryLocalRecords", "checkServerConfig failed");
        return null;
    }

    //PTZ控制：索引、时间间隔及cmd：
    public BaseResponse controlPTZ(ControlPTZ request, PTZInfo ptzInfo) {
        // Moves the PTZ for a set time. It sends ptzInfo's command with the final argument false,
        // sleeps for ptzInfo.duration milliseconds, then sends the same command with the final
        // argument true. Failures are reported in the body; success carries code "0".
        String token = request.data.token;
        String deviceId = request.data.deviceId;
        String channelId = request.data.channelId;
        ControlPTZ.Response response = new ControlPTZ.Response();

        Device deviceStatus = getDeviceStatus(token, deviceId, "");
        if (mErrorCode != "0") {
            Logger.d("controlPTZ", "getDeviceStatus failed");
            setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "getDeviceStatus failed", mErrorCode);
            return response;
        }

        int port = 0;
        if (checkServerConfig(token)) {
            if (deviceStatus.getPort() !=0) {
                port = deviceStatus.getPort();
            }else if (deviceStatus.getStreamPort() != 0) {
                port = deviceStatus.getStreamPort();
            }else {
                port = 37777;
            }

            JSONObject deviceObject = new JSONObject();
            try {
                deviceObject.put("Sn", deviceId);
                deviceObject.put("Type", 0); // 1, CGI;  0, Easy4ip
                deviceObject.put("Port", port);
                deviceObject.put("User", deviceStatus.getDevLoginName());
                deviceObject.put("Pwd", deviceStatus.getDevLoginPassword());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int getP2PPort = LoginManager.getInstance().getP2PPort(deviceObject.toString(), 15*1000);
            if (getP2PPort == 0) {
                String errNo = generateLoginErrNo(deviceId);

                Logger.d("controlPTZ", "getP2PPort failed," + errNo);

                setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "getP2PPort failed", errNo);
                return response;
            }
            long netsdk = getNetsdk(token, deviceId, 0);
            if (0L == netsdk) {
                String errNo = generateLoginErrNo(deviceId);

                Logger.d("controlPTZ", "getNetsdk failed," + errNo);

                setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "getNetsdk failed", errNo);
                return response;
            }
            // channelId is parsed as a decimal int. Each param is cut to a byte with byteValue,
            // which keeps the low 8 bits: 5 stays 5, while 200 becomes -56.
            if (!INetSDK.SDKPTZControl(netsdk, Integer.parseInt(channelId), ptzInfo.cmd, Integer.valueOf(ptzInfo.param1).byteValue()
                    , Integer.valueOf(ptzInfo.param2).byteValue(), Integer.valueOf(ptzInfo.param3).byteValue(), false)) {
                String errNo = convertNetsdkErrNo();
                Logger.d("controlPTZ", "First SDKPTZControl failed");
                setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "First SDKPTZControl failed", errNo);
                return response;
            }

            try {
                // A duration of Integer.MAX_VALUE is replaced by 10000 ms before sleeping. The new
                // value is written into ptzInfo itself, so the caller's object still holds it
                // afterwards.
                if (ptzInfo.duration == Integer.MAX_VALUE) {
                    ptzInfo.duration = 10000;
                }
                // This blocks the calling thread for the whole duration. If the thread is
                // interrupted, the hold ends early and the stop command below is sent at once.
                Thread.sleep(ptzInfo.duration);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The second call repeats the command and params with the final argument true; it
            // still runs when the sleep was cut short.
            if (!INetSDK.SDKPTZControl(netsdk, Integer.parseInt(channelId), ptzInfo.cmd, Integer.valueOf(ptzInfo.param1).byteValue()
                    , Integer.valueOf(ptzInfo.param2).byteValue(), Integer.valueOf(ptzInfo.param3).byteValue(), true)) {
                String errNo = convertNetsdkErrNo();
                Logger.d("controlPTZ", "Second SDKPTZControl failed");
                setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "Second SDKPTZControl failed", errNo);
                return response;
            }
            setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "QueryRecordFile failed", "0");
            return response;
        }

        Logger.d("controlPTZ", "checkServerConfig failed");
        setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "checkServerConfig failed", "-1");
        return response;
    }


    /**
     * Boolean form of controlPTZ, with the same start, sleep and second-call sequence. It returns
     * false at the first failed step and true only when both INetSDK calls succeed. It sleeps for
     * ptzInfo.duration exactly as given.
     */
    public boolean controlPTZ(String token, String deviceId, String channelId, PTZInfo ptzInfo) {
        Device deviceStatus = getDeviceStatus(token, deviceId, "");

        int port = 0;
        if (checkServerConfig(token)) {
            if (deviceStatus.getPort() !=0) {
                port = deviceStatus.getPort();
            }else if (deviceStatus.getStreamPort() != 0) {
                port = deviceStatus.getStreamPort();
            }else {
                port = 37777;
            }

            JSONObject deviceObject = new JSONObject();
            try {
                deviceObject.put("Sn", deviceId);
                deviceObject.put("Type", 0); // 1, CGI;  0, Easy4ip
                deviceObject.put("Port", port);
                deviceObject.put("User", deviceStatus.getDevLoginName());
                deviceObject.put("Pwd", deviceStatus.getDevLoginPassword());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int getP2PPort = LoginManager.getInstance().getP2PPort(deviceObject.toString(), 15*1000);
            if (getP2PPort == 0) {

                Logger.e("controlPTZ", "getP2PPort failed");
                return false;
            }
            long netsdk = getNetsdk(token, deviceId, 0);
            if (0L == netsdk) {

                Logger.e("controlPTZ", "getNetsdk failed");
                return false;
            }

            boolean bRet = INetSDK.SDKPTZControl(netsdk, Integer.parseInt(channelId), ptzInfo.cmd, Integer.valueOf(ptzInfo.param1).byteValue()
                    , Integer.valueOf(ptzInfo.param2).byteValue(), Integer.valueOf(ptzInfo.param3).byteValue(), false);
            if (!bRet) {
                Logger.e("controlPTZ", "First SDKPTZControl failed");
                return false;
            }
            try {
                Thread.sleep(ptzInfo.duration);
            } catch (InterruptedException e) {
                // An interrupt ends the hold early; the stop command below is still sent.
                e.printStackTrace();
                Logger.e(TAG, "controlPTZ  Exception  : " + e.toString());
            }
            bRet = INetSDK.SDKPTZControl(netsdk, Integer.parseInt(channelId), ptzInfo.cmd, Integer.valueOf(ptzInfo.param1).byteValue()
                    , Integer.valueOf(ptzInfo.param2).byteValue(), Integer.valueOf(ptzInfo.param3).byteValue(), true);
            if (!bRet) {
                Logger.e("controlPTZ", "Second SDKPTZControl failed");
                return false;
            }
            return bRet;
        }

        Logger.e("controlPTZ", "checkServerConfig failed");
        return false;
    }

    // subscribe/unsubscribe device alarms
    public BaseResponse modifyDeviceAlarmStatus(ModifyDeviceAlarmStatus request, Boolean bSubscribe, int timeout) {
        // Subscribes or unsubscribes alarm delivery for the device. It fetches the alarm server
        // list, logs in through the tunnel as the other device methods do, then calls
        // AlarmSubscriber.subscribe. In this variant the bSubscribe flag passed to subscribe
        // decides the direction.
        String token = request.data.token;
        String deviceId = request.data.deviceId;
        String channelId = request.data.channelId;

        ModifyDeviceAlarmStatus.Response response = new ModifyDeviceAlarmStatus.Response();

        // The alarm server list is fetched first, then getDeviceStatus resets mErrorCode. The
        // check below therefore reflects only the device status request, and the list, possibly
        // empty, is passed on to subscribe.
        List<AlarmServerConfig> list = getAlarmServerConfig(token);

        Device deviceStatus = getDeviceStatus(token, deviceId, "");
        if (mErrorCode != "0") {
            Logger.d("modifyDeviceAlarmStatus", "getDeviceStatus failed");

            setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "getDeviceStatus failed", mErrorCode);
            return response;
        }

        int port = 0;
        if (checkServerConfig(token)) {
            if (deviceStatus.getPort() !=0) {
                port = deviceStatus.getPort();
            }else if (deviceStatus.getStreamPort() != 0) {
                port = deviceStatus.getStreamPort();
            }else {
                port = 37777;
            }

            JSONObject deviceObject = new JSONObject();
            try {
                deviceObject.put("Sn", deviceId);
                deviceObject.put("Type", 0); // 1, CGI;  0, Easy4ip
                deviceObject.put("Port", port);
                deviceObject.put("User", deviceStatus.getDevLoginName());
                deviceObject.put("Pwd", deviceStatus.getDevLoginPassword());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int getP2PPort = LoginManager.getInstance().getP2PPort(deviceObject.toString(), 15*1000);
            if (getP2PPort == 0) {
                String errNo = generateLoginErrNo(deviceId);

                Logger.e("modifyDeviceAlarmStatus", "getP2PPort failed");

                setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "getP2PPort failed", errNo);
                return response;
            }
            long netsdk = getNetsdk(token, deviceId, 0);
            if (netsdk == 0L) {
                String errNo = generateLoginErrNo(deviceId);

                Logger.e("modifyDeviceAlarmStatus", "getNetsdk failed");

                setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "getNetsdk failed", errNo);
                return response;
            }
            AlarmSubscriber alarmSubscriber = new AlarmSubscriber(netsdk);
            String deviceSN = deviceId;
            String attachString = null;
            try {
                // The attach value is the MD5 text that MD5Utils computes from the upper-cased
                // device id. If the algorithm is missing it stays null, and the call below goes
                // ahead with null.
                attachString = MD5Utils.getMD5(deviceSN.toUpperCase());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            HashMap<String, List<Integer>> alarmChannel = new HashMap<String, List<Integer>>();
            alarmChannel.clear();
            // With tmpNum at 1, each of the three lists holds only channel 0.
            int tmpNum = 1;

            // All alarm is registed in the package!
            List<Integer> alarmIpcList = new LinkedList<Integer>();
            List<Integer> motionDetectList = new LinkedList<Integer>();
            List<Integer> alarmLocalList = new LinkedList<Integer>();
            for (int i = 0; i < tmpNum; i++) {
                alarmIpcList.add(i);
                motionDetectList.add(i);
                alarmLocalList.add(i);
            }

            alarmChannel.put("AlarmIPC", alarmIpcList);
            alarmChannel.put("VideoMotion", motionDetectList);
            alarmChannel.put("AlarmLocal", alarmLocalList);

            // The subscription passes the device login name, the MD5 attach value,
            // DEVICE_ALARM_PERIOD and the three event lists keyed "AlarmIPC", "VideoMotion" and
            // "AlarmLocal", plus deviceId twice in the last two positions. A false result is
            // mapped to an NT code from INetSDK's last error.
            boolean bAlarmRet = alarmSubscriber.subscribe(list, bSubscribe, deviceStatus.devLoginName,
                    attachString, DEVICE_ALARM_PERIOD, alarmChannel, deviceId, deviceId);
            if (!bAlarmRet) {
                String errNo = convertNetsdkErrNo();
                if (bSubscribe) {

                    Logger.e(TAG, "subscribeDeviceAlarm failed");
                    setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "subscribeDeviceAlarm failed", errNo);
                } else {

                    Logger.e(TAG, "unSubscribeDeviceAlarm failed");
                    setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "unSubscribeDeviceAlarm failed", errNo);
                }

                return response;
            }

            setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "success", "0");
            return response;
        }

        Logger.e("modifyDeviceAlarmStatus", "checkServerConfig failed");
        setResponseInfo(response, HTTP_OK, HTTP_DESC_SUCCESS, "checkServerConfig failed", "-1");
        return response;
    }

    /**
     * Boolean form. Subscribing goes through subscribe with the same channel map, while
     * unsubscribing calls unsubscribe with only the MD5 attach value. It returns false at the
     * first failed step.
     */
    public boolean modifyDeviceAlarmStatus(String token, String deviceId, String channelId, Boolean bSubscribe, int timeout) {

        List<AlarmServerConfig> list = getAlarmServerConfig(token);

        Device deviceStatus = getDeviceStatus(token, deviceId, "");

        int port = 0;
        if (checkServerConfig(token)) {
            if (deviceStatus.getPort() !=0) {
                port = deviceStatus.getPort();
            }else if (deviceStatus.getStreamPort() != 0) {
                port = deviceStatus.getStreamPort();
            }else {
                port = 37777;
            }

            JSONObject deviceObject = new JSONObject();
            try {
                deviceObject.put("Sn", deviceId);
                deviceObject.put("Type", 0); // 1, CGI;  0, Easy4ip
                deviceObject.put("Port", port);
                deviceObject.put("User", deviceStatus.getDevLoginName());
                deviceObject.put("Pwd", deviceStatus.getDevLoginPassword());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int getP2PPort = LoginManager.getInstance().getP2PPort(deviceObject.toString(), 15*1000);
            if (getP2PPort == 0) {

                Logger.d("modifyDeviceAlarmStatus", "getP2PPort failed");
                return false;
            }
            long netsdk = getNetsdk(token, deviceId, 0);
            if (netsdk == 0L) {

                Logger.d("modifyDeviceAlarmStatus", "getNetsdk failed");
                return false;
            }
            AlarmSubscriber alarmSubscriber = new AlarmSubscriber(netsdk);
            String attach = deviceId;
            String attachString = null;
            try {
                attachString = MD5Utils.getMD5(attach.toUpperCase());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            if (bSubscribe) {

                HashMap<String, List<Integer>> alarmChannel = new HashMap<String, List<Integer>>();
                alarmChannel.clear();
                int tmpNum = 1;

                // All alarm is registed in the package!
                List<Integer> alarmIpcList = new LinkedList<Integer>();
                List<Integer> motionDetectList = new LinkedList<Integer>();
                List<Integer> alarmLocalList = new LinkedList<Integer>();
                for (int i = 0; i < tmpNum; i++) {
                    alarmIpcList.add(i);
                    motionDetectList.add(i);
                    alarmLocalList.add(i);
                }

                alarmChannel.put("AlarmIPC", alarmIpcList);
                alarmChannel.put("VideoMotion", motionDetectList);
                alarmChannel.put("AlarmLocal", alarmLocalList);

                if (!alarmSubscriber.subscribe(list, bSubscribe, deviceStatus.devLoginName,
                        attachString, DEVICE_ALARM_PERIOD, alarmChannel, deviceId, deviceId)) {

                    Logger.d(TAG, "subscribeDeviceAlarm failed");
                    return false;
                }
            } else {

                if (!alarmSubscriber.unsubscribe(attachString)) {

                    Logger.d(TAG, "unSubscribeDeviceAlarm failed");
                    return false;
                }
            }

            return true;
        }

        Logger.d("modifyDeviceAlarmStatus", "checkServerConfig failed");
        return false;
    }
    //修改设备密码：
    public BaseResponse modifyDevicePassword(ModifyDevicePwd request, int timeout) {
        // Changes the device password over INetSDK after the usual login sequence, and reports
        // each failure with its own msg and code in the body.
        String token = request.data.token;
        String deviceId = request.data.deviceId;
        String oldPwd = request.data.oldPwd;
        String newPwd = request.data.newPwd;

        ModifyDevicePwd.Response  response = new ModifyDevicePwd.Response ();

        Device deviceStatus = getDeviceStatus(token, deviceId, "");
        if (mErrorCode != "0") {
            Logger.d("modifyDeviceAlarmStatus", "getDeviceStatus failed");
            String body = "{\"result\":{\"msg\":\"getDeviceStatus failed\",\"code\":\"" + mErrorCode + "\"}}";
            response.setBody(body);
            response.setCode(200);
            response.setDesc("success");
            response.parse(0);
            return response;
        }

        int port = 0;
        if (checkServerConfig(token)) {
            if (deviceStatus.getPort() !=0) {
                port = deviceStatus.getPort();
            }else if (deviceStatus.getStreamPort() != 0) {
                port = deviceStatus.getStreamPort();
            }else {
                port = 37777;
            }

            JSONObject deviceObject = new JSONObject();
            try {
                deviceObject.put("Sn", deviceId);
                deviceObject.put("Type", 0); // 1, CGI;  0, Easy4ip
                deviceObject.put("Port", port);
                deviceObject.put("User", deviceStatus.getDevLoginName());
                deviceObject.put("Pwd", deviceStatus.getDevLoginPassword());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int getP2PPort = LoginManager.getInstance().getP2PPort(deviceObject.toString(), 15*1000);
            if (getP2PPort == 0) {
                String errNo = generateLoginErrNo(deviceId);

                Logger.d("modifyDevicePassword", "getP2PPort failed");
                String body = "{\"result\":{\"msg\":\"getP2PPort failed\",\"code\":\"" + errNo + "\"}}";
                response.setBody(body);
                response.setCode(200);
                response.setDesc("success");
                response.parse(0);
                return response;
            }
            long netsdk = getNetsdk(token, deviceId, 0);
            if (netsdk == 0L) {
                String errNo = generateLoginErrNo(deviceId);

                Logger.d("modifyDevicePassword", "getNetsdk failed");
                String body = "{\"result\":{\"msg\":\"getNetsdk failed\",\"code\":\"" + errNo + "\"}}";
                response.setBody(body);
                response.setCode(200);
                response.setDesc("success");
                response.parse(0);
                return response;
            }

            // Both structures use the name "admin": the first holds newPwd as its password and the
            // second holds the current devLoginPassword. System.arraycopy throws if a text is
            // longer than its target array, and a null devLoginPassword throws on toCharArray;
            // neither is caught.
            USER_INFO_NEW inputUserInfo = new USER_INFO_NEW();
            USER_INFO_NEW correctUserInfo = new USER_INFO_NEW();
            char[] inUserNames = "admin".toCharArray();
            char[] correctUserNames = newPwd.toCharArray();
            char[] inputPasswords = "admin".toCharArray();
            char[] correctPasswords = deviceStatus.devLoginPassword.toCharArray();
            System.arraycopy(inUserNames, 0, inputUserInfo.name, 0, inUserNames.length);     //用户名
            System.arraycopy(correctUserNames, 0, inputUserInfo.passWord, 0, correctUserNames.length);    //密码
            System.arraycopy(inputPasswords, 0, correctUserInfo.name, 0, inputPasswords.length);
            System.arraycopy(correctPasswords, 0, correctUserInfo.passWord, 0, correctPasswords.length);
            // OperateUserInfoNew receives operation code 6 and a 5000 timeout. A false result
            // becomes an NT code from INetSDK's last error.
            if (!INetSDK.OperateUserInfoNew(netsdk, 6, inputUserInfo, correctUserInfo, 5000)) {
                String errNo = convertNetsdkErrNo();

                Logger.d("modifyDevicePassword", "OperateUserInfoNew failed");
                String body = "{\"result\":{\"msg\":\"OperateUserInfoNew failed\",\"code\":\"" + errNo + "\"}}";
                response.setBody(body);
                response.setCode(200);
                response.setDesc("success");
                response.parse(0);
                return response;
            }

            String body = "{\"result\":{\"msg\":\"success\",\"code\":\"0\"}}";
            response.setBody(body);
            response.setCode(200);
            response.setDesc("success");
            response.parse(0);
            return response;
        }

        Logger.d("modifyDevicePassword", "checkServerConfig failed");
        String body = "{\"result\":{\"msg\":\"checkServerConfig failed\",\"code\":\"-1\"}}";
        response.setBody(body);
        response.setCode(200);
        response.setDesc("success");
        response.parse(0);
        return response;
    }

    /**
     * Boolean form of modifyDevicePassword, with the same arrays and call. It returns false at the
     * first failed step and writes the INetSDK error number to the log.
     */
    public boolean modifyDevicePassword(String token, String deviceId, String channelId, String newPwd, int timeout) {

        Device deviceStatus = getDeviceStatus(token, deviceId, "");

        int port = 0;
        if (checkServerConfig(token)) {
            if (deviceStatus.getPort() !=0) {
                port = deviceStatus.getPort();
            }else if (deviceStatus.getStreamPort() != 0) {
                port = deviceStatus.getStreamPort();
            }else {
                port = 37777;
            }

            JSONObject deviceObject = new JSONObject();
            try {
                deviceObject.put("Sn", deviceId);
                deviceObject.put("Type", 0); // 1, CGI;  0, Easy4ip
                deviceObject.put("Port", port);
                deviceObject.put("User", deviceStatus.getDevLoginName());
                deviceObject.put("Pwd", deviceStatus.getDevLoginPassword());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int getP2PPort = LoginManager.getInstance().getP2PPort(deviceObject.toString(), 15*1000);
            if (getP2PPort == 0) {

                Logger.d("modifyDevicePassword", "getP2PPort failed");
                return false;
            }
            long netsdk = getNetsdk(token, deviceId, 0);
            if (netsdk == 0L) {

                Logger.e("modifyDevicePassword", "getNetsdk failed");
                return false;
            }

            USER_INFO_NEW inputUserInfo = new USER_INFO_NEW();
            USER_INFO_NEW correctUserInfo = new USER_INFO_NEW();

            char[] inUserNames = "admin".toCharArray();
            char[] correctUserNames = newPwd.toCharArray();
            char[] inputPasswords = "admin".toCharArray();
            char[] correctPasswords = deviceStatus.devLoginPassword.toCharArray();

            System.arraycopy(inUserNames, 0, inputUserInfo.name, 0, inUserNames.length);     //用户名
            System.arraycopy(correctUserNames, 0, inputUserInfo.passWord, 0, correctUserNames.length);    //密码
            System.arraycopy(inputPasswords, 0, correctUserInfo.name, 0, inputPasswords.length);
            System.arraycopy(correctPasswords, 0, correctUserInfo.passWord, 0, correctPasswords.length);

            if (!INetSDK.OperateUserInfoNew(netsdk, 6, inputUserInfo, correctUserInfo, 5000)) {
                Logger.e("modifyDevicePassword", "OperateUserInfoNew failed," + INetSDK.GetLastError());

                return false;
            }

            return true;
        }

        Logger.e("modifyDevicePassword", "checkServerConfig failed");
        return false;
    }

    // For local device upgrade
    public String upgradeDevice(String token, String deviceId, String upgradePath, int timeout) {
        String url = "";
        Device deviceStatus = getDeviceStatus(token, deviceId, "");

        if (checkServerConfig(token)) {
            int port = LoginManager.getInstance().getUpgradePort(deviceId, 9990, 15*1000);
            if (port == 0) {

                Logger.e("upgradeDevice", "getP2PPort failed");
                return "";
            }

            url = ClientInterface.upgradeDevice("127.0.0.1", port, false, deviceId, deviceStatus.devLoginName, deviceStatus.devLoginPassword);
        } else {
            Logger.e("modifyDevicePassword", "checkServerConfig failed");
        }

        return url;
    }

    //查询服务器告警配置: 地址、端口、类型
    public List<AlarmServerConfig> getAlarmServerConfig(String token) {
        // Returns the alarm servers from the cloud as AlarmServerConfig entries, or an empty list
        // on failure. mErrorCode is only written on failure; a success leaves whatever value it
        // had.
        List<AlarmServerConfig> serverConfigs = new ArrayList<>();
        GetAlarmServerConfig getAlarmServerConfig = new GetAlarmServerConfig();
        getAlarmServerConfig.data.token = token;

        try {
            GetAlarmServerConfig.Response rsp = (GetAlarmServerConfig.Response) LCOpenSDK_Api.request(getAlarmServerConfig, DMS_TIMEOUT);
            if (rsp.getCode() == 200) {
                if (rsp.getApiRetCode().equals("0")) {
                    if (rsp.data != null) {
                        GetAlarmServerConfig.ResponseData.ServersElement  serversElement = new GetAlarmServerConfig.ResponseData.ServersElement();
                        for (int i = 0; i < rsp.data.servers.size(); i++) {
                            serversElement = rsp.data.servers.get(i);
                            AlarmServerConfig serverConfig = new AlarmServerConfig();
                            serverConfig.host = serversElement.host;
                            // Each port arrives as text and is parsed here. A non-numeric port
                            // throws into the catch, which sets "-1000" and returns the entries
                            // added before it.
                            serverConfig.port = Integer.valueOf(serversElement.port);
                            serverConfig.type = serversElement.type;
                            serverConfigs.add(serverConfig);
                        }
                    } else {
                        Logger.e(TAG, "response data is null");
                        mErrorCode = rsp.getApiRetCode();
                    }
                } else {
                    Logger.w(TAG, "(DeviceEncrypt)Business Code : " + rsp.getApiRetCode() +
                            ", Msg ：" + rsp.getApiRetMsg() + ", ！NO_Encrypt！");
                    mErrorCode = rsp.getApiRetCode();
                }
            } else {
                Logger.w(TAG, "(DeviceEncrypt)HTTP Code : " + rsp.getCode() + ", Msg ："
                        + rsp.getDesc() + ", ！NO_Encrypt！");
                mErrorCode = String.valueOf(rsp.getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            mErrorCode = "-1000";
        }

        return serverConfigs;
    }

    /**
     * Returns the lowercase hex MD5 of the text, two digits per byte, so the result is always 32
     * characters. It returns null only if MD5 is unavailable.
     */
    protected String encryptHex(String needEncryptstr){
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        // getBytes() uses the platform default charset, so the hash of non-ASCII text depends on
        // that charset.
        byte[] encryptStr = md5.digest(needEncryptstr.getBytes());
        StringBuilder buf = new StringBuilder(encryptStr.length * 2);

        for(byte b:encryptStr){
            // Integer.toHexString drops leading zeros, so bytes below 16 get a "0" first: 0x0a
            // becomes "0a", while 0xff is already "ff". The b&0xff mask first turns a negative
            // byte such as -1 into 255.
            if(0<=(b&0xff) && (b&0xff) <16){
                buf.append("0");
            }
            buf.append(Integer.toHexString(b&0xff));
        }

        return buf.toString();
    }

    /**
     * Native entry points: getBreakPoint takes a file size and returns a boolean, and addTask
     * passes a task to native code with a URL, schedule and weight.
     */
    public native static boolean getBreakPoint(long fileSize);
    public native static void addTask(RunnableRest task, String url, int schedule, int weight);

    /**
     * Reads a time string by fixed positions: characters 0-3 are the year, 5-6 the month, 8-9 the
     * day, 11-12 the hour, 14-15 the minute and 17-18 the second. Any single-character separators
     * work, as in the yyyy-MM-dd HH:mm:ss form the record list writes. Text shorter than 19
     * characters throws StringIndexOutOfBoundsException, and non-digits throw
     * NumberFormatException.
     */
    public NET_TIME strToNetTime(String strTime) {

        NET_TIME netTime = new NET_TIME();
        netTime.dwYear = Integer.valueOf(strTime.substring(0, 4));
        netTime.dwMonth = Integer.valueOf(strTime.substring(5, 7));
        netTime.dwDay = Integer.valueOf(strTime.substring(8, 10));
        netTime.dwHour = Integer.valueOf(strTime.substring(11, 13));
        netTime.dwMinute = Integer.valueOf(strTime.substring(14, 16));
        netTime.dwSecond = Integer.valueOf(strTime.substring(17, 19));

        return netTime;
    }
}
