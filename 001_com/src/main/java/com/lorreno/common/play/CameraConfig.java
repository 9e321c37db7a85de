/*
 * Holds the settings for one of three video sources, an RTSP stream, a cloud playlist or a local
 * file, and renders them as a JSON string. Each constructor fills exactly one nested settings
 * object, leaves the other two null and sets type to a matching tag. toJson switches on that tag
 * to choose a format and reads only the matching object, so the tag and the non-null object must
 * stay in step.
 */
package com.lorreno.common.play;

public class CameraConfig {
	RtspConfig rtspConfig;
	CloudConfig cloudConfig;
	FileConfig fileConfig;
	boolean enabled = false;
	boolean active = false;
	/**
	 * Dispatch key for toJson: only RTSPCamera, CloudCamera and FileCamera produce output, and any
	 * other value yields null.
	 */
	String type;
	
	class RtspConfig {
		boolean encrypt;
		String url;
		String psk;
		boolean playback;
		/**
		 * A double, unlike the int start time of the cloud settings, so it is printed with %f, and
		 * 0 becomes 0.000000.
		 */
		double startTime;
		public RtspConfig (boolean playback, String url, boolean encrypt, String psk, double startTime) {
			this.url = url;
			this.playback = playback;
			this.encrypt = encrypt;
			this.psk = psk;
			this.startTime = startTime;
		}
	}

	class CloudConfig {
		String slicePrefix;
		String decryptKey;
		String m3uUrl;

		boolean needDecrypt;
		int startTime;
		int reserved;
		int protoType;

		public CloudConfig(String m3uUrl, String slicePrefix, String decryptKey, boolean needDecrypt, int startTime, int reserved, int protoType) {
			this.m3uUrl = m3uUrl;
			this.slicePrefix = slicePrefix;
			this.decryptKey = decryptKey;

			this.needDecrypt = needDecrypt;
			this.startTime = startTime;
			this.reserved = reserved;
			this.protoType = protoType;
		}
	}


	class FileConfig {
		String filePath;
		public FileConfig(String filePath) {
			this.filePath = filePath;
		}
	}
	
	
	public CameraConfig (boolean playback, String url, boolean encrypt, String psk, double startTime) {
		this.rtspConfig = new RtspConfig (playback, url, encrypt, psk, startTime);
		this.fileConfig = null;
		this.cloudConfig = null;
		this.type = "RTSPCamera";
	}
	
	public CameraConfig (String filePath) {
		this.fileConfig = new FileConfig (filePath);
		this.cloudConfig = null;
		this.rtspConfig = null;
		this.type = "FileCamera";
	}

	/**
	 * Cloud camera configuration.
	 */
	public  CameraConfig(String m3uUrl, String slicePrefix, String decryptKey, boolean needDecrypt, int startTime, int reserved, int iProtoType) {
		this.cloudConfig = new CloudConfig(m3uUrl,slicePrefix,decryptKey,needDecrypt,startTime,reserved,iProtoType);
		this.fileConfig = null;
		this.rtspConfig = null;
		this.type = "CloudCamera";

	}
	
	public String toJson () {
		String result = null;
		// equals is called on type, which every constructor sets, so it is not null here.
		if (this.type.equals("RTSPCamera")) {
			// %b writes true or false without quotes, so the booleans become JSON literals, while
			// the strings go between the quotes in the format.
			String format = "{\"className\":\"RTSPCamera\",\"useMiniMemory\":false,\"isEnableLargePicAdjustment\":false,\"rtspCamera\":{\"rtspURL\":\"%s\",\"isPlayBack\":%b,\"isEncrypt\":%b,\"psk\":\"%s\",\"startTime\":%f}}";
			// Locale.ROOT keeps the decimal separator of %f a period whatever the device locale,
			// so a startTime of 1.5 prints as 1.500000 rather than 1,500000, which JSON would not
			// parse.
			result = String.format(java.util.Locale.ROOT, format, this.rtspConfig.url, this.rtspConfig.playback, this.rtspConfig.encrypt, this.rtspConfig.psk, this.rtspConfig.startTime);
		} else if (this.type.equals("CloudCamera")) {
			String format = "{\"className\":\"CloudCamera\",\"useMiniMemory\":false,\"isEnableLargePicAdjustment\":false,\"cloudCamera\":{\"m3uUrl\":\"%s\",\"slicePrefix\":\"%s\",\"decryptKey\":\"%s\",\"needDecrypt\":%b,\"startTime\":%d,\"iProtoType\":%d}}";
			// Both integers use %d, and protoType is written under the key iProtoType.
			result = String.format(format, this.cloudConfig.m3uUrl, this.cloudConfig.slicePrefix,this.cloudConfig.decryptKey,this.cloudConfig.needDecrypt,this.cloudConfig.startTime,this.cloudConfig.protoType);
		} else if (this.type.equals("FileCamera")) {
			String format = "{\"className\":\"FileCamera\",\"useMiniMemory\":false,\"isEnableLargePicAdjustment\":false,\"fileCamera\":{\"filePath\":\"%s\"}}";
			result = String.format(format, this.fileConfig.filePath);
		}
		return result;
	}
}
