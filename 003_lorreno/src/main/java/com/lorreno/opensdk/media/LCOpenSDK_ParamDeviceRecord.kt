/*
 * Holds the settings for playing a recording kept on the device: fileId, a startTime–endTime span,
 * offset, definitionMode, isOpt and productId, all mutable. The credentials, TLS flag and
 * multi-channel flag go up through LCOpenSDK_ParamRecord.
 */
package com.lorreno.opensdk.media

/**
 * @property fileId 要播放的录像文件
 * @property startTime 录像开始时间
 * @property endTime 录像结束时间
 * @property offsetTime 录像偏移时间
 * @property definitionMode 设备回放模式
 */
class LCOpenSDK_ParamDeviceRecord(accessToken: String, deviceID: String, channelID: Int, psk: String, playToken: String,
    var fileId: String,
    var startTime: Long,
    var endTime: Long,
    var offsetTime: Int,
    var definitionMode: Int,
    var isOpt: Boolean, var productId: String,
    tlsEnable: Boolean, multiFlag: Boolean
) : LCOpenSDK_ParamRecord(accessToken, deviceID, channelID, psk, playToken, tlsEnable, multiFlag) {

    /**
     * Lists the playback fields plus the inherited multiFlag, leaving out the credentials,
     * productId and tlsEnable.
     */
    override fun toString(): String {
        return "LCOpenSDK_ParamDeviceRecord{" +
            "fileId='" + fileId + '\'' +
            ", startTime=" + startTime +
            ", endTime=" + endTime +
            ", offsetTime=" + offsetTime +
            ", definitionMode=" + definitionMode +
            ", isOpt=" + isOpt +
            ", multiFlag=" + multiFlag +
            '}'
    }
}
