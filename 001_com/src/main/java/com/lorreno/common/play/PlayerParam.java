/*
 * Collects the settings for one playback source and turns them into a JSON string. Each
 * constructor picks one of six source kinds (local file, cloud HLS, RTSP, HTTP, direct live,
 * direct playback), builds the matching inner object and records a tag in className. toJsonString
 * later reads that tag, clears every other source field and serializes the whole object with one
 * shared Gson. The className tag is the only link between the constructor chosen and what ends up
 * in the JSON. setContext must run before toJsonString for its value to appear in the output.
 */
package com.lorreno.common.play;

import com.google.gson.Gson;

public class PlayerParam {
    /**
     * Every constructor sets this to one of six literals, so it is never null once construction
     * ends. toJsonString matches these exact spellings, and the HTTP branch expects "HttpCamera",
     * not the class name HTTPCamera.
     */
    String className = null;
    /**
     * Only the field matching className is filled by a constructor; the others start null and stay
     * null.
     */
    CloudCamera cloudCamera = null;
    RTSPCamera rtspCamera = null;
    HTTPCamera httpCamera = null;
    DirectRTCamera directRTCamera = null;
    DirectPBCamera directPBCamera = null;
     FileCamera fileCamera = null;

    /**
     * Emitted by toJsonString with the rest of the object; it stays false because nothing in this
     * class assigns it.
     */
    boolean useMiniMemory = false;

    boolean isEnableLargePicAdjustment = false;
    /**
     * Starts as an empty string rather than null, so it still appears in the JSON, because Gson by
     * default drops only null fields. Passing null to setContext removes it from the output.
     */
    String context = "";

	/**
	 * Prefix for every derived filePath. As a static field, Gson leaves it out of the JSON.
	 */
	private static final String rootPath = "/sdcard/data/";
    /**
     * Values for HTTPCamera.sharedLinkMode. They are static, so they are never serialized; the
     * HTTP constructor that takes no link mode passes 0, which is USE_SIGNAL_LINK.
     */
    public static final int USE_SIGNAL_LINK = 0;
    public static final int USE_SHARE_MAIN_LINK = 1;
    public static final int USE_SHARE_SUB_LINK = 2;

    /**
     * Common base for the six source kinds. No constructor here assigns its context field, so it
     * stays null and Gson omits it.
     */
    private abstract class Camera {
        String context;
    }

    /**
     * Holds only the path passed to PlayerParam(String); no derived path is built for this kind.
     */
    private class FileCamera extends Camera {
        String filePath;
        public FileCamera(String filePath) {
            this.filePath = filePath;
        }
    }

    /**
     * Three constructor overloads fill different field subsets. Only the one taking extraInfo,
     * token and speed derives filePath, so the other two leave filePath null, and it is missing
     * from the JSON.
     */
    private class CloudCamera extends Camera {
        String m3uUrl;
        String slicePrefix;
        /**
         * Final, so every constructor must assign it. It also becomes part of the derived filePath
         * in the third constructor.
         */
        final String decryptKey;
        int encryptMode;
        int startTime;          // 起始时间：-1表示整个片段请求，0或大于0表示从当前片段中偏移单位为s的时间
        int timeout;
        int iProtoType;         // 1-原始文件 3-直播 4-下载/回放
        String filePath;
        String extraInfo;
        String token;
        int speed;
        String userName;
        String psw;
        String deviceSn;

        /**
         * Leaves extraInfo, token, filePath, userName, psw and deviceSn null, and speed at 0.
         */
        public CloudCamera(String m3uUrl,
                           String slicePrefix,
                           String decryptKey,
                           int encryptMode,
                           int startTime,
                           int timeout,
                           int iProtoType) {
            // m3uUrl - 设备之前回调回来的url  Globals.Device.Media  m3u8url['slicePrefix'], ['decryptKey'], ['encryptMode'], 播放用
            this.m3uUrl   = m3uUrl;
            this.slicePrefix = slicePrefix;
            this.decryptKey = decryptKey;
            this.encryptMode = encryptMode;
            this.startTime = startTime;
            this.timeout = timeout;
            this.iProtoType = iProtoType;
        }

