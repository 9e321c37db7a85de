/*
 * Describes one media source for a player and turns it into JSON with Gson. Each public
 * constructor builds exactly one nested source object and records a matching tag in className. The
 * source can be cloud HLS, RTSP, HTTP, direct real-time, direct playback or a local file.
 * toJsonString reads that tag, nulls the other source fields and copies the shared static save
 * directory into an instance field. It then serializes the whole object, so JSON keys follow the
 * Java field names as they stand. The static directory and setContext should be set before
 * toJsonString runs, because their values are read only at that point.
 */
package com.lorreno.common.play;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorreno.opensdk.data.AudioSampleCfg;
import com.lorreno.opensdk.media.VideoSampleCfg;

public  class PlayerParam {
	
	/**
	 * Tag set by every constructor. toJsonString compares it against exact literals, so the HTTP
	 * tag must stay "HttpCamera" even though the nested class is spelled HTTPCamera.
	 */
	String className = null;
	CloudCamera cloudCamera = null;
	RTSPCamera rtspCamera = null;
	HTTPCamera httpCamera = null;
	DirectRTCamera directRTCamera = null;
	DirectPBCamera directPBCamera = null;
	FileCamera fileCamera = null;
	boolean useMiniMemory = false;
	boolean isEnableLargePicAdjustment = false;
	/**
	 * Starts as an empty string rather than null, so Gson still writes a context key when
	 * setContext is never called.
	 */
	String context = "";
	
	/**
	 * Instance copy of the static directory, filled in by toJsonString. Gson skips static fields,
	 * so only this copy reaches the JSON.
	 */
	private String streamSaveDirectory = "";
	
	/**
	 * Shared by every PlayerParam. Changing it affects every later toJsonString call, including
	 * calls on objects built before the change.
	 */
	private static String streamSaveDirectory_static = "";
	public static String getStreamSaveDirectory() {
		return streamSaveDirectory_static;
	}

	public static void setStreamSaveDirectory(String streamSaveDirectory) {
		PlayerParam.streamSaveDirectory_static = streamSaveDirectory;
	}
	/**
	 * Prefix for the filePath names derived in CloudCamera, RTSPCamera and HTTPCamera. As a static
	 * final field it is not serialized itself; it only shows up inside those filePath strings.
	 */
	private static final String rootPath = "/sdcard/data/";

    /**
     * 信令保活模式播放
     */
    public static final int USE_SIGNAL_LINK = 0;
    /**
     * 分享链接模式播放，主码流
     */
    public static final int USE_SHARE_MAIN_LINK = 1;

    /**
     * 分享链接模式播放，辅码流
     */
    public static final int USE_SHARE_SUB_LINK = 2;
    
	public void setContext(String context)
	{
		this.context = context;
	}
	
	/**
	 * Uses the RTSPCamera overload that sets no credentials and no filePath, so both stay null and
	 * Gson leaves them out of the JSON.
	 */
	public PlayerParam(boolean isPlayBack, String rtspURL, int encrpytionMode, String encryptionKey, double startTime)
	{
		rtspCamera = new RTSPCamera(isPlayBack, rtspURL, encrpytionMode, encryptionKey, startTime) ;
		className = "RTSPCamera";
	}
	
	public PlayerParam(boolean isPlayBack, String rtspURL, int encrpytionMode, String encryptionKey, double startTime, boolean isUseTls)
	{
		// Passes empty user name and password. Unlike the overload above, this path also derives
		// filePath.
		rtspCamera = new RTSPCamera(isPlayBack, rtspURL, "", "", encrpytionMode, encryptionKey, startTime, isUseTls) ;
		className = "RTSPCamera";
	}


	public PlayerParam(boolean isPlayBack, String rtspURL, int encrpytionMode, String encryptionKey, double startTime, boolean isUseTls, String useracount)
	{
		// The useracount argument is stored as RTSPCamera.requestId.
		rtspCamera = new RTSPCamera(isPlayBack, rtspURL, "", "", encrpytionMode, encryptionKey, startTime, isUseTls, useracount) ;
		className = "RTSPCamera";
	}

	public PlayerParam(boolean isPlayBack, String rtspURL, int encrpytionMode, String encryptionKey, double startTime,String optionalP2PUri, boolean forceMTS)
	{
		// forceMTS is stored in the JSON as 1 or 0, not as a boolean.
		rtspCamera = new RTSPCamera(isPlayBack, rtspURL, encrpytionMode, encryptionKey, startTime, optionalP2PUri,forceMTS) ;
		className = "RTSPCamera";
	}

