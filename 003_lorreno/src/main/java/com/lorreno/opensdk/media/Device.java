/*
 * Holds one device's connection details: encryption flag and mode, platform code, login
 * credentials, ability list, several ports, stream information, catalog, product id, salt and a
 * TLS flag. Fields are public and also have getters and setters, so setting a value either way
 * changes the same state. isEasy4ipDevice classifies the platform code, and hasOneOfAbilitys
 * checks the comma-separated ability string against the names it is given.
 */
package com.lorreno.opensdk.media;

import android.text.TextUtils;

public class Device {
	/**
	 * 是否需要加密处理
	 */
	public boolean isEncrypt;
	/**
	 * 加密方式 0-固定秘钥加密；1-随机秘钥加密
	 */
	public int encryptMode;
	/**
	 * isEasy4ipDevice counts 0 and 1 as Easy4ip; any other value is not.
	 */
	public int platForm;
	/**
	 * for p2p only
	 */
	public String devLoginName;
	/**
	 * for p2p only
	 */
	public String devLoginPassword;
	/**
	 * for p2p only
	 */
	public String ability = "";
	/**
	 * for p2p only
	 */
	public int rtspPort;
	
	/**
	 * 局域网访问端口，实时视频播放使用。
	 */
	public int port;
	
	/**
	 * 局域网访问HTTP端口请求时使用
	 */
	public int httpPort;
	
	public int p2pPort;

	public int streamPort;
	
	/**
	 * 码流信息。
	 */
	public DeviceInfo.ResponseData.StreamInfo streamInfo;
	public String deviceCatalog = "";
	
	/**
	 * tlsEnable is declared further down; the order of field declarations does not matter to
	 * methods.
	 */
	public boolean isTlsEnable() {
		return tlsEnable;
	}
	public void setTlsEnable(boolean tlsEnable) {
		this.tlsEnable = tlsEnable;
	}
	
	public String getDeviceCatalog() {
		return deviceCatalog;
	}
	public void setDeviceCatalog(String deviceCatalog) {
		this.deviceCatalog = deviceCatalog;
	}
	/**
	 * 设备产品编号。
	 */
	public String productId = "";
	
	 // 对应设备加密盐值
    public String salt = "";
    
    // 是否是TLS设备
    public boolean tlsEnable;

	
	public DeviceInfo.ResponseData.StreamInfo getStreamInfo() {
		return streamInfo;
	}
	public void setStreamInfo(DeviceInfo.ResponseData.StreamInfo streamInfo) {
		this.streamInfo = streamInfo;
	}
	public boolean isEncrypt() {
		return isEncrypt;
	}
	public void setEncrypt(boolean encrypt) {
		this.isEncrypt = encrypt;
	}
	public int getEncryptMode() {
		return encryptMode;
	}
	public void setEncryptMode(int encryptMode) {
		this.encryptMode = encryptMode;
	}
	public int getPlatForm() {
		return platForm;
	}
	public void setPlatForm(int platForm) {
		this.platForm = platForm;
	}
	public String getDevLoginName() {
		return devLoginName;
	}
	public void setDevLoginName(String devLoginName) {
		this.devLoginName = devLoginName;
	}
	public String getDevLoginPassword() {
		return devLoginPassword;
	}
	public void setDevLoginPassword(String devLoginPassword) {
		this.devLoginPassword = devLoginPassword;
	}
	public boolean isEasy4ipDevice() {
		// e.g. platForm 2 gives false, while a new Device, whose platForm defaults to 0, gives
		// true.
		return (this.platForm == 0 || this.platForm == 1);
	}
	public String getAbility() {
		return ability;
	}
	public void setAbility(String ability) {
		this.ability = ability;
	}
	public int getRtspPort() {
		return rtspPort;
	}
	public void setRtspPort(int rtspPort) {
		this.rtspPort = rtspPort;
	}
	public int getP2pPort() {
		return p2pPort;
	}
	public void setP2pPort(int p2pPort) {
		this.p2pPort = p2pPort;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public int getHttpPort() {
		return httpPort;
	}
	public void setHttpPort(int httpPort) {
		this.httpPort = httpPort;
	}
	public int getStreamPort() {
		return streamPort;
	}
	public void setStreamPort(int streamPort) {
		this.streamPort = streamPort;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getSalt() {
		return salt;
	}
	public void setSalt(String salt) {
		this.salt = salt;
	}
	
	@Override
	public String toString() {
		return "Device{" +
				"isEncrypt=" + isEncrypt +
				", encryptMode=" + encryptMode +
				", platForm=" + platForm +
				", devLoginName='" + devLoginName + '\'' +
				", devLoginPassword='" + devLoginPassword + '\'' +
				", ability='" + ability + '\'' +
				", rtspPort=" + rtspPort +
				", port=" + port +
				", httpPort=" + httpPort +
				", streamPort=" + streamPort +
				", streamInfo=" + streamInfo +
				", salt=" + salt +
				", productId=" + productId +
				'}';
	}

	/**
	 * 	判断是否有这些能力级： hasOneOfAbilitys("linkage_zone","linkage");
	 * @param abilityIns
	 * @return
	 */
	public boolean hasOneOfAbilitys(String... abilityIns) {
		// A null or empty ability means no abilities, and it also keeps split from running on
		// null.
		if ( TextUtils.isEmpty(ability) ) {
			return false;
		}
		
		// Splits on commas without trimming, so in "a, b" the second token is " b" and does not
		// match "b".
		String[] abilitySources = ability.split(",");
		for ( String source : abilitySources ) {
			for ( String str : abilityIns ) {
				// Exact, case-insensitive token match: with ability "Linkage,PTZ", "linkage"
				// matches but "link" does not. With no arguments the result is false; a null
				// argument throws NullPointerException once ability is non-empty.
				if ( str.equalsIgnoreCase(source) ) {
					return true;
				}
			}
		}
		
		return false;
	}
}
