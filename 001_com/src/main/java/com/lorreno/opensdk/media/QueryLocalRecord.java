/*
 * Keeps a token, device ID and channel ID and answers isEasy4ipDevice from device status.
 */
package com.lorreno.opensdk.media;

public class QueryLocalRecord extends RunnableRest {
    final String token;
    final String deviceId;
    final String channelId;

    public QueryLocalRecord(String _token, String _deviceId, String _channelId)
    {
        token = _token;
        deviceId = _deviceId;
        channelId = _channelId;
    }

    @Override
    public void run(long sequence) {

    }

    public boolean isEasy4ipDevice()
    {
        if (m_deviceInfo != null)
        {
            return m_deviceInfo.isEasy4ipDevice();
        } else {
            // Fetched once with an empty third argument and cached in m_deviceInfo, so later calls
            // reuse it.
            m_deviceInfo = getDeviceStatus(token,deviceId,"");
            return m_deviceInfo.isEasy4ipDevice();
        }
    }
}
