/*
 * Holds a token and device for a REST task and reports whether the device is on the easy4ip or p2p
 * platform; run is left empty.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.media.rest.RunnableRest;

public class ModifyDevicePassword extends RunnableRest{
    final String token;
    final String deviceId;

    public ModifyDevicePassword(String token, String deviceId) {
        this.token = token;
        this.deviceId = deviceId;
    }

    @Override
    public void run(long usrData) {
    }

    /**
     * Uses m_deviceInfo when set. Otherwise it fetches status and stores it in m_deviceInfo.
     */
    public boolean isEasy4ipDevice() {
        if (m_deviceInfo != null) {
            return m_deviceInfo.platForm == LCOpenSDK_StatusCode.Platform.easy4ip;
        }

        Device device = getDeviceStatus(token, deviceId, "");
        m_deviceInfo = device;
        return device.platForm == LCOpenSDK_StatusCode.Platform.easy4ip;
    }

    /**
     * Shares the cached device with isEasy4ipDevice, so after either method fetches status once,
     * both answer from m_deviceInfo without another query.
     */
    public boolean isP2PDevice() {
        if (m_deviceInfo != null) {
            return m_deviceInfo.platForm == LCOpenSDK_StatusCode.Platform.p2p;
        }
        Device device = getDeviceStatus(token, deviceId, "");
        m_deviceInfo = device;
        return m_deviceInfo.platForm == LCOpenSDK_StatusCode.Platform.p2p;
    }
}
