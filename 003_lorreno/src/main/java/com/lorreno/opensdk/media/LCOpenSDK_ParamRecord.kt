package com.lorreno.opensdk.media

/**
 * @property multiFlag 多通道销毁标识
 */
open class LCOpenSDK_ParamRecord(accessToken: String, deviceID: String, channelID: Int, psk: String, playToken: String, tlsEnable: Boolean, var multiFlag: Boolean) : LCOpenSDK_Param(accessToken, deviceID, channelID, psk, playToken, tlsEnable) {
}
