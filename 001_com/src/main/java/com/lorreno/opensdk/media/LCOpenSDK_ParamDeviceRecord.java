/*
 * Extends the common parameters with what device-recording playback needs: the file id, its start
 * and end timestamps, an offset, a definition mode and the isOpt flag. The constructor forwards
 * the first five arguments to LCOpenSDK_Param and stores the rest unchecked. Nothing here requires
 * startTime to be at most endTime.
 */
package com.lorreno.opensdk.media;

/**
 * device record play param
 * 封装设备录像播放参数
 */
public class LCOpenSDK_ParamDeviceRecord extends LCOpenSDK_Param{
    private String fileId;                  /* [IN] 录像文件id */
    private long startTime;                 /* [IN] 文件的起始时间戳 */
    private long endTime;                   /* [IN] 文件的截止时间戳 */
    private int offsetTime;
    private int definitionMode;
    private boolean isOpt;

    public LCOpenSDK_ParamDeviceRecord(String accessToken, String deviceID, int channelId, String psk, String playToken,
                                       String fileId, long startTime, long endTime, int offsetTime, int definitionMode,
                                       boolean isOpt) {
        super(accessToken, deviceID, channelId, psk, playToken);
        this.fileId = fileId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.offsetTime = offsetTime;
        this.definitionMode = definitionMode;
        this.isOpt = isOpt;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public int getDefinitionMode() {
        return definitionMode;
    }

    public void setDefinitionMode(int definitionMode) {
        this.definitionMode = definitionMode;
    }

    public boolean isOpt() {
        return isOpt;
    }

    public void setOpt(boolean opt) {
        isOpt = opt;
    }

    @Override
    public String toString() {
        // Covers only the six fields declared here; the inherited access token, device, channel,
        // key and play token are left out.
        return "LCOpenSDK_ParamDeviceRecord{" +
                "fileId='" + fileId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", offsetTime=" + offsetTime +
                ", definitionMode=" + definitionMode +
                ", isOpt=" + isOpt +
                '}';
    }
}