        /**
         * Adds credentials and the device serial, but builds no filePath, and speed stays 0.
         */
        public CloudCamera(String m3uUrl, String slicePrefix, String decryptKey, int encryptMode, int startTime, int timeout, int iProtoType, String userName, String psw, String deviceSn) {
            // m3uUrl - 设备之前回调回来的url  Globals.Device.Media  m3u8url['slicePrefix'], ['decryptKey'], ['encryptMode'], 播放用
            this.m3uUrl   = m3uUrl;
            this.slicePrefix = slicePrefix;
            this.decryptKey = decryptKey;
            this.encryptMode = encryptMode;
            this.startTime = startTime;
            this.timeout = timeout;
            this.iProtoType = iProtoType;
            this.userName = userName;
            this.psw = psw;
            this.deviceSn = deviceSn;
        }

        public CloudCamera(String m3uUrl,
                           String slicePrefix,
                           String decryptKey,
                           int encryptMode,
                           int startTime,
                           int timeout,
                           int iProtoType,
                           String extraInfo,
                           String token,
                           int speed) {
            // m3uUrl - 设备之前回调回来的url  Globals.Device.Media  m3u8url['slicePrefix'], ['decryptKey'], ['encryptMode'], 播放用
            this.m3uUrl   = m3uUrl;
            this.slicePrefix = slicePrefix;
            this.decryptKey = decryptKey;
            this.encryptMode = encryptMode;
            this.startTime = startTime;
            this.timeout = timeout;
            this.iProtoType = iProtoType;
            this.extraInfo = extraInfo;
            this.token = token;
            // Only protocol type 3 counts as live; any other value, such as 1 or 4, gives "Cloud".
            String liveOrDown = iProtoType == 3 ? "Live" : "Cloud";
            // Example: iProtoType 4 and decryptKey "abc" give "/sdcard/data/HLSCloudabc.dav". A
            // null key is concatenated as the text "null".
            this.filePath = rootPath + "HLS" + liveOrDown + decryptKey + ".dav";
            this.speed = speed;
        }
    }

    /**
     * Six constructor overloads. All except the first derive filePath from the playback flag and
     * psk, and they differ in which of endTime, isTls and requestId they set.
     */
    private class RTSPCamera extends Camera {
        boolean isPlayBack;
        String rtspURL;	// rtsp的完整链接 rtsp://xxxxxxxxxxxxxxxx
        int encryptMode;	// 等于input
        String psk;	        // 等于input
        /**
         * Held as a double, so one field carries both a heartbeat value for live play and a long
         * YYYYMMDDhhmmss-style number for playback.
         */
        double startTime;       // 对于实况:, 表示播放网络心跳时间：毫秒，默认0，范围[0,60s]， 如果心跳时间为0表示不做网络心跳处理；
                                // 对于录像回放：例:开始时间的2015090900102030 表示2015年9月9日00:10:20:30, 如果不需要设置，默认值为0
        String filePath;
        String userName;
        String psw;
        double endTime;         // 例:开始时间的2015090900102030 表示2015年9月9日00:10:20:30, 如果不需要设置，默认值为0
        boolean isTls = false;
        String requestId;

        /**
         * Sets no credentials and no filePath, so userName, psw and filePath stay null and are
         * left out of the JSON; endTime stays 0 and isTls stays false.
         */
        public RTSPCamera(boolean isPlayBack,
                          String rtspURL,
                          int encryptMode,
                          String psk,
                          double startTime) {
            this.isPlayBack = isPlayBack;
            this.rtspURL = rtspURL;
            this.encryptMode = encryptMode;
            this.psk = psk;
            this.startTime = startTime;
        }

        public RTSPCamera(boolean isPlayBack,
                          String rtspURL,
                          String userName,
                          String psw,
                          int encryptMode,
                          String psk,
                          double startTime,
                          boolean isTls ,
                          String requestId) {
            this.isPlayBack = isPlayBack;
            this.rtspURL = rtspURL;
            this.encryptMode = encryptMode;
            this.psk = psk;
            this.startTime = startTime;
            this.userName = userName;
            this.psw = psw;
            // Picks the tag from the playback flag: true gives "PB", false gives "RT".
            String RTOrPB = isPlayBack ? "PB" : "RT";
            // Example: live play with psk "k9" gives "/sdcard/data/RTSPRTk9.dav". Two cameras with
            // the same psk and mode share one path.
            this.filePath = rootPath + "RTSP" + RTOrPB + psk + ".dav";
            this.isTls = isTls;
            this.requestId = requestId;
        }