	public PlayerParam(boolean isPlayBack, String rtspURL, int encrpytionMode, String encryptionKey, double startTime,String optionalP2PUri, boolean forceMTS, boolean isUseTls)
	{
		rtspCamera = new RTSPCamera(isPlayBack, rtspURL, encrpytionMode, encryptionKey, startTime, optionalP2PUri,forceMTS, isUseTls) ;
		className = "RTSPCamera";
	}
	
	public PlayerParam(boolean isPlayBack, String rtspURL, String userName, String pwd, int encrpytionMode, String encryptionKey, double startTime)
	{
		rtspCamera = new RTSPCamera(isPlayBack, rtspURL, userName, pwd, encrpytionMode, encryptionKey, startTime) ;
		className = "RTSPCamera";
	}
	public PlayerParam(boolean isPlayBack, String rtspURL, String userName, String pwd, int encrpytionMode, String encryptionKey, double startTime,boolean isUseTls)
	{
		rtspCamera = new RTSPCamera(isPlayBack, rtspURL, userName, pwd, encrpytionMode, encryptionKey, startTime,isUseTls) ;
		className = "RTSPCamera";
	}

	public PlayerParam(boolean isPlayBack, String rtspURL, String userName, String pwd, int encrpytionMode, String encryptionKey, double startTime, boolean isUseTls, String useracount)
	{
		rtspCamera = new RTSPCamera(isPlayBack, rtspURL, userName, pwd, encrpytionMode, encryptionKey, startTime,isUseTls, useracount) ;
		className = "RTSPCamera";
	}

	public PlayerParam(boolean isPlayBack, String rtspURL, String userName, String pwd, int encrpytionMode, String encryptionKey, double startTime,String optionalP2PUri, boolean forceMTS)
	{
		rtspCamera = new RTSPCamera(isPlayBack, rtspURL, userName, pwd, encrpytionMode, encryptionKey, startTime,optionalP2PUri,forceMTS) ;
		className = "RTSPCamera";
	}
	
	public PlayerParam(boolean isPlayBack, String rtspURL, int encrpytionMode, String encryptionKey, double startTime, double endTime, boolean isUseTls, String useracount)
	{
		// Passes empty credentials plus both times. The value given as useracount ends up as
		// requestId.
		rtspCamera = new RTSPCamera(isPlayBack, rtspURL, "", "", encrpytionMode, encryptionKey, startTime, endTime,isUseTls, useracount) ;
		className = "RTSPCamera";
	}
	
