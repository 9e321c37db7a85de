/*
 * Mutable holder for everything one play request needs: device, channel and key, token, playback
 * file or time range, play type, stream and platform choices, speed, timeout and a set of flags.
 * Almost every setter returns this, so a request can be built in one chain, e.g. new
 * VideoPlayParameter().setToken(t).setDeviceID(d).setChannelID(0). Nothing is validated and there
 * is no constructor logic, so unset fields keep Java defaults: null strings, zero numbers and
 * false flags. toString renders most fields for logging.
 */
package com.lorreno.opensdk.media;

public class VideoPlayParameter {
    /**
     * These are compile-time constants and get inlined into callers, so changing a value requires
     * recompiling those callers.
     */
    public static final int CLOUD_PLAYBACK = 6; // 云存储回放
    public static final int RTSP_REAL = 1; // 实时视频
    public static final int RTSP_PLAYBACK_FILENAME = 2; // 视频回放
    public static final int RTSP_PLAYBACK_UTCTIME = 3; // 视频回放
    public static final int LCHTTP_REAL = 4; // 实时视频
    private boolean tlsEnable;


    /**
     * 登录令牌
     */
    private String token;

    /**
     * 设备ID
     */
    private String deviceID;
    /**
     * 解密密钥
     */
    private String decryptKey;
    /**
     * 通道号
     */
    private int channelID;

    private int bateMode;

    /**
     * 回放文件ID
     */
    private String fileId;

    /**
     * 回放时间段开始时间
     */
    private long startTime;

    /**
     * 回放时间段结束时间
     */
    private long endTime;

    /**
     * This offset is an int while startTime and endTime are longs, so any value above 2147483647
     * cannot be stored here.
     */
    private int offsetTime;

    /**
     * Plain int: setPlayType accepts any value, including ones that match none of the constants
     * above.
     */
    private int playType;

    private int streamType;

    private int platForm;

    private boolean isOpt;

    private int recordType;

    private int definitionMode;

    private String recordRegionId;

    private int timeout;

    private String filepath;

    /**
     * Stays 0.0f until setSpeed is called; nothing here rejects zero or negative speeds.
     */
    private float speed;


    /**
     * Explicitly false, which is also Java's default; ahReplay below is the same.
     */
    private boolean replay = false;

    private int index;

    private String playToken;

    /**
     * Public as well as behind its accessors, so a direct write bypasses setImageSize; both routes
     * change this one field.
     */
    public int imageSize;

    public int getImageSize() {
        return imageSize;
    }

    public VideoPlayParameter setImageSize(int imageSize) {
        this.imageSize = imageSize;
        return this;
    }

    private boolean ahReplay = false;


    private boolean openAudio;

    private String reserved;

    public boolean isOpenAudio() {
        return openAudio;
    }

    public VideoPlayParameter setOpenAudio(boolean openAudio) {
        this.openAudio = openAudio;
        return this;
    }

    public boolean isAhReplay() {
        return ahReplay;
    }

    public VideoPlayParameter setAhReplay(boolean ahReplay) {
        this.ahReplay = ahReplay;
        return this;
    }

    public String getPlayToken() {
        return playToken;
    }

    public VideoPlayParameter setPlayToken(String playToken) {
        this.playToken = playToken;
        return this;
    }

    public int getIndex() {
        return index;
    }

    public VideoPlayParameter setIndex(int index) {
        this.index = index;
        return this;
    }

    public float getSpeed() {
        return speed;
    }

    public VideoPlayParameter setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public String getFilepath() {
        return filepath;
    }

    public VideoPlayParameter setFilepath(String filepath) {
        this.filepath = filepath;
        return this;
    }

    public boolean isReplay() {
        return replay;
    }

    public VideoPlayParameter setReplay(boolean replay) {
        this.replay = replay;
        return this;
    }


    public int getDefinitionMode() {
        return definitionMode;
    }

    public VideoPlayParameter setDefinitionMode(int definitionMode) {
        this.definitionMode = definitionMode;
        return this;
    }

    public String getRecordRegionId() {
        return recordRegionId;
    }

