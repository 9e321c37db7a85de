package com.lorreno.opensdk.media;

public class QueryLocalRecord extends RunnableRest {

    final String mToken;
    final String mDeviceId;
    final String mChannelId;

    public QueryLocalRecord(String token, String deviceId, String channelId) {
        mToken = token;
        mDeviceId = deviceId;
        mChannelId = channelId;
    }

    @Override
    public void run(long thread) {
    }

    /**
     * The first lookup is cached, so later calls on this instance reuse it.
     */
    public boolean isLocalRecordSupported() {
        if (m_deviceInfo != null) {
            return m_deviceInfo.isStatusValid();
        } else {
            m_deviceInfo = getDeviceStatus(mToken, mDeviceId);

            return m_deviceInfo.isStatusValid();
        }
    }

}
