/*
 * Mutable holder of playback settings: device and channel identity, decrypt key, two tokens, start
 * time, speed, timeout, record region and type, and replay and audio flags. Each setter stores its
 * argument unchanged and returns this, so one instance can be built in a chain such as
 * setDeviceID(d).setChannelID(1).setSpeed(1.0f). No setter reads another field, so the order of
 * calls does not matter. Getters return the last value set, or the Java default (null, 0, false)
 * if nothing was set.
 */
package com.lorreno.opensdk.media.cloud;

public class CloudPlayParameter {
    private String deviceID;
    private String decryptKey;
    private String recordRegionId;
    private String token;
    private String playToken;
    /**
     * Stays 0.0f until setSpeed is called, because no constructor assigns it.
     */
    private float speed;
    private int channelID;
    private int timeout;
    private long startTime;
    private int recordType;
    /**
     * Explicitly false, the same as a boolean's default; only setReplay(true) turns it on.
     */
    private boolean isReplay = false;
    private boolean isOpenAudio;
    private String productId;

    public boolean isOpenAudio() {
        return isOpenAudio;
    }

    public CloudPlayParameter setOpenAudio(boolean openAudio) {
        isOpenAudio = openAudio;
        return this;
    }

    public String getPlayToken() {
        return playToken;
    }

    public CloudPlayParameter setPlayToken(String playToken) {
        this.playToken = playToken;
        return this;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * No range check: zero, negative or very large speeds are stored exactly as given.
     */
    public CloudPlayParameter setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public boolean isReplay() {
        return isReplay;
    }

    public CloudPlayParameter setReplay(boolean replay) {
        isReplay = replay;
        return this;
    }

    public String getRecordRegionId() {
        return recordRegionId;
    }

    public CloudPlayParameter setRecordRegionId(String recordRegionId) {
        this.recordRegionId = recordRegionId;
        return this;
    }

    public int getRecordType() {
        return recordType;
    }

    public CloudPlayParameter setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public CloudPlayParameter setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public String getToken() {
        return token;
    }

    public CloudPlayParameter setToken(String token) {
        this.token = token;
        return this;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public CloudPlayParameter setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public CloudPlayParameter setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
        return this;
    }

    public int getChannelID() {
        return channelID;
    }

    public CloudPlayParameter setChannelID(int channelID) {
        this.channelID = channelID;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Stored as a raw long; no unit conversion or check happens here.
     */
    public CloudPlayParameter setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public CloudPlayParameter setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    /**
     * Builds the text from every field except token and playToken, under the heading
     * VideoPlayParameter, which is the label to search for in logs; String fields that were never
     * set print as null.
     */
    @Override
    public String toString() {
        return "VideoPlayParameter{" +
                "deviceID='" + deviceID + '\'' +
                ", decryptKey='" + decryptKey + '\'' +
                ", channelID=" + channelID +
                ", startTime=" + startTime +
                ", recordRegionId='" + recordRegionId + '\'' +
                ", recordType=" + recordType +
                ", timeout=" + timeout +
                ", isReplay=" + isReplay +
                ", speed=" + speed +
                ", isOpenAudio=" + isOpenAudio +
                ", productId=" + productId +
                '}';
    }
}
