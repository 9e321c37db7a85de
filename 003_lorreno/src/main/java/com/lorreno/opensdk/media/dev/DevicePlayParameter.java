/*
 * Carries the settings for one device or cloud-record play request: identity, credentials, time
 * range, stream choice and player options. Each setter returns this, so a caller can build a full
 * request in one chained expression and pass it on. Getters read the values back unchanged.
 * Nothing is checked when a value is set, so null strings, zero times and an end before the start
 * are all stored as given.
 */
package com.lorreno.opensdk.media.dev;

public class DevicePlayParameter {

    /**
     * 播放token
     */
    private String token;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 解密密钥
     */
    private String decryptKey;
    /**
     * 通道号
     */
    private int channelId;
    /**
     * 云录像回放文件类型
     */
    private int recordType;
    /**
     * 录像片段开始时间戳（单位毫秒）
     */
    private long startTime;
    /**
     * 录像片段结束时间戳（单位毫秒）
     */
    private long endTime;
    /**
     * 开始播放时间相对于录像开始时间的偏移时间
     */
    private int offsetTime;
    /**
     * 码流编号
     */
    private int definitionMode;
    /**
     * Only setOpt and isOpt touch this field in this class, and it stays false until set.
     */
    private boolean opt;
    /**
     * 云录像fileId
     */
    private String fileId;


    /**
     * 播放超时时间
     */
    private int timeout;
    /**
     * 是否循环播放
     */
    private boolean replay = false;
    /**
     * 播放的速度
     */
    private float speed;
    /**
     * 播放凭证
     */
    private String playToken;

    /**
     * 是否开启音频
     */
    private boolean openAudio;

    /**
     * False until setOpenAudio(true) is called, as every boolean field here is false by default.
     */
    public boolean isOpenAudio() {
        return openAudio;
    }

    public DevicePlayParameter setOpenAudio(boolean openAudio) {
        this.openAudio = openAudio;
        return this;
    }

    /**
     * 是否开启tls加密
     */
    public boolean tlsEnable;

    /**
     * Reads the public tlsEnable field, which callers may also assign directly without going
     * through setTlsEnable.
     */
    public boolean isTlsEnable() {
        return tlsEnable;
    }

    public DevicePlayParameter setTlsEnable(boolean tlsEnable) {
        this.tlsEnable = tlsEnable;
        return this;
    }

    public String getPlayToken() {
        return playToken;
    }

    public DevicePlayParameter setPlayToken(String playToken) {
        this.playToken = playToken;
        return this;
    }

    /**
     * Defaults to 0.0f when setSpeed is never called. No range is enforced, so zero or negative
     * values are kept.
     */
    public float getSpeed() {
        return speed;
    }

    public DevicePlayParameter setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public boolean isReplay() {
        return replay;
    }

    public DevicePlayParameter setReplay(boolean replay) {
        this.replay = replay;
        return this;
    }

    /**
     * Declared among the accessors, but it is still an ordinary instance field. It is null until
     * setRecordRegionId is called, and it appears in toString.
     */
    private String recordRegionId;

    public String getRecordRegionId() {
        return recordRegionId;
    }

    public DevicePlayParameter setRecordRegionId(String recordRegionId) {
        this.recordRegionId = recordRegionId;
        return this;
    }

    public int getRecordType() {
        return recordType;
    }

    public DevicePlayParameter setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public DevicePlayParameter setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public String getToken() {
        return token;
    }

    public DevicePlayParameter setToken(String token) {
        this.token = token;
        return this;
    }

    public String getDeviceID() {
        return deviceId;
    }

    /**
     * Writes the deviceId field, although the accessor pair spells the name deviceID.
     */
    public DevicePlayParameter setDeviceID(String deviceID) {
        this.deviceId = deviceID;
        return this;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public DevicePlayParameter setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
        return this;
    }

    public int getChannelID() {
        return channelId;
    }

    public DevicePlayParameter setChannelID(int channelID) {
        this.channelId = channelID;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Stored as given. No check ties it to endTime, so a start after the end is accepted.
     */
    public DevicePlayParameter setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }


    /**
     * Held as an int, unlike the long start and end times. Nothing here adds it to startTime, so
     * how it is applied is left to the code that reads it.
     */
    public DevicePlayParameter setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
        return this;
    }

    public DevicePlayParameter setEndTime(long entTime) {
        this.endTime = entTime;
        return this;
    }

    /**
     * Reads productId, which is declared near the end of the class. Field order in Java has no
     * effect on access.
     */
    public String getProductId() {
        return productId;
    }

    public DevicePlayParameter setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public DevicePlayParameter setDefinitionMode(int definitionMode) {
        this.definitionMode = definitionMode;
        return this;
    }

    public DevicePlayParameter setOpt(boolean opt) {
        this.opt = opt;
        return this;
    }

    public DevicePlayParameter setFileId(String fileId) {
        this.fileId = fileId;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public int getDefinitionMode() {
        return definitionMode;
    }

    public boolean isOpt() {
        return opt;
    }

    public String getFileId() {
        return fileId;
    }

    /**
     * 产品Id
     */
    private String productId;

    /**
     * Builds a debug string labelled VideoPlayParameter from only some of the fields. Token,
     * playToken, fileId, endTime, offsetTime, definitionMode, opt and tlsEnable do not appear, so
     * a log of it will not show them.
     */
    @Override
    public String toString() {
        return "VideoPlayParameter{" +
                "deviceID='" + deviceId + '\'' +
                ", decryptKey='" + decryptKey + '\'' +
                ", channelID=" + channelId +
                ", startTime=" + startTime +
                ", recordRegionId='" + recordRegionId + '\'' +
                ", recordType=" + recordType +
                ", timeout=" + timeout +
                ", isReplay=" + replay +
                ", speed=" + speed +
                ", isOpenAudio=" + openAudio +
                ", productId=" + productId +
                '}';
    }
}
