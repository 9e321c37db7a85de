/*
 * Builds the JSON configuration string that AudioTalker.create passes to the native layer through
 * NativeAudioTalker.createAudioTalker. Each constructor sets talkerType and fills exactly one of
 * three inner holders: RTSPTalker, DirectTalker or DHHttpTalker. The audio format fields start
 * with defaults and can be changed with setters before serialization. toJsonString picks one fixed
 * key layout from talkerType, isPrivate and the RTSP isTls flag, then replaces the result when the
 * HTTP holder carries a video config. A static save directory is shared by every instance and
 * copied in at each toJsonString call.
 */
package com.lorreno.common.talk;

import com.lorreno.opensdk.media.VideoSampleCfg;

import java.util.Locale;

/**
 * 参数封装，用于初始化
 *
 */
public class TalkerParam{

	/**
	 * Codes written as encodeType; toJsonString writes whatever getEncodeType returns, and nothing
	 * checks it against these constants.
	 */
	public static final int AUDIO_ENCODE_PCM = 7;

	public static final int AUDIO_ENCODE_G711A = 14;

	public static final int AUDIO_ENCODE_G711U = 22;


	/**
	 * Default value of sampleRate.
	 */
	public static final int AUDIO_SAMPLE_RATE_8000 = 8000;


	/**
	 * Candidate values for sampleDepth; the field defaults to 16.
	 */
	public static final int AUDIO_SAMPLE_DEPTH_8 = 8;

	public static final int AUDIO_SAMPLE_DEPTH_16 = 16;

	/**
	 * packType codes, as described on getPackType; the packType field starts at 0, the same value
	 * as this constant.
	 */
	public static final int AUDIO_PACKET_TYPE_DHAV = 0;

	public static final int AUDIO_PACKET_TYPE_OLD = 1;

	/**
	 * talkerType 对讲类型：0-RTSPTalker，1-DirectTalker，2-DHHttpTalker
	 */
	private int talkerType = 0;
	/**
	 * Defaults used by the audio keys of every JSON layout unless a setter runs before
	 * toJsonString.
	 */
	private int encodeType = AUDIO_ENCODE_G711U;
	private int sampleRate = AUDIO_SAMPLE_RATE_8000;
	private int sampleDepth = AUDIO_SAMPLE_DEPTH_16;
	private int packType = 0;
	/**
	 * Set only by the second RTSP constructor; when true, toJsonString takes the talkerType 2 path
	 * but reads rtspTalker, not dhHttpTalker.
	 */
	private boolean isPrivate = false;
	/**
	 * Only the holder that matches the chosen constructor is non-null; toJsonString dereferences
	 * it without a null check.
	 */
	private RTSPTalker rtspTalker = null;
	private DirectTalker directTalker = null;
	private DHHttpTalker dhHttpTalker = null;

	/**
	 * Per-instance copy, overwritten from the static value on every toJsonString call, so whatever
	 * it held before that call is replaced.
	 */
	private String streamSaveDirectory = "";
	/**
	 * Shared by all instances; a change affects the next toJsonString of every instance, not
	 * strings already built.
	 */
	private static String streamSaveDirectory_static = "";

    /**
     * getter setter for private variable: streamSaveDirectory_static
     */
    public static String getStreamSaveDirectory() {
        // Returns the shared value, not the per-instance copy.
        return streamSaveDirectory_static;
    }

    public static void setStreamSaveDirectory(String streamSaveDirectory) {
        TalkerParam.streamSaveDirectory_static = streamSaveDirectory;
    }

    // 设备，局域网，私有协议使用RTSP构造函数
	public TalkerParam(
			String url,
			int isEncrypt,
			String psk,
			String deviceSn,
			String userName,
			String psw,
			boolean isTls) {
		// talkerType 0 selects the RTSP layouts in toJsonString.
		this.talkerType = 0;
		rtspTalker = new RTSPTalker(url, isEncrypt, psk, deviceSn, userName, psw, isTls);
	}

