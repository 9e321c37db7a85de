/*
 * Mutable record of one cloud recording playback statistic: plain getters and setters for device,
 * channel, recording and timing fields, plus a toString that builds a JSON-shaped string for
 * reporting. Only toString combines the fields, and it covers eleven of the thirteen; the two cost
 * fields are reachable only through their getters.
 */
package com.lorreno.opensdk.data;

/**
 * 此类用于记录云录像统计数据
 */
public class CloudRecordData {

    /**
     * Fixed event name with no setter, so every record reports "cloudRecordPlay".
     */
    private String event = "cloudRecordPlay"; //事件名称
    private String did;//设备序列号
    /**
     * Defaults to 0 until set.
     */
    private int cid; //通道号
    private String recordId; // 录像ID
    private String encryptMode; //加密模式
    private String code; //错误码
    /**
     * Starts as "0", so a record whose begin time was never set still prints a number.
     */
    private String beginTime = "0"; //请求开始时间
    private String endTime; //请求结束时间
    /**
     * Kept as a string; nothing in this class computes it from beginTime and endTime.
     */
    private String consume; // 请求耗时，单位：毫秒
    private String mobileVersion;// 移动终端版本:  产品名_版本号_OS_OS版本号
    private String clientNetworkType; // 客户端接入网络,wifi、2g、3g、4g
    /**
     * Int cost fields default to 0 and are left out of toString.
     */
    private int streamSourceSwitchCost;//流源头切换耗时
    private int linkCatchUpCost; //连麦追帧时耗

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

    public String getEncryptMode() {
        return encryptMode;
    }

    public void setEncryptMode(String encryptMode) {
        this.encryptMode = encryptMode;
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

    /**
     * Each value is placed between quotes exactly as it is, so cid prints as a quoted number such
     * as "3", and an unset string field prints as "null" in quotes.
     */
    @Override
    public String toString() {
        return "{" +
                "\"event\":\"" + event + '\"' +
                ", \"did\":\"" + did + '\"' +
                ", \"cid\":\"" + cid + '\"' +
                ", \"recordId\":\"" + recordId + '\"' +
                ", \"encryptMode\":\"" + encryptMode + '\"' +
                ", \"code\":\"" + code + '\"' +
                ", \"beginTime\":\"" + beginTime + '\"' +
                ", \"endTime\":\"" + endTime + '\"' +
                ", \"consume\":\"" + consume + '\"' +
                ", \"mobileVersion\":\"" + mobileVersion + '\"' +
                ", \"clientNetworkType\":\"" + clientNetworkType + '\"' +
                '}';
    }
}
