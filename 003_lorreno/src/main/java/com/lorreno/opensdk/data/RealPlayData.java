/*
 * Holds the fields of one live-video playback event and renders them as a JSON-shaped string
 * through toString. Compared with DeviceRecordData, it has no record id, record type or multiFlag,
 * adds streamAddr, and stores encryptMode as an int. The constructor fixes the event name, and
 * every other field comes through setters.
 */
package com.lorreno.opensdk.data;

/**
 * 实时视频实体类
 *
 */

public class RealPlayData {

    /**
     * Set only by the constructor, to "realPlay". It has no accessor and is read only by toString.
     */
    private String event; // 事件名称

    private String did; // 设备id

    private int cid;

    /**
     * An int here, yet toString still wraps it in quotes, so mode 1 prints as "encryptMode":"1".
     */
    private int encryptMode; // 加密方式

    private String code; // 错误代码

    private String beginTime; // 开始播放时间

    private String mobileVersion; // 移动终端版本

    private String clientNetworkType; // 客户端网络类型

    private String streamType; // 码流类型

    private boolean isOptimize;

    private boolean isPrivate;

    private String endTime; // 结束播放时间

    private String consume; // 开始播放耗时

    private int streamSourceSwitchCost; // 流源转换时长

    private int linkCatchUpCost; // 连接追平时长

    /**
     * The constructor starts it as an empty string, so getStreamAddr returns "" rather than null
     * until it is set. It is not part of toString.
     */
    private String streamAddr;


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

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    public void setEncryptMode(int encryptMode) {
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

    public String getStreamAddr() {
        return streamAddr;
    }

    public void setStreamAddr(String streamAddr) {
        this.streamAddr = streamAddr;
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

    /**
     * Sets event to "realPlay", beginTime to "0" and streamAddr to "". The remaining strings start
     * null, the ints start at 0 and the flags start false.
     */
    public RealPlayData () {
        this.event = "realPlay";
        this.beginTime = "0";
        this.streamAddr = "";
    }

    @Override
    public String toString() {
        // Concatenates the fields by hand; streamAddr, streamSourceSwitchCost and linkCatchUpCost
        // are left out. With did "d1" and nothing else set, the output begins {"event":"realPlay",
        // "did":"d1", "cid":"0", "streamType":"null", "encryptMode":"0", "isOptimize":false.
        return "{" +
                "\"event\":\"" + event + '"' +
                ", \"did\":\"" + did + '"' +
                ", \"cid\":\"" + cid + '"' +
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