	/**
	 * endTime is a double like startTime, so a "YYYYMMDDhhmmss" time keeps every digit. The overload
	 * that takes a boolean isUseTls in this position is a different constructor.
	 */
	public PlayerParam(boolean isPlayBack, String rtspURL, String userName, String pwd, int encrpytionMode, String encryptionKey, double startTime, double endTime)
	{
		rtspCamera = new RTSPCamera(isPlayBack, rtspURL, userName, pwd, encrpytionMode, encryptionKey, startTime, endTime) ;
		className = "RTSPCamera";
	}
	/**
	 * HTTP模式，简单版
	 */
	public PlayerParam(boolean isPlayBack, String dhHttpURL, String userName, String pwd , int encrpytionMode, String encryptionKey, double startTime,String deviceSN, String sslPath, final int notUseShareLink, String sharedKey,  boolean isUseTls, final String wsseKey){
		// notUseShareLink becomes HTTPCamera.sharedLinkMode. USE_SIGNAL_LINK (0),
		// USE_SHARE_MAIN_LINK (1) and USE_SHARE_SUB_LINK (2) are the values described for that
		// field.
		httpCamera = new HTTPCamera(isPlayBack, dhHttpURL, userName, pwd, encrpytionMode, encryptionKey, startTime, deviceSN, sslPath,notUseShareLink,sharedKey,isUseTls,wsseKey);
		className = "HttpCamera";
	}
	/**
	 * HTTP模式，带p2p参数
	 */
	 public PlayerParam(boolean isPlayBack, String dhHttpURL, String userName, String pwd , int encrpytionMode, String encryptionKey, double startTime, String deviceSN, String sslPath, final int notUseShareLink, String sharedKey,  boolean isUseTls, String optionalP2PUri, boolean forceMTS, final String wsseKey){
		 httpCamera = new HTTPCamera(isPlayBack, dhHttpURL, userName, pwd, encrpytionMode, encryptionKey, startTime, deviceSN, sslPath, notUseShareLink, sharedKey,isUseTls,optionalP2PUri,forceMTS,wsseKey);
		 className = "HttpCamera";
	}
	/**
	 * HTTP模式，带p2p参数及音视频采样配置；无视频采样配置时不传采样配置
	 */
	 public PlayerParam(boolean isPlayBack, String dhHttpURL, String userName, String pwd , int encrpytionMode, String encryptionKey, double startTime, String deviceSN, String sslPath, final int notUseShareLink, String sharedKey,  boolean isUseTls, String optionalP2PUri, boolean forceMTS, final String wsseKey,AudioSampleCfg audioSampleCfg,VideoSampleCfg videoSampleCfg){
		 // Only a non-null videoSampleCfg selects the sampling overload. If videoSampleCfg is
		 // null, a non-null audioSampleCfg is dropped too, and both fields stay null and are left
		 // out of the JSON.
		 if(null != videoSampleCfg){
			 httpCamera = new HTTPCamera(isPlayBack, dhHttpURL, userName, pwd, encrpytionMode, encryptionKey, startTime, deviceSN, sslPath, notUseShareLink, sharedKey,isUseTls,optionalP2PUri,forceMTS,wsseKey,audioSampleCfg,videoSampleCfg);
		 }else{
			 httpCamera = new HTTPCamera(isPlayBack, dhHttpURL, userName, pwd, encrpytionMode, encryptionKey, startTime, deviceSN, sslPath, notUseShareLink, sharedKey,isUseTls,optionalP2PUri,forceMTS,wsseKey);
		 }
		
		 className = "HttpCamera";
     }

	public PlayerParam(String m3uURL, String indexURL, String encryptionKey, int decryptKey, int startTime, int hourSpan, int iProtoType)
	{
		// This overload leaves filePath, token, extraInfo and the credential fields null.
		cloudCamera  =  new CloudCamera(m3uURL, indexURL, encryptionKey, decryptKey, startTime, hourSpan,  iProtoType);
		className = "CloudCamera";
	}
	
	public PlayerParam(String m3uURL, String indexURL, String encryptionKey, int decryptKey, int startTime, int hourSpan, int iProtoType, String userName, String pwd, String deviceSN,String productId)
	{
		cloudCamera  =  new CloudCamera(m3uURL, indexURL, encryptionKey, decryptKey, startTime, hourSpan,  iProtoType,  userName, pwd, deviceSN,productId);
		className = "CloudCamera";
	}

	public PlayerParam(String m3uURL, String indexURL, String encryptionKey, int decryptKey, int startTime, int hourSpan, int iProtoType, String extraInfo, String token, int speed)
	{
		cloudCamera  =  new CloudCamera(m3uURL, indexURL, encryptionKey, decryptKey, startTime, hourSpan,  iProtoType,  extraInfo, token, speed);
		className = "CloudCamera";
	}

	public PlayerParam(String m3uURL, String indexURL, String encryptionKey, int decryptKey, int startTime, int hourSpan, int iProtoType, String extraInfo, String token)
	{
		// Same as the overload above with speed fixed at 1.
		cloudCamera  =  new CloudCamera(m3uURL, indexURL, encryptionKey, decryptKey, startTime, hourSpan,  iProtoType,  extraInfo, token, 1);
		className = "CloudCamera";
	}
	
    /**
     * Common base that gives every source a context field. The subclasses are inner (non-static)
     * classes, so each one needs an enclosing PlayerParam and is built inside its constructors.
     */
    private abstract class Camera {
    	String context;
    }
	
