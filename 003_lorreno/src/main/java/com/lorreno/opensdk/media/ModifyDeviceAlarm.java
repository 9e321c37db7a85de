/*
 * Holds a token, device and channel for a REST task and answers whether that device is on the
 * easy4ip or p2p platform. Each check uses the cached m_deviceInfo when it is present and
 * otherwise queries device status; run does nothing.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.media.rest.RunnableRest;

public class ModifyDeviceAlarm extends RunnableRest {
    final String token;
    final String deviceId;
    final String channelId;

    @Override
    public void run(long usrData) {
    }

    public ModifyDeviceAlarm(String token, String deviceId, String channelId) {
        this.token = token;
        this.deviceId = deviceId;
        this.channelId = channelId;
    }

    public boolean isEasy4ipDevice() {
        if (m_deviceInfo != null) {
            return m_deviceInfo.platForm == LCOpenSDK_StatusCode.Platform.easy4ip;
        }

        // Unlike isP2PDevice, this does not store the fetched device in m_deviceInfo, so each call
        // made while nothing is cached queries status again.
        Device device = getDeviceStatus(token, deviceId, "");
        return device.platForm == LCOpenSDK_StatusCode.Platform.easy4ip;
    }

    public boolean isP2PDevice() {
        if (m_deviceInfo != null) {
            return m_deviceInfo.platForm == LCOpenSDK_StatusCode.Platform.p2p;
        }
        Device device = getDeviceStatus(token, deviceId, "");
        m_deviceInfo = device;
        return m_deviceInfo.platForm == LCOpenSDK_StatusCode.Platform.p2p;
    }
}
