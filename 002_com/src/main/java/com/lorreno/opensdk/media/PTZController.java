/*
 * Reports isStatusValid for one device, using m_deviceInfo or, when that is null, fetching and
 * caching it. run is empty.
 */
package com.lorreno.opensdk.media;

public class PTZController extends RunnableRest {

    final String mToken;
    final String mDeviceId;
    final String mChannelId;

    public PTZController(String token, String deviceId, String channelId) {
        mToken = token;
        mDeviceId = deviceId;
        mChannelId = channelId;
    }

    @Override
    public void run(long thread) {
    }

    /**
     * Later calls reuse the cached Device without fetching again.
     */
    public boolean isPtzSupported() {
        if (m_deviceInfo != null) {
            return m_deviceInfo.isStatusValid();
        } else {
            m_deviceInfo = getDeviceStatus(mToken, mDeviceId);

            return m_deviceInfo.isStatusValid();
        }
    }
}