        /**
         * The only overload that sets endTime, isTls and requestId together.
         */
        public RTSPCamera(boolean isPlayBack,
                          String rtspURL,
                          String userName,
                          String psw,
                          int encryptMode,
                          String psk,
                          double startTime,
                          double endTime,
                          boolean isTls,
                          String requestId) {
            this.isPlayBack = isPlayBack;
            this.rtspURL = rtspURL;
            this.encryptMode = encryptMode;
            this.psk = psk;
            this.startTime = startTime;
            this.userName = userName;
            this.psw = psw;
            String RTOrPB = isPlayBack ? "PB" : "RT";
            this.filePath = rootPath + "RTSP" + RTOrPB + psk + ".dav";
            this.endTime = endTime;
            this.isTls = isTls;
            this.requestId = requestId;
        }

        /**
         * Same fields as the credentialed overloads, but isTls keeps its false default and
         * requestId and endTime stay unset.
         */
        public RTSPCamera(boolean isPlayBack,
                          String rtspURL,
                          String userName,
                          String psw,
                          int encryptMode,
                          String psk,
                          double startTime) {
            this.isPlayBack = isPlayBack;
            this.rtspURL = rtspURL;
            this.encryptMode = encryptMode;
            this.psk = psk;
            this.startTime = startTime;
            this.userName = userName;
            this.psw = psw;
            String RTOrPB = isPlayBack ? "PB" : "RT";
            this.filePath = rootPath + "RTSP" + RTOrPB + psk + ".dav";
        }

        /**
         * Sets endTime but leaves isTls false and requestId null.
         */
        public RTSPCamera(boolean isPlayBack,
                          String rtspURL,
                          String userName,
                          String psw,
                          int encryptMode,
                          String psk,
                          double startTime,
                          double endTime) {
            this.isPlayBack = isPlayBack;
            this.rtspURL = rtspURL;
            this.encryptMode = encryptMode;
            this.psk = psk;
            this.startTime = startTime;
            this.userName = userName;
            this.psw = psw;
            String RTOrPB = isPlayBack ? "PB" : "RT";
            this.filePath = rootPath + "RTSP" + RTOrPB + psk + ".dav";
            this.endTime = endTime;
        }

        /**
         * Sets isTls without a requestId, which stays null and is omitted from the JSON.
         */
        public RTSPCamera(boolean isPlayBack,
                          String rtspURL,
                          String userName,
                          String psw,
                          int encryptMode,
                          String psk,
                          double startTime,
                          boolean isTls) {
            this.isPlayBack = isPlayBack;
            this.rtspURL = rtspURL;
            this.encryptMode = encryptMode;
            this.psk = psk;
            this.startTime = startTime;
            this.userName = userName;
            this.psw = psw;
            String RTOrPB = isPlayBack ? "PB" : "RT";
            this.filePath = rootPath + "RTSP" + RTOrPB + psk + ".dav";
            this.isTls = isTls;
        }
    }

    /**
     * Unlike the other kinds, this class is not private. Its three constructors differ only in
     * whether isTls and requestId are set.
     */
    class HTTPCamera extends Camera {
        boolean isPlayBack;     // 是否是回放
        String url;	            // url - url的完整链接 rtsp://xxxxxxxxxxxxxxxx or 回放：http://xxxx
        int encryptMode;	    // 等于input
        String psk;	            // 等于input,  直播的HDAP的psk由前端生成
        double startTime;

        String username;	    // admin or ''
        String password;	    // 用md5加密的密码
        String filePath;

        String deviceSn;
        /**
         * Starts at 1, and no constructor changes it, so the JSON always carries 1 unless the
         * field is reassigned.
         */
        int isAuth =1;          // true-有权限  false-无权限 默认true，连接服务器时候置为false，需要请求rtsp时赋值为true

        String sslPath;         // 证书路劲
        int sharedLinkMode;     // 预览请求链路类型，0=USE_SIGNAL_LINK 1=USE_SHARE_MAIN_LINK 2=USE_SHARE_SUB_LINK 仅预览生效
        String handleKey;       // 国标多绑一ntssessionId

