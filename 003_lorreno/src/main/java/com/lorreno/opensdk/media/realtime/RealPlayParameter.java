/*
 * Mutable holder of settings: device and channel identity, decrypt key, bate, definition and
 * stream modes, platform, tokens, record region and type, timeout, index, and TLS, audio and
 * replay flags, plus image size and product id. Setters store their argument unchanged and, except
 * setStreamType, return this so calls chain, e.g. new
 * RealPlayParameter().setDeviceID(d).setChannelID(0).setIndex(2). No setter reads another field,
 * so call order does not matter. Any field left unset reads as the Java default (null, 0, false).
 */
package com.lorreno.opensdk.media.realtime;

public class RealPlayParameter {
    private String deviceID;
    private String decryptKey; // 密钥
    private int channelID;
    private int bateMode; // 码流
    private int definitionMode; // 清晰度
    private int streamType; // 码流
    private int platForm;
    private boolean isOpt;
    private String recordRegionId;
    private String token;
    private String playToken;
    private int recordType;
    private int timeout;
    /**
     * Explicitly false, the same as a boolean's default; only setReplay(true) turns it on.
     */
    private boolean isReplay = false;
    private int index;
    /**
     * Stays false until setTlsEnable(true) is called, and it does not appear in the toString
     * output.
     */
    private boolean tlsEnable ;
    private boolean isOpenAudio;
    private String devLoginPassword;
    /**
     * Public, so code can assign it directly without calling setImageSize. Both paths write the
     * same field, and getImageSize reads it back.
     */
    public int imageSize;
    private String productId;

    public boolean isOpenAudio() {
        return isOpenAudio;
    }
    public int getImageSize() {
        return imageSize;
    }
    public RealPlayParameter setImageSize(int size) {
        this.imageSize = size;
        return this;
    }
    public RealPlayParameter setOpenAudio(boolean openAudio) {
        isOpenAudio = openAudio;
        return this;
    }
    public String getPlayToken() {
        return playToken;
    }

    public RealPlayParameter setPlayToken(String playToken) {
        this.playToken = playToken;
        return this;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Stored as given with no bounds check, so a negative index passes through unchanged.
     */
    public RealPlayParameter setIndex(int index) {
        this.index = index;
        return this;
    }

    public boolean isTlsEnable() {
        return tlsEnable;
    }

    public RealPlayParameter setTlsEnable(boolean tlsEnable) {
        this.tlsEnable = tlsEnable;
        return this;
    }

    public boolean isReplay() {
        return isReplay;
    }

    public RealPlayParameter setReplay(boolean replay) {
        isReplay = replay;
        return this;
    }

    public int getDefinitionMode() {
        return definitionMode;
    }

    public RealPlayParameter setDefinitionMode(int definitionMode) {
        this.definitionMode = definitionMode;
        return this;
    }

    public String getRecordRegionId() {
        return recordRegionId;
    }

    public RealPlayParameter setRecordRegionId(String recordRegionId) {
        this.recordRegionId = recordRegionId;
        return this;
    }

    public int getRecordType() {
        return recordType;
    }

    public RealPlayParameter setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Stored as given; zero or negative values are not rejected here.
     */
    public RealPlayParameter setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public String getToken() {
        return token;
    }

    public RealPlayParameter setToken(String token) {
        this.token = token;
        return this;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public RealPlayParameter setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public RealPlayParameter setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
        return this;
    }

    public int getChannelID() {
        return channelID;
    }

    public RealPlayParameter setChannelID(int channelID) {
        this.channelID = channelID;
        return this;
    }

    public int getBateMode() {
        return bateMode;
    }

    public RealPlayParameter setBateMode(int bateMode) {
        this.bateMode = bateMode;
        return this;
    }

    public int getPlatForm() {
        return platForm;
    }

    public RealPlayParameter setPlatForm(int platForm) {
        this.platForm = platForm;
        return this;
    }

    public int getStreamType() {
        return streamType;
    }
    /**
     * Returns void, so it ends a setter chain. Call it as a separate statement, e.g.
     * p.setDeviceID(d).setChannelID(0); p.setStreamType(1);
     */
    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }
    /**
     * Named getIsOpt rather than following the isX form of the other boolean getters, so callers
     * must use this exact name.
     */
    public boolean getIsOpt() {
        return isOpt;
    }

    public RealPlayParameter setIsOpt(boolean isOpt) {
        this.isOpt = isOpt;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public RealPlayParameter setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    /**
     * Lists the fields from deviceID through productId but leaves out token, playToken, tlsEnable
     * and devLoginPassword; String fields that were never set print as null.
     */
    @Override
    public String toString() {
        return "RealPlayParameter{" +
                "deviceID='" + deviceID + '\'' +
                ", decryptKey='" + decryptKey + '\'' +
                ", channelID=" + channelID +
                ", bateMode=" + bateMode +
                ", streamType=" + streamType +
                ", platForm=" + platForm +
                ", isOpt=" + isOpt +
                ", definitionMode=" + definitionMode +
                ", recordRegionId='" + recordRegionId + '\'' +
                ", recordType=" + recordType +
                ", timeout=" + timeout +
                ", isReplay=" + isReplay +
                ", index=" + index +
                ", isOpenAudio=" + isOpenAudio +
                ", imageSize=" + imageSize +
                ", productId=" + productId +
                '}';
    }
}
