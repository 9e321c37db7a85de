/*
 * Holds access token, device id and psk for controlling a device's pan, tilt and zoom. It can tell
 * whether the device is easy4ip, and caches the status lookup.
 */
package com.lorreno.opensdk.media;

public class PTZController extends RunnableRest {
	final String accessToken;
	final String deviceId;
	final String psk;
	
	/**
	 * the constructor
	 * @param accessToken
	 * @param deviceId
	 * @param psk
	 */
	public PTZController(String accessToken, String deviceId, String psk) {
		this.accessToken = accessToken;
		this.deviceId = deviceId;
		this.psk = psk;
	}
	
	public boolean isEasy4ipDevice()
	{
		if (m_deviceInfo != null)
			return m_deviceInfo.isEasy4ipDevice();
		Device device = getDeviceStatus(accessToken, deviceId, "");
		// Caching the device means a second call needs no status request.
		m_deviceInfo = device;
		
		return device.isEasy4ipDevice();
	}
	
	@Override
	public void run(long serialNo) {
		
	}

}