	/**
	 * Constructor arguments land in differently named fields: indexURL goes to slicePrefix,
	 * encryptionKey to decryptKey, the int decryptKey to encryptMode, and hourSpan to timeout. The
	 * JSON keys follow these field names.
	 */
	private class CloudCamera extends Camera {
		String m3uUrl;
		String slicePrefix;
		/**
		 * Final, so every CloudCamera constructor must assign it.
		 */
		final String decryptKey;
		int encryptMode;
		int startTime;
		int timeout;
		int iProtoType;
		String filePath;
		String extraInfo;
		String token;
		int speed;
		String userName;
		String psw;
		String deviceSn;
		String productId;

		
		public CloudCamera(String m3uURL, String indexURL, String encryptionKey, int decryptKey, int startTime, int hourSpan, int iProtoType)
		{
			this.m3uUrl = m3uURL;
			this.slicePrefix = indexURL;
			this.decryptKey = encryptionKey;
			this.encryptMode = decryptKey;
			this.startTime = startTime;
			this.timeout = hourSpan;
			this.iProtoType = iProtoType;
		}

		public CloudCamera(String m3uURL, String indexURL, String encryptionKey, int decryptKey, int startTime, int hourSpan, int iProtoType, String userName, String pwd, String deviceSN, String productId)
		{
			this.m3uUrl = m3uURL;
			this.slicePrefix = indexURL;
			this.decryptKey = encryptionKey;
			this.encryptMode = decryptKey;
			this.startTime = startTime;
			this.timeout = hourSpan;
			this.iProtoType = iProtoType;
			this.userName  = userName;
			this.psw = pwd;
			this.deviceSn = deviceSN;
			this.productId = productId;
		}
		
		public CloudCamera(String m3uURL, String indexURL, String encryptionKey, int decryptKey, int startTime, int hourSpan, int iProtoType, String extraInfo, String token, int speed)
		{
			this.m3uUrl = m3uURL;
			this.slicePrefix = indexURL;
			this.decryptKey = encryptionKey;
			this.encryptMode = decryptKey;
			this.startTime = startTime;
			this.timeout = hourSpan;
			this.iProtoType = iProtoType;
			this.extraInfo = extraInfo;
			this.token = token;// 鉴权token
			// iProtoType 3 selects "Live" and any other value selects "Cloud". For example,
			// iProtoType 3 with encryptionKey "abc" gives "/sdcard/data/HLSLiveabc.dav".
			String typeString = "Cloud";
			if(iProtoType == 3)
				typeString = "Live";
			this.filePath = rootPath + "HLS" + typeString + encryptionKey + ".dav";
			this.speed = speed;
		}

	}
	
	/**
	 * endTime stays 0.0 unless one of the endTime overloads is used. isTls stays false unless a
	 * TLS overload is used.
	 */
	private class RTSPCamera extends Camera {
		boolean isPlayBack;
		String rtspURL;
		int encryptMode;
		String psk;
		double startTime;
		String filePath;
		String userName;
		String psw;
		double endTime;
		boolean isTls;
		String requestId;

		/**
		 * Defaults to an empty string, so the key appears in the JSON even without a P2P URI.
		 * HTTPCamera's field of the same name defaults to null and is left out instead.
		 */
		String optionalP2PUri = "";

		/**
		 * Holds 1 or 0, converted from the boolean passed to the constructor.
		 */
		int forceMTS;
		
		public RTSPCamera(boolean isPlayBack, String rtspURL, int encryptMode, String psk, double startTime)
		{
			this.isPlayBack = isPlayBack;
			this.rtspURL = rtspURL;
			this.encryptMode = encryptMode;
			this.psk = psk;
			this.startTime = startTime;
		}

		public RTSPCamera(boolean isPlayBack, String rtspURL, int encryptMode, String psk, double startTime, String optionalP2PUri, boolean forceMTS)
		{
			this.isPlayBack = isPlayBack;
			this.rtspURL = rtspURL;
			this.encryptMode = encryptMode;
			this.psk = psk;
			this.startTime = startTime;
			this.optionalP2PUri = optionalP2PUri;
			// A true argument is stored as 1 and false as 0.
			this.forceMTS = forceMTS?1:0;
		}

		public RTSPCamera(boolean isPlayBack, String rtspURL, int encryptMode, String psk, double startTime, String optionalP2PUri, boolean forceMTS, boolean isUseTls)
		{
			this.isPlayBack = isPlayBack;
			this.rtspURL = rtspURL;
			this.encryptMode = encryptMode;
			this.psk = psk;
			this.startTime = startTime;
			this.optionalP2PUri = optionalP2PUri;
			this.forceMTS = forceMTS?1:0;
			this.isTls = isUseTls;
		}
		
