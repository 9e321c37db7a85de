/*
 * Holds the fields of one recorded-video playback event and renders them as a JSON-shaped string
 * through toString. The stored fields cover the device, cid, record id and type, stream and
 * encryption settings, result code, timing and client details. The constructor fixes the event
 * name, which has no setter. All other fields come through setters and may stay null, 0 or false.
 */
package com.lorreno.opensdk.data;

/**
 * 设备录像play实体类
 *
 */

public class DeviceRecordData {

    /**
     * Set only by the constructor, to "deviceRecordPlay". It has no getter or setter, so toString
     * is the only place it appears.
     */
    private String event; // 事件名称

    private String did; // 设备id

    private int cid;

    private String encryptMode; // 加密方式

    private String code; // 错误代码

    /**
     * Kept as text, like endTime and consume, so toString prints whatever string was set. The
     * constructor starts it at "0".
     */
    private String beginTime; // 开始播放时间

    private String mobileVersion; // 移动终端版本

    private String clientNetworkType; // 客户端网络类型

    private String streamType; // 码流类型

    private boolean isOptimize;

    private boolean isPrivate;

    private String recordType; // 录像类型

    private String recordId; // 回放录像唯一标识

    private String endTime; // 结束播放时间

    private String consume; // 开始播放耗时


    /**
     * This field, linkCatchUpCost and multiFlag have getters and setters but are left out of
     * toString, so they never appear in its output.
     */
    private int streamSourceSwitchCost; // 流源转换时长

    private int linkCatchUpCost; // 连接追平时长

    private boolean multiFlag;


    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getEncryptMode() {
        return encryptMode;
    }

    public void setEncryptMode(String encryptMode) {
        this.encryptMode = encryptMode;
    }

    public boolean isOptimize() {
        return isOptimize;
    }

    public void setOptimize(boolean optimize) {
        isOptimize = optimize;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public String getClientNetworkType() {
        return clientNetworkType;
    }

    public void setClientNetworkType(String clientNetworkType) {
        this.clientNetworkType = clientNetworkType;
    }

    public int getStreamSourceSwitchCost() {
        return streamSourceSwitchCost;
    }

    public void setStreamSourceSwitchCost(int streamSourceSwitchCost) {
        this.streamSourceSwitchCost = streamSourceSwitchCost;
    }

    public int getLinkCatchUpCost() {
        return linkCatchUpCost;
    }

    public void setLinkCatchUpCost(int linkCatchUpCost) {
        this.linkCatchUpCost = linkCatchUpCost;
    }

    public boolean isMultiFlag() {
        return multiFlag;
    }

    public void setMultiFlag(boolean multiFlag) {
        this.multiFlag = multiFlag;
    }

    /**
     * Only event and beginTime get values here. Every other string starts null, the ints start at
     * 0 and the flags start false.
     */
    public DeviceRecordData() {
        this.event = "deviceRecordPlay";
        this.beginTime = "0";
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation in a fixed order. String fields are wrapped in
        // quotes, cid is quoted although it is an int, and the booleans are bare. A null field
        // appears as the word null inside quotes. For a fresh object with did "d1" and cid 2, the
        // output begins {"event":"deviceRecordPlay", "did":"d1", "cid":"2", "recordId":"null".
        return "{" +
                "\"event\":\"" + event + '"' +
                ", \"did\":\"" + did + '"' +
                ", \"cid\":\"" + cid + '"' +
                ", \"recordId\":\"" + recordId + '"' +
                ", \"recordType\":\"" + recordType + '"' +
                ", \"streamType\":\"" + streamType + '"' +
                ", \"encryptMode\":\"" + encryptMode + '"' +
                ", \"isOptimize\":" + isOptimize +
                ", \"isPrivate\":" + isPrivate +
                ", \"code\":\"" + code + '"' +
                ", \"beginTime\":\"" + beginTime + '"' +
                ", \"endTime\":\"" + endTime + '"' +
                ", \"consume\":\"" + consume + '"' +
                ", \"mobileVersion\":\"" + mobileVersion + '"' +
                ", \"clientNetworkType\":\"" + clientNetworkType + '"' +
                '}';
    }
}