        boolean isTls = false;
        String requestId;

        public HTTPCamera(boolean isPlayBack,
                          String url,
                          String username,
                          String password,
                          int encryptMode,
                          String psk,
                          double startTime,
                          String deviceSn,
                          String sslPath,
                          int sharedLinkMode,
                          String handleKey) {
            this.isPlayBack = isPlayBack;
            this.url = url;
            this.encryptMode = encryptMode;
            this.psk = psk;
            this.startTime = startTime;
            this.username = username;
            this.password = password;
            this.deviceSn = deviceSn;
            this.sslPath = sslPath;
            this.sharedLinkMode = sharedLinkMode;
            this.handleKey = handleKey;
            // Same tag rule as RTSP, but the path prefix is "HTTP". For example, playback with psk
            // "p1" gives "/sdcard/data/HTTPPBp1.dav".
            String RTOrPB = isPlayBack ? "PB" : "RT";
            this.filePath = rootPath + "HTTP" + RTOrPB + psk + ".dav";
        }

        /**
         * Leaves requestId null; otherwise it matches the full overload below.
         */
        public HTTPCamera(boolean isPlayBack,
                          String url,
                          String username,
                          String password,
                          int encryptMode,
                          String psk,
                          double startTime,
                          String deviceSn,
                          String sslPath,
                          int sharedLinkMode,
                          String handleKey,
                          boolean isTls) {
            this.isPlayBack = isPlayBack;
            this.url = url;
            this.encryptMode = encryptMode;
            this.psk = psk;
            this.startTime = startTime;
            this.username = username;
            this.password = password;
            this.deviceSn = deviceSn;
            this.sslPath = sslPath;
            this.sharedLinkMode = sharedLinkMode;
            this.handleKey = handleKey;
            String RTOrPB = isPlayBack ? "PB" : "RT";
            this.filePath = rootPath + "HTTP" + RTOrPB + psk + ".dav";
            this.isTls = isTls;
        }

        public HTTPCamera(boolean isPlayBack,
                          String url,
                          String username,
                          String password,
                          int encryptMode,
                          String psk,
                          double startTime,
                          String deviceSn,
                          String sslPath,
                          int sharedLinkMode,
                          String handleKey,
                          boolean isTls,
                          String requestId) {
            this.isPlayBack = isPlayBack;
            this.url = url;
            this.encryptMode = encryptMode;
            this.psk = psk;
            this.startTime = startTime;
            this.username = username;
            this.password = password;
            this.deviceSn = deviceSn;
            this.sslPath = sslPath;
            this.sharedLinkMode = sharedLinkMode;
            this.handleKey = handleKey;
            String RTOrPB = isPlayBack ? "PB" : "RT";
            this.filePath = rootPath + "HTTP" + RTOrPB + psk + ".dav";
            this.isTls = isTls;
            this.requestId = requestId;
        }
    }

    /**
     * Live stream taken directly from a logged-in device session.
     */
    private class DirectRTCamera extends Camera {
        int channel; // 端口号
        int streamType; // 码流类型
        String loginHandle;// login返回的句柄

        public DirectRTCamera(int channel, int streamType, long handle) {
            this.channel = channel;
            this.streamType = streamType;
            // The numeric handle is stored as its decimal text. For example, 123456 becomes
            // "123456", so the JSON holds a string rather than a number.
            this.loginHandle = String.valueOf(handle);
        }
    }

    /**
     * Playback variant of the direct source. Its times are long values, not the doubles the RTSP
     * and HTTP kinds use.
     */
    public class DirectPBCamera extends Camera {
        int channel; // 端口号
        int streamType; // 码流类型
        String loginHandle;// login返回的句柄
        long startTime;
        long endTime;
        int recordType;

        public DirectPBCamera(int channel, int streamType, long handle,
                              long startTime, long endTime, int recordType) {
            this.channel = channel;
            this.streamType = streamType;
            this.loginHandle = String.valueOf(handle);
            this.startTime = startTime;
            this.endTime = endTime;
            this.recordType = recordType;
        }
    }

