package com.lorreno.opensdk.media

/**
 * @property accessToken
 * @property deviceID
 * @property channelId
 * @property psk
 * @property playToken
 * @property tlsEnable 是否支持调阅tls加密设备
 */
open class LCOpenSDK_Param(var accessToken: String, var deviceID: String, var channelId: Int, var psk: String, var playToken: String, open var tlsEnable: Boolean) {
    /**
     * Lists each constructor property in declaration order, quoting string values in single quotes
     * and printing channelId under the key "channel".
     */
    override fun toString(): String {
        return "LCOpenSDK_Param{" +
            "accessToken='" + accessToken + '\'' +
            ", deviceID='" + deviceID + '\'' +
            ", channel=" + channelId +
            ", psk='" + psk + '\'' +
            ", playToken='" + playToken + '\'' +
            ", tlsEnable=" + tlsEnable +
            '}'
    }
}