		public RTSPCamera(boolean isPlayBack, String rtspURL, String userName, String pwd, int encryptMode, String psk, double startTime, boolean isUseTls, String useracount)
		{
			this.isPlayBack = isPlayBack;
			this.rtspURL = rtspURL;
			this.encryptMode = encryptMode;
			this.psk = psk;
			this.startTime = startTime;
			this.userName = userName;
			this.psw = pwd;
			// The file name marks real-time ("RT") or playback ("PB") and embeds psk. For example,
			// isPlayBack true with psk "abc" gives "/sdcard/data/RTSPPBabc.dav".
			String typeString = "RT";
			if(isPlayBack == true)
				typeString = "PB";
			this.filePath = rootPath + "RTSP" + typeString + psk + ".dav";
			this.isTls = isUseTls;
			// The useracount argument is kept under the name requestId.
			this.requestId = useracount;
		}
		
		public RTSPCamera(boolean isPlayBack, String rtspURL, String userName, String pwd, int encryptMode, String psk, double startTime)
		{
			this.isPlayBack = isPlayBack;
			this.rtspURL = rtspURL;
			this.encryptMode = encryptMode;
			this.psk = psk;
			this.startTime = startTime;
			this.userName = userName;
			this.psw = pwd;
			String typeString = "RT";
			if(isPlayBack == true)
				typeString = "PB";
			this.filePath = rootPath + "RTSP" + typeString + psk + ".dav";
		}
		
		public RTSPCamera(boolean isPlayBack, String rtspURL, String userName, String pwd, int encryptMode, String psk, double startTime,String optionalP2PUri, boolean forceMTS)
		{
			this.isPlayBack = isPlayBack;
			this.rtspURL = rtspURL;
			this.encryptMode = encryptMode;
			this.psk = psk;
			this.startTime = startTime;
			this.userName = userName;
			this.psw = pwd;
			String typeString = "RT";
			if(isPlayBack == true)
				typeString = "PB";
			this.filePath = rootPath + "RTSP" + typeString + psk + ".dav";
			this.optionalP2PUri = optionalP2PUri;
			this.forceMTS = forceMTS?1:0;
		}
		
		public RTSPCamera(boolean isPlayBack, String rtspURL, String userName, String pwd, int encryptMode, String psk, double startTime, double endTime)
		{
			this.isPlayBack = isPlayBack;
			this.rtspURL = rtspURL;
			this.encryptMode = encryptMode;
			this.psk = psk;
			this.startTime = startTime;
			this.userName = userName;
			this.psw = pwd;
			String typeString = "RT";
			if(isPlayBack == true)
				typeString = "PB";
			this.filePath = rootPath + "RTSP" + typeString + psk + ".dav";
			this.endTime = endTime;
		}

		public RTSPCamera(boolean isPlayBack, String rtspURL, String userName, String pwd, int encryptMode, String psk, double startTime, double endTime, boolean isUseTls, String useracount)
		{
			this.isPlayBack = isPlayBack;
			this.rtspURL = rtspURL;
			this.encryptMode = encryptMode;
			this.psk = psk;
			this.startTime = startTime;
			this.userName = userName;
			this.psw = pwd;
			String typeString = "RT";
			if(isPlayBack == true)
				typeString = "PB";
			this.filePath = rootPath + "RTSP" + typeString + psk + ".dav";
			this.endTime = endTime;
			this.isTls = isUseTls;
			this.requestId = useracount;
		}
		
		public RTSPCamera(boolean isPlayBack, String rtspURL, String userName, String pwd, int encryptMode, String psk, double startTime, boolean isUseTls)
		{
			this.isPlayBack = isPlayBack;
			this.rtspURL = rtspURL;
			this.encryptMode = encryptMode;
			this.psk = psk;
			this.startTime = startTime;
			this.userName = userName;
			this.psw = pwd;
			String typeString = "RT";
			if(isPlayBack == true)
				typeString = "PB";
			this.filePath = rootPath + "RTSP" + typeString + psk + ".dav";
			this.isTls = isUseTls;
		}

	}
	
