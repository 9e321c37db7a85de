/*
 * Holds the settings of one play or talk request as a mutable object whose setters return this, so
 * they chain as in LCOpenSDK_Talk.playTalk. Unset fields keep Java defaults: null strings and zero
 * numbers.
 */
package com.lorreno.opensdk.media;

public class VideoPlayParameter {

    /**
     * Three play-mode values, 1 to 3. Nothing in this class ties them to mPlayMode.
     */
    public static final int RTSP_REAL = 1;
    public static final int RTSP_PLAYBACK_FILENAME = 2;
    public static final int RTSP_PLAYBACK_UTCTIME = 3;

    private String mToken;
    private String mDeviceId;
    private String mEncryptKey;
    private int mStreamType;
    private int mPlayMode;
    private String mFileName;
    private long mBeginTime;
    private long mEndTime;
    private int mChannelNo;
    /**
     * Stored as given; no setter here checks a range.
     */
    private int mSpeed;
    /**
     * In LCOpenSDK_Talk this holds the device status code.
     */
    private int mQuality;

    public String getToken() {
        return mToken;
    }

    public VideoPlayParameter setToken(String token) {
        mToken = token;
        return this;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public VideoPlayParameter setDeviceId(String deviceId) {
        mDeviceId = deviceId;
        return this;
    }

    public String getEncryptKey() {
        return mEncryptKey;
    }

    public VideoPlayParameter setEncryptKey(String encryptKey) {
        mEncryptKey = encryptKey;
        return this;
    }

    public int getStreamType() {
        return mStreamType;
    }

    public VideoPlayParameter setStreamType(int streamType) {
        this.mStreamType = streamType;
        return this;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public VideoPlayParameter setPlayMode(int playMode) {
        mPlayMode = playMode;
        return this;
    }

    public String getFileName() {
        return mFileName;
    }

    public VideoPlayParameter setFileName(String fileName) {
        mFileName = fileName;
        return this;
    }

    public long getBeginTime() {
        return mBeginTime;
    }

    public VideoPlayParameter setBeginTime(long beginTime) {
        mBeginTime = beginTime;
        return this;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public VideoPlayParameter setEndTime(long endTime) {
        mEndTime = endTime;
        return this;
    }

    public VideoPlayParameter setChannelNo(int channelNo) {
        mChannelNo = channelNo;
        return this;
    }

    public int getSpeed() {
        return mSpeed;
    }

    public VideoPlayParameter setSpeed(int speed) {
        this.mSpeed = speed;
        return this;
    }

    public int getQuality() {
        return mQuality;
    }

    public VideoPlayParameter setQuality(int quality) {
        this.mQuality = quality;
        return this;
    }
}
