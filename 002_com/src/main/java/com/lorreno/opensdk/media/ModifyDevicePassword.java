/*
 * Answers whether one device's status code is 1 or 0. It reads the cached m_deviceInfo when
 * present and calls getDeviceStatus otherwise. run is empty.
 */
package com.lorreno.opensdk.media;

public class ModifyDevicePassword extends RunnableRest {

    final String mToken;
    final String mDeviceId;

    public ModifyDevicePassword(String token, String deviceId) {
        mToken = token;
        mDeviceId = deviceId;
    }

    @Override
    public void run(long thread) {
    }

    /**
     * The fetched Device is not cached here, unlike in isPasswordOptional.
     */
    public boolean isPasswordRequired() {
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
    public boolean isPasswordOptional() {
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
