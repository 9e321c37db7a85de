/*
 * Mutable holder for one talk event. Callers fill device, channel, stream, encryption, flags,
 * result code, timing and client details through setters, and toString renders them as a single
 * JSON object string. The event name is fixed to talk and has no setter, and beginTime starts as
 * "0" until set. Every other field can be replaced any number of times, and no setter checks its
 * value.
 */
package com.lorreno.opensdk.data;

public class TalkData {
    /**
     * Constant tag written first by toString, which lets a reader tell this record apart from
     * other events such as userEnvironment.
     */
    private String event = "talk";
    private String did;
    private String cid;
    private String streamType;
    private String encryptMode;
    /**
     * These three flags default to false and, unlike the string fields, appear in toString without
     * quotes.
     */
    private boolean isOptimize;
    private boolean isPrivate;
    private boolean isShare;
    private String code;
    /**
     * Defaults to "0", so an unset begin time prints as "0"; endTime and consume have no default
     * and print as null.
     */
    private String beginTime = "0";
    private String endTime;
    private String consume;
    private String mobileVersion;
    private String clientNetworkType;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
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

    @Override
    public String toString() {
        // Values are inserted as they are, and a null string field prints as "null" in quotes. For
        // example, with only did set to d1, the output begins {"event":"talk", "did":"d1",
        // "cid":"null" and later shows "isOptimize":false.
        return "{" +
                "\"event\":\"" + event + '\"' +
                ", \"did\":\"" + did + '\"' +
                ", \"cid\":\"" + cid + '\"' +
                ", \"streamType\":\"" + streamType + '\"' +
                ", \"encryptMode\":\"" + encryptMode + '\"' +
                ", \"isOptimize\":" + isOptimize +
                ", \"isPrivate\":" + isPrivate +
                ", \"isShare\":" + isShare +
                ", \"code\":\"" + code + '\"' +
                ", \"beginTime\":\"" + beginTime + '\"' +
                ", \"endTime\":\"" + endTime + '\"' +
                ", \"consume\":\"" + consume + '\"' +
                ", \"mobileVersion\":\"" + mobileVersion + '\"' +
                ", \"clientNetworkType\":\"" + clientNetworkType + '\"'+
                '}';
    }
}