    public VideoPlayParameter setRecordRegionId(String recordRegionId) {
        this.recordRegionId = recordRegionId;
        return this;
    }


    public int getRecordType() {
        return recordType;
    }

    public VideoPlayParameter setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public VideoPlayParameter setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public String getToken() {
        return token;
    }

    public VideoPlayParameter setToken(String token) {
        this.token = token;
        return this;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public VideoPlayParameter setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public VideoPlayParameter setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
        return this;
    }

    public int getChannelID() {
        return channelID;
    }

    public VideoPlayParameter setChannelID(int channelID) {
        this.channelID = channelID;
        return this;
    }

    public int getBateMode() {
        return bateMode;
    }

    public VideoPlayParameter setBateMode(int bateMode) {
        this.bateMode = bateMode;
        return this;
    }


    public String getFileId() {
        return fileId;
    }

    public VideoPlayParameter setFileId(String fileId) {
        this.fileId = fileId;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public VideoPlayParameter setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public VideoPlayParameter setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public VideoPlayParameter setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
        return this;
    }

    public int getPlayType() {
        return playType;
    }

    public VideoPlayParameter setPlayType(int playType) {
        this.playType = playType;
        return this;
    }

    public int getPlatForm() {
        return platForm;
    }

    public VideoPlayParameter setPlatForm(int platForm) {
        this.platForm = platForm;
        return this;
    }


    public int getStreamType() {
        return streamType;
    }

    /**
     * The only setter that returns void. It can only be the last call in a chain, and such a chain
     * yields nothing to assign, e.g. p.setToken(t).setStreamType(1).
     */
    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public boolean getIsOpt() {
        return isOpt;
    }

    public VideoPlayParameter setIsOpt(boolean isOpt) {
        this.isOpt = isOpt;
        return this;
    }

    /**
     * The forceMts field is declared below these accessors, which Java allows; it defaults to
     * false.
     */
    public boolean isForceMts() {
        return forceMts;
    }

    public VideoPlayParameter setForceMts(boolean forceMts) {
        this.forceMts = forceMts;
        return this;
    }

    private boolean forceMts;

    private String productId;

    public String getProductId() {
        return productId;
    }

    public VideoPlayParameter setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    private boolean multiFlag;

    public boolean isMultiFlag() {
        return multiFlag;
    }

    public VideoPlayParameter setMultiFlag(boolean multiFlag) {
        this.multiFlag = multiFlag;
        return this;
    }


    private boolean byTime;

    public boolean isByTime() {
        return byTime;
    }

    public VideoPlayParameter setByTime(boolean byTime) {
        this.byTime = byTime;
        return this;
    }

    /**
     * The tlsEnable field sits at the top of the class, but its accessors are here.
     */
    public boolean isTlsEnable() {
        return tlsEnable;
    }

    public VideoPlayParameter setTlsEnable(boolean tlsEnable) {
        this.tlsEnable = tlsEnable;
        return this;
    }

    /**
     * Lists most fields but leaves out token, playToken, tlsEnable, byTime and reserved. String
     * fields are quoted except productId, and unset strings print as null.
     */
    @Override
    public String toString() {
        return "VideoPlayParameter{" +
                "deviceID='" + deviceID + '\'' +
                ", decryptKey='" + decryptKey + '\'' +
                ", channelID=" + channelID +
                ", bateMode=" + bateMode +
                ", fileId='" + fileId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", offsetTime=" + offsetTime +
                ", playType=" + playType +
                ", streamType=" + streamType +
                ", platForm=" + platForm +
                ", isOpt=" + isOpt +
                ", definitionMode=" + definitionMode +
                ", recordRegionId='" + recordRegionId + '\'' +
                ", recordType=" + recordType +
                ", timeout=" + timeout +
                ", isReplay=" + replay +
                ", filepath='" + filepath + '\'' +
                ", speed=" + speed +
                ", index=" + index +
                ", isAhReplay=" + ahReplay +
                ", isOpenAudio=" + openAudio +
                ", imageSize=" + imageSize +
                ", forceMts=" + forceMts +
                ", productId=" + productId +
                ", multiFlag=" + multiFlag +
                '}';
    }
}
