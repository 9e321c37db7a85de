package com.lorreno.opensdk.media;

public class QueryLocalRecord extends RunnableRest {
    final String deviceId;
    final String channelId;
    final String playToken;

    public QueryLocalRecord(String _deviceId, String _channelId, String _playToken)
    {
        deviceId = _deviceId;
        channelId = _channelId;
        playToken = _playToken;
    }

    @Override
    public void run(long sequence) {

    }

    /**
     * Caches device info on first call; later calls reuse it without a new status query.
     */
    public boolean isEasy4ipDevice()
    {
        if (m_deviceInfo != null)
        {
            return m_deviceInfo.isEasy4ipDevice();
        } else {
            // An empty string is passed as the third argument of getDeviceStatus.
            m_deviceInfo = getDeviceStatus(deviceId,channelId,"");
            return m_deviceInfo.isEasy4ipDevice();
        }
    }
}