    //以本地文件路径作为参数的构造函数
    public PlayerParam(String filePath){
        // Only fileCamera is set here; toJsonString clears the other five anyway.
        fileCamera = new FileCamera(filePath);
        className = "FileCamera";
    }

    // rtsp参数
    // iPlayPlayBack：是否是回放，  eg: false-否
    // url - rtsp的完整链接 eg: rtsp://xxxxxxxxxxxxxxxx
    // encryptMode 等于input
    // psk 等于input
    // startTime 对于实况:, 表示播放网络心跳时间：毫秒，默认0，范围[0,60000]， 如果心跳时间为0表示不做网络心跳处理；
    //		     例: 直播123.126 表示将要设置心跳时间123.126秒，
    //                   对于录像回放：格式：“YYYYMMDDhhmmss”, 如果不需要设置startime，默认值为"0"
    // 直播不能超过3位，例如: 直播12.345 例: 直播  回放：开始时间的2015090900102030 表示2015年9月9日00:10:20:30
    public PlayerParam(boolean iPlayPlayBack, String url,
                       int encryptMode, String psk, double startTime) {
        // Uses the only RTSP overload that leaves userName, psw and filePath null.
        rtspCamera = new RTSPCamera(iPlayPlayBack,
                url, encryptMode, psk, startTime);
        className = "RTSPCamera";
    }

    // rtsp参数
    // iPlayPlayBack：是否是回放，  eg: false-否
    // url - rtsp的完整链接 eg: rtsp://xxxxxxxxxxxxxxxx
    // encryptMode 等于input
    // psk 等于input
    // startTime 对于实况:, 表示播放网络心跳时间：毫秒，默认0，范围[0,60000]， 如果心跳时间为0表示不做网络心跳处理；
    //		     例: 直播123.126 表示将要设置心跳时间123.126秒，
    //                   对于录像回放：格式：“YYYYMMDDhhmmss”, 如果不需要设置startime，默认值为"0"
    // 直播不能超过3位，例如: 直播12.345 例: 直播  回放：开始时间的2015090900102030 表示2015年9月9日00:10:20:30
    public PlayerParam(boolean iPlayPlayBack, String url,
                       int encryptMode, String psk, double startTime, boolean isTls) {
        // Passes empty strings for the user name and password, so those fields appear in the JSON
        // as "" rather than being left out.
        rtspCamera = new RTSPCamera(iPlayPlayBack,
                url,"","", encryptMode, psk, startTime, isTls);
        className = "RTSPCamera";
    }

    // rtsp参数
    // iPlayPlayBack：是否是回放，  eg: false-否
    // url - rtsp的完整链接 eg: rtsp://xxxxxxxxxxxxxxxx
    // encryptMode 等于input
    // psk 等于input
    // startTime 对于实况:, 表示播放网络心跳时间：毫秒，默认0，范围[0,60000]， 如果心跳时间为0表示不做网络心跳处理；
    //		     例: 直播123.126 表示将要设置心跳时间123.126秒，
    //                   对于录像回放：格式：“YYYYMMDDhhmmss”, 如果不需要设置startime，默认值为"0"
    // 直播不能超过3位，例如: 直播12.345 例: 直播  回放：开始时间的2015090900102030 表示2015年9月9日00:10:20:30
    public PlayerParam(boolean iPlayPlayBack, String url,
                       int encryptMode, String psk, double startTime, boolean isTls, String requestId) {
        // Same as above, and additionally forwards requestId.
        rtspCamera = new RTSPCamera(iPlayPlayBack,
                url,"","", encryptMode, psk, startTime, isTls, requestId);
        className = "RTSPCamera";
    }

    /**
     * Credentials are forwarded; isTls stays false and requestId stays null.
     */
    public PlayerParam(boolean iPlayPlayBack, String url, String userName, String psw, int encryptMode, String psk, double startTime) {
        rtspCamera = new RTSPCamera(iPlayPlayBack,
                url, userName, psw, encryptMode, psk, startTime);
        className = "RTSPCamera";
    }

    public PlayerParam(boolean iPlayPlayBack, String url, String userName, String psw, int encryptMode, String psk, double startTime, boolean isTls) {
        rtspCamera = new RTSPCamera(iPlayPlayBack,
                url, userName, psw, encryptMode, psk, startTime, isTls);
        className = "RTSPCamera";
    }

