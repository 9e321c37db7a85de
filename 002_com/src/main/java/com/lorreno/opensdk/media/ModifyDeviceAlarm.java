/*
 * Answers two questions about one device's status code, whether it is 1 or 0. It reads the cached
 * m_deviceInfo when present and calls getDeviceStatus otherwise. run is empty.
 */
package com.lorreno.opensdk.media;

public class ModifyDeviceAlarm extends RunnableRest {

    final String mToken;
    final String mDeviceId;
    final String mChannelId;

    public ModifyDeviceAlarm(String token, String deviceId, String channelId) {
        mToken = token;
        mDeviceId = deviceId;
        mChannelId = channelId;
    }

    @Override
    public void run(long thread) {
    }

    /**
     * A fetched Device is not stored in m_deviceInfo here, so repeated calls without a cache fetch
     * each time. isAlarmOff does store it.
     */
    public boolean isAlarmOn() {
        Device info;
        if (m_deviceInfo != null) {
            info = m_deviceInfo;

            return (info.status == 1) ? true : false;
        } else {
            info = getDeviceStatus(mToken, mDeviceId);

            return (info.status == 1) ? true : false;
        }
    }

    /**
     * Any status other than 0 or 1, such as 2, makes both methods return false.
     */
    public boolean isAlarmOff() {
        Device info;
        if (m_deviceInfo != null) {
            info = m_deviceInfo;

            return (info.status == 0) ? true : false;
        } else {
            m_deviceInfo = getDeviceStatus(mToken, mDeviceId);

            info = m_deviceInfo;

            return (info.status == 0) ? true : false;
        }
    }
}
