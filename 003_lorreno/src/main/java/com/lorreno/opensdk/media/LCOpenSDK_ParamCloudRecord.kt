/*
 * Holds the settings for cloud-recording playback. The credentials, channel, TLS flag and
 * multi-channel flag pass up through LCOpenSDK_ParamRecord. Region, type, offset, timeout,
 * productId and pairKey live here as mutable properties.
 */
package com.lorreno.opensdk.media

/**
 * @property recordRegionId 录像所在区域Id
 * @property recordType 录像类型
 * @property offsetTime 录像偏移时间
 * @property timeout 录像超时时间
 */
class LCOpenSDK_ParamCloudRecord(
    accessToken: String,
    deviceID: String,
    channelID: Int,
    psk: String,
    playToken: String,
    var recordRegionId: String,
    var recordType: Int,
    var offsetTime: Int,
    var timeout: Int,
    var productId: String,
    tlsEnable: Boolean, multiFlag: Boolean, var pairKey: String
) : LCOpenSDK_ParamRecord(accessToken, deviceID, channelID, psk, playToken, tlsEnable, multiFlag) {

    /**
     * Prints only the four cloud-record fields; credentials, productId, pairKey and the inherited
     * flags are left out.
     */
    override fun toString(): String {
        return "LCOpenSDK_ParamCloudRecord{" +
            "recordRegionId='" + recordRegionId + '\'' +
            ", recordType=" + recordType +
            ", offsetTime=" + offsetTime +
            ", timeout=" + timeout +
            '}'
    }

}