    public PlayerParam(boolean iPlayPlayBack, String url, String userName, String psw, int encryptMode, String psk, double startTime, boolean isTls, String requestId) {
        rtspCamera = new RTSPCamera(iPlayPlayBack,
                url, userName, psw, encryptMode, psk, startTime, isTls, requestId);
        className = "RTSPCamera";
    }

    /**
     * Combines an end time, TLS and a request id, with empty credentials.
     */
    public PlayerParam(boolean iPlayPlayBack, String url,
                       int encryptMode, String psk, double startTime, double endTime, boolean isTls, String requestId) {
        // Goes to the only RTSP overload that sets endTime, isTls and requestId together.
        rtspCamera = new RTSPCamera(iPlayPlayBack,
                url,"","", encryptMode, psk, startTime, endTime, isTls, requestId);
        className = "RTSPCamera";
    }

    /**
     * endTime is a double like startTime, so a "YYYYMMDDhhmmss" time keeps every digit.
     */
    public PlayerParam(boolean iPlayPlayBack, String url, String userName, String psw, int encryptMode, String psk, double startTime, double endTime) {
        // Forwards both times with credentials; isTls stays false and requestId null.
        rtspCamera = new RTSPCamera(iPlayPlayBack,
                url, userName, psw, encryptMode, psk, startTime, endTime);
        className = "RTSPCamera";
    }

    // http参数
    // iPlayPlayBack：是否是回放，  eg: false-否
    // url - rtsp的完整链接 eg: rtsp://xxxxxxxxxxxxxxxx
    // encryptMode 等于input
    // psk 等于input
    // startTime 对于实况:, 表示播放网络心跳时间：毫秒，默认0，范围[0,60000]， 如果心跳时间为0表示不做网络心跳处理；
    //		     例: 直播123.126 表示将要设置心跳时间123.126秒，
    //                   对于录像回放：格式：“YYYYMMDDhhmmss”, 如果不需要设置startime，默认值为"0"
    // username=''(default admin) 因为当前不需要username，穿空字符串
    // password 为密码，使用md5加密，这样就不用考虑session
    public PlayerParam(boolean iPlayPlayBack, String url, String username, String password, int encryptMode, String psk, double startTime,
                       String deviceSn, String sslPath, int sharedLinkMode, String handleKey, boolean isTls) {
        // The tag written here must match the "HttpCamera" check in toJsonString, or the other
        // camera fields would not be cleared.
        httpCamera = new HTTPCamera(iPlayPlayBack, url, username, password,
                encryptMode, psk, startTime, deviceSn, sslPath, sharedLinkMode, handleKey, isTls);
        className = "HttpCamera";
    }

    public PlayerParam(boolean iPlayPlayBack, String url, String username, String password, int encryptMode, String psk, double startTime,
                       String deviceSn, String sslPath, int sharedLinkMode, String handleKey, boolean isTls, String requestId) {
        // Full HTTP overload, the only one that also sets requestId together with a caller-chosen
        // link mode and handle key.
        httpCamera = new HTTPCamera(iPlayPlayBack, url, username, password,
                encryptMode, psk, startTime, deviceSn, sslPath, sharedLinkMode, handleKey, isTls, requestId);
        className = "HttpCamera";
    }

    public PlayerParam(boolean iPlayPlayBack, String url, String username, String password, int encryptMode, String psk, double startTime,
                       String deviceSn, String sslPath, boolean isTls, String requestId) {
        // Fills in link mode 0 (USE_SIGNAL_LINK) and an empty handleKey for callers that do not
        // choose a link type.
        httpCamera = new HTTPCamera(iPlayPlayBack, url, username, password,
                encryptMode, psk, startTime, deviceSn, sslPath, 0 , "", isTls, requestId);
        className = "HttpCamera";
    }

    // m3uUrl - 设备之前回调回来的url  Globals.Device.Media  m3u8url['slicePrefix'], ['decryptKey'], ['encryptMode'], 播放用
    // encryptMode - 未确定
    // startTime - 同之前的engineadp适配， 0表示从当前片段 无开始时间的请求
    // timeOut - 设置超时播放，三方去通知，改为能
    public PlayerParam(String m3uUrl, String slicePrefix, String decryptKey, int encryptMode, int startTime, int timeout, int iProtoType) {
        // Builds the cloud source without a filePath, extraInfo or token.
        cloudCamera = new CloudCamera(m3uUrl, slicePrefix, decryptKey, encryptMode, startTime, timeout, iProtoType);
        className = "CloudCamera";
    }