	// 设备，广域网，私有协议使用RTSP构造函数
	public TalkerParam(
			boolean isPrivate,
			String url,
			int isEncrypt,
			String psk,
			String deviceSn,
			String userName,
			String psw,
			boolean isTls) {
		// With isPrivate false, talkerType keeps its initializer value 0, so the result matches
		// the first constructor.
		this.isPrivate = isPrivate;
		if (isPrivate) {
			// talkerType 2 plus isPrivate true makes toJsonString write the RTSP key layout with
			// talkerType 2.
			this.talkerType = 2;
		}
		rtspTalker = new RTSPTalker(url, isEncrypt, psk, deviceSn, userName, psw, isTls);
	}

	//DirectTalker 构造函数 - 使用基于登录句柄的SDK对讲
	public TalkerParam(
			long loginHandle,
			boolean isTalkWithChannel,
			int channel,
			boolean isAutoDecideParam) {
		// talkerType 1 selects the layout built from DirectTalker fields.
		this.talkerType = 1;
		directTalker = new DirectTalker(loginHandle, isTalkWithChannel, channel, isAutoDecideParam);
	}

	// -----------HTTP Talk -----------------------------------------------
	/**
	 * 	talkType 	- 对讲类型:公网：private-广域网 private-局域网 dhp2p-局域网
	 */
	//DHHttpTalker 构造函数-使用分享URL
	public TalkerParam(int sharedLinkMode,
			String handleKey,
			String talkType ) {
		// talkerType 2 with isPrivate false selects the HTTP layout built from dhHttpTalker.
		this.talkerType = 2;
		// url, psk, userName and psw are passed as empty strings and encryptMode as 0; isTls stays
		// false, and requestId, deviceSn and wsseKey stay null, which String.format writes as the
		// text null inside the quotes.
		this.dhHttpTalker = new DHHttpTalker("", 0, "", "", "", sharedLinkMode, handleKey, talkType);
	}

	//DHHttpTalker 构造函数-使用公开对讲URL
	public TalkerParam(	String url,
						int encryptMode,
						String psk,
						String userName,
						String psw,
						int sharedLinkMode,
						String handleKey,
						boolean isTls,
						String requestId,
						String deviceSn,
						String wsseKey,
						String talkType ) {
		this.talkerType = 2;
		// Fills every HTTP field except quicUrl and videoSampleCfg, so videoSampleEnable stays
		// false and the non-video HTTP layout is used.
		this.dhHttpTalker = new DHHttpTalker(	url,
											    encryptMode,
											    psk,
											    userName,
											    psw,
											    sharedLinkMode,
											    handleKey,
											    isTls,
											    requestId,
											    deviceSn,
											    wsseKey,
											    talkType );
	}

	//DHHttpTalker 构造函数-使用公开对讲URL，使用视频
	public TalkerParam(	String url,
						int encryptMode,
						String psk,
						String userName,
						String psw,
						int sharedLinkMode,
						String handleKey,
						boolean isTls,
						String requestId,
						String deviceSn,
						String wsseKey,
						String talkType,
						String quicUrl,
						VideoSampleCfg videoSampleCfg) {
		this.talkerType = 2;
		// A non-null videoSampleCfg here turns on videoSampleEnable, which makes toJsonString emit
		// the video layout in place of the plain HTTP one.
		this.dhHttpTalker = new DHHttpTalker(	url,
											    encryptMode,
											    psk,
											    userName,
											    psw,
											    sharedLinkMode,
											    handleKey,
											    isTls,
											    requestId,
											    deviceSn,
											    wsseKey,
											    talkType,
												quicUrl,
												videoSampleCfg);
	}

	// --------- DHHttpTalker End ------------------------------------------

	/**
	 * getEncodeType 获取编码类型
	 */
	public int getEncodeType() {
		return encodeType;
	}
	/**
	 * setEncodeType 设置编码类型
	 * @param value 编码类型
	 */
	public void setEncodeType(int value) {
		// Stored as given without range checks; the value is read only when toJsonString runs.
		this.encodeType = value;
	}