	class HTTPCamera extends Camera {
		boolean isPlayBack;
		String url;
		int encryptMode;
		String psk;
		double startTime;
		String username;
		String password;
		/**
		 * The initial 1 is replaced in every constructor: 0 when wsseKey is null or empty,
		 * otherwise 1.
		 */
		int isAuth = 1;
		String filePath;
		String deviceSn;
		String sslPath;
		//0 信令保活，其他为分享，1分享主码流，2分享辅码流
		int sharedLinkMode;
		/**
		 * Receives the sharedKey constructor argument.
		 */
		String handleKey;
		boolean isTls;
		String requestId;
		String optionalP2PUri;
		int forceMTS;
		String wsseKey;
		AudioSampleCfg audioSampleCfg;
		VideoSampleCfg videoSampleCfg;
		// wsseKey: 鉴权key，不带鉴权的方式请传递空字符串/null
		public HTTPCamera(boolean isPlayBack, String rtspURL, String userName, String pwd , int encryptMode, String psk, double startTime,String deviceSN, String sslPath, final int notUseShareLink, String sharedKey, boolean isUseTls, final String wsseKey){
			super();
			
			this.isPlayBack = isPlayBack;
			this.url = rtspURL;
			this.encryptMode = encryptMode;
			this.psk = psk;
			this.startTime = startTime;
			this.username = userName;
			this.password = pwd;
			this.deviceSn = deviceSN;
			this.sslPath = sslPath;
			this.sharedLinkMode = notUseShareLink;
			this.handleKey = sharedKey;
			// Same naming scheme as RTSP with an "HTTP" prefix. For example, real-time with psk
			// "abc" gives "/sdcard/data/HTTPRTabc.dav".
			String typeString = "RT";
			if(isPlayBack)
				typeString = "PB";
			this.filePath =  rootPath + "HTTP" + typeString + psk + ".dav";
			this.isTls = isUseTls;
			this.wsseKey = wsseKey;
			// TextUtils.isEmpty is true for both null and "", so either of those turns
			// authentication off in the JSON.
			isAuth = TextUtils.isEmpty(wsseKey) ? 0 : 1;
		}
		
		/**
		 * HTTP模式，带p2p参数
		 */
		public HTTPCamera(boolean isPlayBack, String rtspURL, String userName, String pwd , int encryptMode, String psk, double startTime,String deviceSN, String sslPath, final int notUseShareLink, String sharedKey, boolean isUseTls,String optionalP2PUri,boolean forceMTS, final String wsseKey){
			super();
			
			this.isPlayBack = isPlayBack;
			this.url = rtspURL;
			this.encryptMode = encryptMode;
			this.psk = psk;
			this.startTime = startTime;
			this.username = userName;
			this.password = pwd;
			this.deviceSn = deviceSN;
			this.sslPath = sslPath;
			this.sharedLinkMode = notUseShareLink;
			this.handleKey = sharedKey;
			String typeString = "RT";
			if(isPlayBack)
				typeString = "PB";
			this.filePath =  rootPath + "HTTP" + typeString + psk + ".dav";
			this.isTls = isUseTls;
			this.optionalP2PUri = optionalP2PUri;
			// Stored as 1 or 0, as in RTSPCamera.
			this.forceMTS = forceMTS?1:0;
			this.wsseKey = wsseKey;
			isAuth = TextUtils.isEmpty(wsseKey) ? 0 : 1;
		}

		/**
		 * HTTP模式，带p2p参数及音视频采样配置
		 */
		public HTTPCamera(boolean isPlayBack, String rtspURL, String userName, String pwd , int encryptMode, String psk, double startTime,String deviceSN, String sslPath, final int notUseShareLink, String sharedKey, boolean isUseTls,String optionalP2PUri,boolean forceMTS, final String wsseKey,AudioSampleCfg audioSampleCfg,VideoSampleCfg videoSampleCfg){
			super();

			this.isPlayBack = isPlayBack;
			this.url = rtspURL;
			this.encryptMode = encryptMode;
			this.psk = psk;
			this.startTime = startTime;
			this.username = userName;
			this.password = pwd;
			this.deviceSn = deviceSN;
			this.sslPath = sslPath;
			this.sharedLinkMode = notUseShareLink;
			this.handleKey = sharedKey;
			String typeString = "RT";
			if(isPlayBack)
				typeString = "PB";
			this.filePath =  rootPath + "HTTP" + typeString + psk + ".dav";
			this.isTls = isUseTls;
			this.optionalP2PUri = optionalP2PUri;
			this.forceMTS = forceMTS?1:0;
			this.wsseKey = wsseKey;
			isAuth = TextUtils.isEmpty(wsseKey) ? 0 : 1;
			// Stored as passed. Gson writes out their fields, and a null one is left out.
			this.audioSampleCfg = audioSampleCfg;
			this.videoSampleCfg = videoSampleCfg;
		}
	}
	
