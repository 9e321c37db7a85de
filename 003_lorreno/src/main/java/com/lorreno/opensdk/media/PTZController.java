/*
 * Holds a token, device and channel for a REST task and reports whether the device is easy4ip by
 * asking the device object; run does nothing.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.media.rest.RunnableRest;

public class PTZController extends RunnableRest {
    final String token;
    final String deviceId;
    final String channelId;

    @Override
    public void run(long usrData) {
    }

    public PTZController(String token, String deviceId, String channelId) {
        this.token = token;
        this.deviceId = deviceId;
        this.channelId = channelId;
    }

    public boolean isEasy4ipDevice() {
        if (m_deviceInfo != null) {
            return m_deviceInfo.isEasy4ipDevice();
        }
        // Fetches status only when nothing is cached, and stores the result so later calls skip
        // the query.
        Device device = getDeviceStatus(token, deviceId, "");
        m_deviceInfo = device;
        return m_deviceInfo.isEasy4ipDevice();
    }
}