	/**
	 * getSampleRate 获取采样率
	 */
	public int getSampleRate() {
		return sampleRate;
	}
	/**
	 * setSampleRate 设置采样率
	 * @param value
	 */
	public void setSampleRate(int value) {
		// No validation; the integer is written as sampleRate unchanged.
		this.sampleRate = value;
	}

	/**
	 * getSampleDepth 获取采样深度
	 */
	public int getSampleDepth() {
		return sampleDepth;
	}
	/**
	 * setSampleDepth 设置采样深度
	 * @param value
	 */
	public void setSampleDepth(int value) {
		// No validation; the integer is written as sampleDepth unchanged.
		this.sampleDepth = value;
	}

	/**
	 * getPackType 获取打包类型 -0dhav 1旧类型
	 */
	public int getPackType() {
		return packType;
	}
	/**
	 * setPackType 设置打包类型
	 * @param value
	 */
	public void setPackType(int value) {
		// Any integer is accepted, not only the two AUDIO_PACKET_TYPE constants.
		this.packType = value;
	}


	static String jsonEscape(String s) {
		if (s == null) {
			return null;
		}
		// Starting capacity is the input length; the builder grows as escapes add characters.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * toJsonString 转换为Json字符串
	 */
	public String toJsonString() {
		// The shared directory is copied in here, so a later setStreamSaveDirectory affects only
		// strings built after it.
		this.streamSaveDirectory = this.streamSaveDirectory_static;
		// Every constructor sets talkerType to 0, 1 or 2, so one of the branches below assigns
		// this.
		String outParam = null;
		// Password, user name, URL and key strings are escaped before insertion with %s, and
		// numbers are formatted with Locale.ROOT.
		if (this.talkerType == 0) { // Type-RTSP
			// In this layout isTls is formatted with %s, so it appears quoted as "true", and
			// streamSaveDirectory is left out.
			if (this.rtspTalker.isTls) {
				outParam = String.format(Locale.ROOT, "{"
					+ "\"talkerType\":%d,"
					+ "\"isEncrypt\":%d,"
					+ "\"psk\":\"%s\","
					+ "\"deviceSn\":\"%s\","
					+ "\"userName\":\"%s\","
					+ "\"psw\":\"%s\","
					+ "\"url\":\"%s\","
					+ "\"encodeType\":%d,"
					+ "\"packType\":%d,"
					+ "\"sampleDepth\":%d,"
					+ "\"sampleRate\":%d,"
					+ "\"isTls\":\"%s\""
					+ "}",
					this.talkerType,
					this.rtspTalker.isEncrypt,
					jsonEscape(this.rtspTalker.psk),
					this.rtspTalker.deviceSn,
					jsonEscape(this.rtspTalker.userName),
					jsonEscape(this.rtspTalker.psw),
					jsonEscape(this.rtspTalker.url),
					this.getEncodeType(),
					this.getPackType(),
					this.getSampleDepth(),
					this.getSampleRate(),
					this.rtspTalker.isTls);
			} else {
				// Non-TLS layout: streamSaveDirectory takes the place of the isTls key.
				outParam = String.format(Locale.ROOT, "{"
					+ "\"talkerType\":%d,"
					+ "\"isEncrypt\":%d,"
					+ "\"psk\":\"%s\","
					+ "\"deviceSn\":\"%s\","
					+ "\"userName\":\"%s\","
					+ "\"psw\":\"%s\","
					+ "\"url\":\"%s\","
					+ "\"encodeType\":%d,"
					+ "\"packType\":%d,"
					+ "\"sampleDepth\":%d,"
					+ "\"sampleRate\":%d,"
					+ "\"streamSaveDirectory\":\"%s\""
					+ "}",
					this.talkerType,
					this.rtspTalker.isEncrypt,
					jsonEscape(this.rtspTalker.psk),
					this.rtspTalker.deviceSn,
					jsonEscape(this.rtspTalker.userName),
					jsonEscape(this.rtspTalker.psw),
					jsonEscape(this.rtspTalker.url),
					this.getEncodeType(),
					this.getPackType(),
					this.getSampleDepth(),
					this.getSampleRate(),
					this.streamSaveDirectory);
			}
		} else if (this.talkerType == 1) { //Type-SDK
			// loginHandle goes in as a quoted decimal string, for example 123456789 becomes
			// "loginHandle":"123456789"; the two booleans use %b and appear unquoted.
			outParam = String.format(Locale.ROOT, "{"
					+ "\"talkerType\":%d,"
					+ "\"loginHandle\":\"%s\","
					+ "\"isTalkWithChannel\":%b,"
					+ "\"channel\":%d,"
					+ "\"isAutoDecideParam\":%b,"
					+ "\"encodeType\":%d,"
					+ "\"packType\":%d,"
					+ "\"sampleDepth\":%d,"
					+ "\"sampleRate\":%d,"
					+ "\"streamSaveDirectory\":\"%s\""
					+ "}",
					this.talkerType,
					String.valueOf(this.directTalker.loginHandle),
					this.directTalker.isTalkWithChannel,
					this.directTalker.channel,
					this.directTalker.isAutoDecideParam,
					this.getEncodeType(),
					this.getPackType(),
					this.getSampleDepth(),
					this.getSampleRate(),
					this.streamSaveDirectory);
		} else if (this.talkerType == 2) { // HTTP
			// isPrivate is true only after the second RTSP constructor, which filled rtspTalker,
			// so this path reads RTSP fields.
			if (this.isPrivate) {
				// The two layouts below repeat the talkerType 0 layouts; only the talkerType
				// value, here 2, differs.
				if (this.rtspTalker.isTls) {
					outParam = String.format(Locale.ROOT, "{"
						+ "\"talkerType\":%d,"
						+ "\"isEncrypt\":%d,"
						+ "\"psk\":\"%s\","
						+ "\"deviceSn\":\"%s\","
						+ "\"userName\":\"%s\","
						+ "\"psw\":\"%s\","
						+ "\"url\":\"%s\","
						+ "\"encodeType\":%d,"
						+ "\"packType\":%d,"
						+ "\"sampleDepth\":%d,"
						+ "\"sampleRate\":%d,"
						+ "\"isTls\":\"%s\""
						+ "}",
						this.talkerType,
						this.rtspTalker.isEncrypt,
						jsonEscape(this.rtspTalker.psk),
						this.rtspTalker.deviceSn,
						jsonEscape(this.rtspTalker.userName),
						jsonEscape(this.rtspTalker.psw),
						jsonEscape(this.rtspTalker.url),
						this.getEncodeType(),
						this.getPackType(),
						this.getSampleDepth(),
						this.getSampleRate(),
						this.rtspTalker.isTls);
				} else {
					outParam = String.format(Locale.ROOT, "{"
						+ "\"talkerType\":%d,"
						+ "\"isEncrypt\":%d,"
						+ "\"psk\":\"%s\","
						+ "\"deviceSn\":\"%s\","
						+ "\"userName\":\"%s\","
						+ "\"psw\":\"%s\","
						+ "\"url\":\"%s\","
						+ "\"encodeType\":%d,"
						+ "\"packType\":%d,"
						+ "\"sampleDepth\":%d,"
						+ "\"sampleRate\":%d,"
						+ "\"streamSaveDirectory\":\"%s\""
						+ "}",
						this.talkerType,
						this.rtspTalker.isEncrypt,
						jsonEscape(this.rtspTalker.psk),
						this.rtspTalker.deviceSn,
						jsonEscape(this.rtspTalker.userName),
						jsonEscape(this.rtspTalker.psw),
						jsonEscape(this.rtspTalker.url),
						this.getEncodeType(),
						this.getPackType(),
						this.getSampleDepth(),
						this.getSampleRate(),
						this.streamSaveDirectory);
				}
			} else {
				// Public HTTP layout: isTls is unquoted %b here, unlike the quoted %s in the RTSP
				// TLS layout, and the key order differs from the RTSP layouts.
				outParam = String.format(Locale.ROOT, "{"
						+ "\"talkerType\":%d,"
						+ "\"isEncrypt\":%d,"
						+ "\"isTls\":%b,"
						+ "\"psk\":\"%s\","
						+ "\"url\":\"%s\","
						+ "\"encodeType\":%d,"
						+ "\"packType\":%d,"
						+ "\"streamSaveDirectory\":\"%s\","
						+ "\"sampleDepth\":%d,"
						+ "\"sampleRate\":%d,"
						+ "\"userName\":\"%s\","
						+ "\"psw\":\"%s\","
						+ "\"talkType\":\"%s\","
						+ "\"wsseKey\":\"%s\","
						+ "\"sharedLinkMode\":%d,"
						+ "\"handleKey\":\"%s\","
						+ "\"requestId\":\"%s\","
						+ "\"deviceSn\":\"%s\""
						+ "}",
						this.talkerType,
						this.dhHttpTalker.encryptMode,
						this.dhHttpTalker.isTls,
						jsonEscape(this.dhHttpTalker.psk),
						jsonEscape(this.dhHttpTalker.url),
						this.getEncodeType(),
						this.getPackType(),
						this.streamSaveDirectory,
						this.getSampleDepth(),
						this.getSampleRate(),
						jsonEscape(this.dhHttpTalker.userName),
						jsonEscape(this.dhHttpTalker.psw),
						this.dhHttpTalker.talkType,
						jsonEscape(this.dhHttpTalker.wsseKey),
						this.dhHttpTalker.sharedLinkMode,
						jsonEscape(this.dhHttpTalker.handleKey),
						this.dhHttpTalker.requestId,
						this.dhHttpTalker.deviceSn);
			}
		}

		// Runs after the branches and replaces outParam entirely, so every key from the HTTP
		// layout is written again along with the three video keys.
		if (null != this.dhHttpTalker && this.dhHttpTalker.videoSampleEnable) {
			// videoSampleCfg.toString() is inserted raw, with no quotes or escaping, so the result
			// is valid JSON only if that string is a JSON value; videoSampleEnable is written
			// quoted, as "true".
			outParam = String.format(Locale.ROOT, "{"
							+ "\"talkerType\":%d,"
							+ "\"isEncrypt\":%d,"
							+ "\"isTls\":%b,"
							+ "\"psk\":\"%s\","
							+ "\"url\":\"%s\","
							+ "\"encodeType\":%d,"
							+ "\"packType\":%d,"
							+ "\"streamSaveDirectory\":\"%s\","
							+ "\"sampleDepth\":%d,"
							+ "\"sampleRate\":%d,"
							+ "\"userName\":\"%s\","
							+ "\"psw\":\"%s\","
							+ "\"talkType\":\"%s\","
							+ "\"wsseKey\":\"%s\","
							+ "\"sharedLinkMode\":%d,"
							+ "\"handleKey\":\"%s\","
							+ "\"requestId\":\"%s\","
							+ "\"deviceSn\":\"%s\","
							+ "\"quicUrl\":\"%s\","
							+ "\"videoSampleCfg\":%s,"
							+ "\"videoSampleEnable\":\"%b\""
							+ "}",
					this.talkerType,
					this.dhHttpTalker.encryptMode,
					this.dhHttpTalker.isTls,
					jsonEscape(this.dhHttpTalker.psk),
					jsonEscape(this.dhHttpTalker.url),
					this.getEncodeType(),
					this.getPackType(),
					this.streamSaveDirectory,
					this.getSampleDepth(),
					this.getSampleRate(),
					jsonEscape(this.dhHttpTalker.userName),
					jsonEscape(this.dhHttpTalker.psw),
					this.dhHttpTalker.talkType,
					jsonEscape(this.dhHttpTalker.wsseKey),
					this.dhHttpTalker.sharedLinkMode,
					jsonEscape(this.dhHttpTalker.handleKey),
					this.dhHttpTalker.requestId,
					this.dhHttpTalker.deviceSn,
					jsonEscape(this.dhHttpTalker.quicUrl),
					this.dhHttpTalker.videoSampleCfg.toString(),
					this.dhHttpTalker.videoSampleEnable);
		}
		// A String.format result from one of the layouts above.
		return outParam;
	}

	//----------DHHttpTalker Begin-------------------------------------------------------
	public class DHHttpTalker {
		/**
		 * Inner, non-static class, so each instance holds a reference to the enclosing
		 * TalkerParam; toJsonString reads its private fields directly.
		 */
		private String url; 			
		/**
		 * Starts as an empty string, so the video layout writes "quicUrl":"" when null was passed.
		 */
		private String quicUrl="";		//QUIC URL
		private int encryptMode;		//0-AES(机身码) 1-RSA(用户名密码)
		private String psk; 			// 机身码或密码
		private String userName; 		// 用户名 
		private String psw;
		private int sharedLinkMode;		// 0-handleKey(分享链接), 1-requestId(广场)
		private String handleKey;		// 分享的链接
		private String talkType; 		// 对讲类型:公网：private-广域网 private-局域网 dhp2p-局域网
		boolean isTls; 					// 是否使用TLS 
		private String requestId;		// 广场使用:requestId
		private String deviceSn; 		// 设备SN
		private String wsseKey;			// 广场使用:wsse_key
		private VideoSampleCfg videoSampleCfg;
		/**
		 * Becomes true only in the constructor that takes a non-null VideoSampleCfg.
		 */
		private boolean videoSampleEnable = false;

		//DHHttpTalker 构造函数-使用分享URL
		public DHHttpTalker(String inUrl,
				int inEncryptMode,
				String inPsk,
				String inUserName,
				String inPsw,
				int inSharedLinkMode,
				String inHandleKey,
				boolean inIsTls) {
			// Sets isTls but not talkType, requestId, deviceSn or wsseKey, which stay null.
			this.url = inUrl;
			this.encryptMode= inEncryptMode;
			this.psk = inPsk;
			this.userName = inUserName;
			this.psw = inPsw;
			this.sharedLinkMode = inSharedLinkMode;
			this.handleKey = inHandleKey;
			this.isTls = inIsTls;
		}

		//DHHttpTalker 构造函数-使用分享URL
		public DHHttpTalker(String inUrl,
				int inEncryptMode,
				String inPsk,
				String inUserName,
				String inPsw,
				int inSharedLinkMode,
				String inHandleKey,
				String inTalkType) {
			// Sets talkType but not isTls, which stays false; requestId, deviceSn and wsseKey stay
			// null.
			this.url = inUrl;
			this.encryptMode= inEncryptMode;
			this.psk = inPsk;
			this.userName = inUserName;
			this.psw = inPsw;
			this.sharedLinkMode = inSharedLinkMode;
			this.handleKey = inHandleKey;
			this.talkType = inTalkType;
		}

		//DHHttpTalker 构造函数-使用URL
		public DHHttpTalker(String inUrl,
				int inEncryptMode,
				String inPsk,
				String inUserName,
				String inPsw,
				int inSharedLinkMode,
				String inHandleKey,
				boolean inIsTls,
				String inRequestId,
				String inDeviceSn,
				String inWsseKey,
				String inTalkType) {
			// Every field except quicUrl and videoSampleCfg is assigned, so the video layout is
			// not chosen.
			this.url = inUrl;
			this.encryptMode= inEncryptMode;
			this.psk = inPsk;
			this.userName = inUserName;
			this.psw = inPsw;
			this.sharedLinkMode = inSharedLinkMode;
			this.handleKey = inHandleKey;
			this.isTls = inIsTls;
			this.requestId = inRequestId;
			this.deviceSn = inDeviceSn;
			this.wsseKey = inWsseKey;
			this.talkType = inTalkType;
		}

		//DHHttpTalker 构造函数-使用URL，增加视频
		public DHHttpTalker(String inUrl,
				int inEncryptMode,
				String inPsk,
				String inUserName,
				String inPsw,
				int inSharedLinkMode,
				String inHandleKey,
				boolean inIsTls,
				String inRequestId,
				String inDeviceSn,
				String inWsseKey,
				String inTalkType,
				String inQuicUrl,
				VideoSampleCfg inVideoSampleCfg) {
			this.url = inUrl;
			this.encryptMode= inEncryptMode;
			this.psk = inPsk;
			this.userName = inUserName;
			this.psw = inPsw;
			this.sharedLinkMode = inSharedLinkMode;
			this.handleKey = inHandleKey;
			this.isTls = inIsTls;
			this.requestId = inRequestId;
			this.deviceSn = inDeviceSn;
			this.wsseKey = inWsseKey;
			this.talkType = inTalkType;
			// A null argument keeps the empty-string default.
			if (null != inQuicUrl) {
				this.quicUrl = inQuicUrl;
			}
			this.videoSampleCfg = inVideoSampleCfg;
			// The only place videoSampleEnable becomes true.
			if (null != this.videoSampleCfg) {
				this.videoSampleEnable = true;
			}
		}
	}
	//------------DHHttpTalker End--------------------------------------------------

	/**
	 * 基于登录句柄的SDK对讲客户端。
	 */
	public class DirectTalker {
		/**
		 * Read directly by toJsonString; loginHandle is written as a decimal string.
		 */
		private long loginHandle;
		private boolean isTalkWithChannel;
		private int channel;
		private boolean isAutoDecideParam;

		/**
		 * Package-private; TalkerParam's third constructor is where it is built in this code.
		 */
		DirectTalker(
				long inLoginHandle,
				boolean inIsTalkWithChannel,
				int inChannel,
				boolean inIsAutoDecideParam) {
			this.loginHandle = inLoginHandle;
			this.isTalkWithChannel = inIsTalkWithChannel;
			this.channel = inChannel;
			this.isAutoDecideParam = inIsAutoDecideParam;
		}
	}
	
	/**
	 * 设备局域网，私有协议对讲客户端。
	 * RTPSTalker its JSON:
	 * "{"
	 *	"isEncrypt":%d," 1-密码 0-无;
	 *	"psk":"%s"," - 密码
	 *	"deviceSn":"%s"," - 设备SN
	 *	"userName":"%s"," 用户名
	 *	"psw":"%s"," - 密码
	 *	"url":"%s"" - rtsp 地址
	 *	"}";
	 */
	public class RTSPTalker{
		/**
		 *  isEncrypt 是否为密码加密，1-是，0-否
		 *	psk 密码
		 *	deviceSn SN
		 *	userName 用户名
		 *	psw 密码
		 *	url rtsp对话地址
		 */
		private String url;
		/**
		 * Written with %d as isEncrypt in the RTSP and private layouts.
		 */
		private int isEncrypt;
		private String psk;
		private String deviceSn;
		private String userName;
		private String psw;
		/**
		 * Picks between the two RTSP layouts: true adds a quoted isTls key, false adds
		 * streamSaveDirectory.
		 */
		private boolean isTls;

		RTSPTalker(String inUrl,
				int inIsEncrypt,
				String inPsk,
				String inDeviceSn,
				String inUserName,
				String inPsw,
				boolean inIsTls) {
			// Plain assignment of all seven fields; nothing is validated or escaped until
			// toJsonString.
			this.url = inUrl;
			this.isEncrypt = inIsEncrypt;
			this.psk = inPsk;
			this.deviceSn = inDeviceSn;
			this.userName = inUserName;
			this.psw = inPsw;
			this.isTls = inIsTls;
		}
	}
	
}