	/**
	 * Keeps the given path as-is, with no rootPath prefix or derived name.
	 */
	private class FileCamera extends Camera {
		String filePath;
		
		public FileCamera(String filePath)
		{
			this.filePath = filePath;
		}
	}
	
	private class DirectRTCamera extends Camera {
		int channel;
		int streamType;
		String loginHandle;
		
		/**
		 * The numeric login handle is kept as its decimal string. For example, 42 becomes "42", so
		 * the JSON holds it as a string rather than a number.
		 */
		public DirectRTCamera(int channel,int streamType, long loginhandle){
			this.channel = channel;
			this.streamType = streamType;
			this.loginHandle = String.valueOf(loginhandle);
		}
		
	}

	public class DirectPBCamera extends Camera {
		int channel;
		int streamType;
		String loginHandle;
		long startTime;
		long endTime;
		int recordType;
		
		/**
		 * Unlike DirectRTCamera, this keeps the times as longs and also stores the record type.
		 */
		public DirectPBCamera(int channel,int streamType, long loginhandle, long startTime, long endTime, int recordType){
			this.channel = channel;
			this.streamType = streamType;
			this.loginHandle = String.valueOf(loginhandle);
			this.startTime = startTime;
			this.endTime = endTime;
			this.recordType = recordType;
		}
		
	}
	
/*-------------------------- Player Initialization --------------------------------------*/
	private static Gson gson = new Gson();

	public PlayerParam(int channel,int streamType, long loginHandle) {
		super();
		directRTCamera = new DirectRTCamera(channel, streamType, loginHandle);
		className = "DirectRTCamera";
	}
	
	/**
	 * The six-argument form selects direct playback; the three-argument form above selects direct
	 * real-time.
	 */
	public PlayerParam(int channel,int streamType, long loginHandle, long startTime, long endTime, int recordType){
		super();
		directPBCamera=new DirectPBCamera(channel, streamType, loginHandle, startTime, endTime, recordType);
		className = "DirectPBCamera";
	}

	public PlayerParam(String filePath) {
		super();
		// This is the only source that keeps a caller-given path without deriving one.
		fileCamera = new FileCamera(filePath);
		className = "FileCamera";
	}
	
	/**
	 * Mutates this object: the non-selected source fields are nulled for good, and
	 * streamSaveDirectory is overwritten from the static value on each call. Repeated calls give
	 * the same output unless the static directory changes in between.
	 */
	public String toJsonString()
	{
		// className is set by every constructor, so it is never null here. A tag outside these six
		// literals would clear nothing.
		if(className.equals("RTSPCamera")) {
			cloudCamera = null;
			httpCamera = null;
			directRTCamera = null;
			directPBCamera=null;
			fileCamera = null;
		} 
		else if(className.equals("HttpCamera")) {
			cloudCamera = null;
			rtspCamera = null;
			directRTCamera = null;
			directPBCamera=null;
			fileCamera = null;
		}
		else if(className.equals("CloudCamera")) {
			rtspCamera = null;
			httpCamera = null;
			directRTCamera = null;
			directPBCamera=null;
			fileCamera = null;
		}
		else if(className.equals("FileCamera")) {
			cloudCamera = null;
			rtspCamera = null;
			httpCamera = null;
			directRTCamera = null;
			directPBCamera=null;
		}
		else if(className.equals("DirectRTCamera")) {		
			cloudCamera = null;
			rtspCamera = null;
			httpCamera = null;
			directPBCamera=null;
			fileCamera = null;
		}
		else if(className.equals("DirectPBCamera")) {	
			cloudCamera = null;
			rtspCamera = null;
			httpCamera = null;
			directRTCamera = null;
			fileCamera = null;
		}
		// Must run before toJsonString serializes the object; otherwise the directory set through
		// the static setter would be missing, since Gson ignores static fields.
		streamSaveDirectory = streamSaveDirectory_static;
		// Gson leaves out null fields by default, so only the selected source object appears,
		// under its field name such as "rtspCamera", next to className, context, the two flags and
		// streamSaveDirectory.
		return gson.toJson(this);
	}
	
}
