/*
 * Extends the common parameters with the record region, record type, offset and timeout for
 * playing a cloud recording. The constructor forwards the first five arguments to LCOpenSDK_Param
 * and stores the rest; every field can be changed through its setter.
 */
package com.lorreno.opensdk.media;

/**
 * cloud record play param
 * 封装云录像播放参数
 */
public class LCOpenSDK_ParamCloudRecord extends LCOpenSDK_Param {
    private String recordRegionId;
    private int recordType;
    private int offsetTime;
    private int timeout;

    public LCOpenSDK_ParamCloudRecord(String accessToken, String deviceID, int channel, String psk, String playToken,
                                      String recordRegionId, int recordType, int offsetTime, int timeout) {
        super(accessToken, deviceID, channel, psk, playToken);
        this.recordRegionId = recordRegionId;
        this.recordType = recordType;
        this.offsetTime = offsetTime;
        this.timeout = timeout;
    }

    public String getRecordRegionId() {
        return recordRegionId;
    }

    public void setRecordRegionId(String recordRegionId) {
        this.recordRegionId = recordRegionId;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        // Lists only the four fields declared here. The inherited token, device, channel and key
        // are left out, so this string alone does not identify the device.
        return "LCOpenSDK_ParamCloudRecord{" +
                "recordRegionId='" + recordRegionId + '\'' +
                ", recordType=" + recordType +
                ", offsetTime=" + offsetTime +
                ", timeout=" + timeout +
                '}';
    }
}