    public PlayerParam(String m3uUrl, String slicePrefix, String decryptKey, int encryptMode, int startTime, int timeout, int iProtoType, String userName, String psw, String deviceSn) {
        // Forwards credentials and the device serial; no filePath is derived.
        cloudCamera = new CloudCamera(m3uUrl, slicePrefix, decryptKey, encryptMode, startTime, timeout, iProtoType, userName, psw, deviceSn);
        className = "CloudCamera";
    }

    public PlayerParam(String m3uUrl, String slicePrefix, String decryptKey, int encryptMode, int startTime, int timeout, int iProtoType, String extraInfo, String token, int speed) {
        // The only cloud path that derives filePath and sets speed.
        cloudCamera = new CloudCamera(m3uUrl, slicePrefix, decryptKey, encryptMode, startTime, timeout, iProtoType, extraInfo, token, speed);
        className = "CloudCamera";
    }

    public PlayerParam(String m3uUrl, String slicePrefix, String decryptKey, int encryptMode, int startTime, int timeout, int iProtoType, String extraInfo, String token) {
        // Defaults speed to 1 and still derives filePath through the ten-argument CloudCamera
        // constructor.
        cloudCamera = new CloudCamera(m3uUrl, slicePrefix, decryptKey, encryptMode, startTime, timeout, iProtoType, extraInfo, token, 1);
        className = "CloudCamera";
    }


    /**
     * Direct live source; handle is converted to text inside DirectRTCamera.
     */
    public PlayerParam(int channel, int streamType, long handle) {
        directRTCamera = new DirectRTCamera(channel, streamType, handle);
        className = "DirectRTCamera";
    }

    public PlayerParam(int channel, int streamType, long handle,
                       long startTime, long endTime, int recordType) {
        // Direct playback source; the start and end times are passed through unchanged as long
        // values.
        directPBCamera = new DirectPBCamera(channel, streamType, handle,
                startTime, endTime, recordType);
        className = "DirectPBCamera";
    }

    /**
     * Sets the outer context only, not the context field inherited by the inner camera objects.
     */
    public void setContext(String context) {
        this.context = context;
    }

    /**
     * A single static instance serves every PlayerParam. Because it is static, Gson does not
     * serialize it.
     */
    private static Gson gson = new Gson();

    // 只保留当前类型的相机参数，再转化为Json格式
    public String toJsonString() {
        // Clearing the fields changes this object for good, so only the active camera survives the
        // call, and repeated calls return the same string. Each of the six tags has a branch, and
        // each constructor sets one of them.
        if (className.equals("RTSPCamera")) {
            cloudCamera = null;
            httpCamera = null;
            directRTCamera = null;
            directPBCamera = null;
            fileCamera = null;
        } else if (className.equals("HttpCamera")) {
            cloudCamera = null;
            rtspCamera = null;
            directRTCamera = null;
            directPBCamera = null;
            fileCamera = null;
        } else if (className.equals("CloudCamera")) {
            rtspCamera = null;
            httpCamera = null;
            directRTCamera = null;
            directPBCamera = null;
            fileCamera = null;
        } else if (className.equals("FileCamera")) {
            cloudCamera = null;
            rtspCamera = null;
            httpCamera = null;
            directRTCamera = null;
            directPBCamera = null;
        } else if (className.equals("DirectRTCamera")) {
            cloudCamera = null;
            rtspCamera = null;
            httpCamera = null;
            directPBCamera = null;
            fileCamera = null;
        } else if (className.equals("DirectPBCamera")) {
            cloudCamera = null;
            rtspCamera = null;
            httpCamera = null;
            directRTCamera = null;
            fileCamera = null;
        }
        // Gson's default settings skip null and static fields. For example, new
        // PlayerParam("/a.dav") yields className "FileCamera", a fileCamera object holding
        // filePath "/a.dav", the two false flags and context "".
        return gson.toJson(this);
    }
}
