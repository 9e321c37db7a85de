/*
 * Rest task that holds the token, device ID and channel ID for a local-record query.
 */
package com.lorreno.opensdk.media;

public class QueryLocalRecord extends com.lorreno.opensdk.media.rest.RunnableRest {
    final String token;
    final String deviceId;
    final String channelId;



    public QueryLocalRecord(String token, String deviceID, String channelID) {
        this.token = token;
        this.deviceId = deviceID;
        this.channelId = channelID;
    }

    @Override
    public void run(long breakPoint) {

    }



    /**
     * The first call fetches device status with an empty third argument and caches it in
     * m_deviceInfo; later calls reuse that result without a new request.
     */
    public boolean isEasy4ipDevice() {
        if(m_deviceInfo != null)
            return m_deviceInfo.isEasy4ipDevice();
        m_deviceInfo = getDeviceStatus(token, deviceId, "");
        return m_deviceInfo.isEasy4ipDevice();
    }
}
