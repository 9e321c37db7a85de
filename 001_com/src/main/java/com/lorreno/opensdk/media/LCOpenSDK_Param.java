/*
 * Holds the access token, device serial, channel, key and play token that the real-time,
 * cloud-record, device-record and talk parameter subclasses build on. It is a plain mutable
 * holder: each field has a getter and a setter, and nothing is validated.
 */
package com.lorreno.opensdk.media;

/**
 * user sdk param
 * 封装用户参数
 */
public class LCOpenSDK_Param {
    private String accessToken;
    private String deviceID;                /**< [IN] 设备的系列号*/
    private int channelId;                  /**< [IN]通道号 */
    private String psk;                     /**< [IN] 加密用的密钥 */
    private String playToken;

    /**
     * No argument is checked; null strings are stored as given.
     */
    public LCOpenSDK_Param(String accessToken, String deviceID, int channelId, String psk, String playToken) {
        this.accessToken = accessToken;
        this.deviceID = deviceID;
        this.channelId = channelId;
        this.psk = psk;
        this.playToken = playToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getPsk() {
        return psk;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public String getPlayToken() {
        return playToken;
    }

    public void setPlayToken(String playToken) {
        this.playToken = playToken;
    }

    @Override
    public String toString() {
        // Prints all five fields verbatim, psk and playToken included, so any log of this string
        // carries those values.
        return "LCOpenSDK_Param{" +
                "accessToken='" + accessToken + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", channel=" + channelId +
                ", psk='" + psk + '\'' +
                ", playToken='" + playToken + '\'' +
                '}';
    }
}
