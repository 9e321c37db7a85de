/*
 * Carries the settings for starting one video playback: session and media type, server and port,
 * device and channel, token, stream and quality choices, URL, time range, speed, window index and
 * flags. Every setter except setBufferSize returns this so calls can be chained. No setter checks
 * its value, and no field depends on another. The public int constants label live preview, record
 * playback by file name or by UTC time, direct HTTP live preview and cloud playback.
 */
package com.lorreno.opensdk.media;

/**
 * 视频播放参数<br/>
 * <b>Pubulic</b>
 **/
public class VideoPlayParameter {
    /**
     * 实时预览
     **/
    public static final int RTSP_REAL = 1;

    /**
     * 录像回放（文件名）
     **/
    public static final int RTSP_PLAYBACK_FILENAME = 2;

    /**
     * 录像回放（UTC时间）
     **/
    public static final int RTSP_PLAYBACK_UTCTIME = 3;

    /**
     * 直连设备HTTP实时预览
     **/
    public static final int DHHTTP_REAL = 4;

    /**
     * 云录像回放
     **/
    public static final int CLOUD_PLAYBACK = 6;
    /**
     * Null until set; it has no default value.
     */
    private String cookie;

    public String getCookie() {
        return cookie;
    }

    public VideoPlayParameter setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    public int getWindowIndex() {
        return windowIndex;
    }

    public VideoPlayParameter setWindowIndex(int windowIndex) {
        this.windowIndex = windowIndex;
        return this;
    }

    /**
     * Defaults to 0 when never set.
     */
    private int windowIndex;

    public float getPlaySpeed() {
        return playSpeed;
    }

    public VideoPlayParameter setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
        return this;
    }
    /**
     * Defaults to 0.0f, not 1.0f, so a caller that wants normal speed has to set it.
     */
    private float playSpeed;

    public String getRecordPath() {
        return recordPath;
    }

    public VideoPlayParameter setRecordPath(String recordPath) {
        this.recordPath = recordPath;
        return this;
    }

    private String recordPath;

    public boolean isMute() {
        return mute;
    }

    public VideoPlayParameter setMute(boolean mute) {
        this.mute = mute;
        return this;
    }

    /**
     * Set to false explicitly; autoReconnect is also false, but only through Java's default field
     * value.
     */
    private boolean mute = false;

    public int getSessionType() {
        return sessionType;
    }

    public VideoPlayParameter setSessionType(int sessionType) {
        this.sessionType = sessionType;
        return this;
    }

    /**
     * Any int is accepted, not only the constants above.
     */
    private int sessionType;

    public String getServerAddress() {
        return serverAddress;
    }

    public VideoPlayParameter setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
        return this;
    }

    private String serverAddress;

    public int getPort() {
        return port;
    }

    public VideoPlayParameter setPort(int port) {
        this.port = port;
        return this;
    }

    private int port;

    public int getMediaType() {
        return mediaType;
    }

    public VideoPlayParameter setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    private int mediaType;

    public String getDeviceId() {
        return deviceId;
    }

    public VideoPlayParameter setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    private String deviceId;

    public String getChannelId() {
        return channelId;
    }

    public VideoPlayParameter setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    private String channelId;

    public String getPlayToken() {
        return playToken;
    }

    public VideoPlayParameter setPlayToken(String playToken) {
        this.playToken = playToken;
        return this;
    }

    private String playToken;

    public int getStreamType() {
        return streamType;
    }

    public VideoPlayParameter setStreamType(int streamType) {
        this.streamType = streamType;
        return this;
    }

    private int streamType;

    public int getVideoQuality() {
        return videoQuality;
    }

    public VideoPlayParameter setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        return this;
    }

    private int videoQuality;

    public String getPlayUrl() {
        return playUrl;
    }

    public VideoPlayParameter setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
        return this;
    }

    private String playUrl;

    public long getStartTime() {
        return startTime;
    }

    public VideoPlayParameter setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    /**
     * Stored as given; nothing checks that endTime is after startTime.
     */
    private long startTime;

    public long getEndTime() {
        return endTime;
    }

    public VideoPlayParameter setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    private long endTime;

    public int getPlayMode() {
        return playMode;
    }

    public VideoPlayParameter setPlayMode(int playMode) {
        this.playMode = playMode;
        return this;
    }

    private int playMode;

    public int getProtocol() {
        return protocol;
    }

    public VideoPlayParameter setProtocol(int protocol) {
        this.protocol = protocol;
        return this;
    }

    private int protocol;

    public int getVideoType() {
        return videoType;
    }

    public VideoPlayParameter setVideoType(int videoType) {
        this.videoType = videoType;
        return this;
    }

    private int videoType;

    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a setter chain and has to be
     * called as a separate statement.
     */
    public void setBufferSize(int size) {
        this.bufferSize = size;
    }

    private int bufferSize;


    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public VideoPlayParameter setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
        return this;
    }

    /**
     * False unless setAutoReconnect(true) is called.
     */
    private boolean autoReconnect;
}
