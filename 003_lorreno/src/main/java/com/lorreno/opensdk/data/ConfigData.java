/*
 * Holds the statistics for one Wi-Fi configuration run in a single process-wide instance with
 * chainable setters. A start call resets it and fills in begin time, device, mode, network and
 * version; a stop call fills in end time and consume and hands it on for reporting. Because there
 * is only one instance, a new run overwrites the previous run's values. toString renders all ten
 * fields as a JSON-shaped string.
 */
package com.lorreno.opensdk.data;

public class ConfigData {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ConfigData configData;

    private ConfigData() {

    }

    public static ConfigData getInstance() {
        if (configData == null) {
            synchronized (ConfigData.class) {
                if (configData == null) {
                    configData = new ConfigData();
                }
            }
        }
        return configData;
    }

    /**
     * Fixed event name with no setter, so every report is a "deviceDistributeNetwork" event.
     */
    private String event = "deviceDistributeNetwork"; //事件名称
    private String did;//设备序列号
    private String configMode; //配网方式
    private String code; //错误码
    /**
     * "0" only until the first reset, which replaces it with "".
     */
    private String beginTime = "0"; //请求开始时间
    private String step; //步骤
    private String endTime; //请求结束时间
    private String consume; // 请求耗时，单位：毫秒
    private String mobileVersion;// 移动终端版本:  产品名_版本号_OS_OS版本号
    private String clientNetwork; // 客户端接入网络,wifi、2g、3g、4g


    public String getDid() {
        return did;
    }

    /**
     * Setters return this so that a reset and several setters can be chained in one statement.
     */
    public ConfigData setDid(String did) {
        this.did = did;
        return this;
    }

    public String getConfigMode() {
        return configMode;
    }

    public ConfigData setConfigMode(String configMode) {
        this.configMode = configMode;
        return this;
    }

    public String getCode() {
        return code;
    }

    public ConfigData setCode(String code) {
        this.code = code;
        return this;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public ConfigData setBeginTime(String beginTime) {
        this.beginTime = beginTime;
        return this;
    }

    public String getEndTime() {
        return endTime;
    }

    public ConfigData setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public String getConsume() {
        return consume;
    }

    public ConfigData setConsume(String consume) {
        this.consume = consume;
        return this;
    }

    public String getMobileVersion() {
        return mobileVersion;
    }

    public ConfigData setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
        return this;
    }

    public String getClientNetwork() {
        return clientNetwork;
    }

    public ConfigData setClientNetwork(String clientNetwork) {
        this.clientNetwork = clientNetwork;
        return this;
    }

    public String getStep() {
        return step;
    }

    public ConfigData setStep(String step) {
        this.step = step;
        return this;
    }

    /**
     * 重置
     */
    public ConfigData resetConfigData() {
        // After a reset the begin time is "" and not "0", so code that parses it needs a fresh
        // setBeginTime first.
        this.setBeginTime("");
        this.setEndTime("");
        this.setConsume("");
        this.setConfigMode("");
        this.setCode("");
        this.setDid("");
        this.setMobileVersion("");
        this.setClientNetwork("");
        // step alone is reset to null rather than "", so toString shows "null" for it until a step
        // is set.
        this.setStep(null);
        return this;
    }

    @Override
    public String toString() {
        // Values are inserted between quotes exactly as they are, so every field appears as a
        // string and a null field appears as "null".
        return "{" +
                "\"event\":\"" + event + '\"' +
                ", \"did\":\"" + did + '\"' +
                ", \"configMode\":\"" + configMode + '\"' +
                ", \"code\":\"" + code + '\"' +
                ", \"beginTime\":\"" + beginTime + '\"' +
                ", \"endTime\":\"" + endTime + '\"' +
                ", \"consume\":\"" + consume + '\"' +
                ", \"step\":\"" + step + '\"' +
                ", \"mobileVersion\":\"" + mobileVersion + '\"' +
                ", \"clientNetwork\":\"" + clientNetwork + '\"' +
                '}';
    }
}
