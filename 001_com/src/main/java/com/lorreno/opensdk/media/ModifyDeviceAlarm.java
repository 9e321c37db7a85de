/*
 * Holds the access token, device id and psk for an alarm change on a device, and answers platform
 * questions from the device status.
 */
package com.lorreno.opensdk.media;

public class ModifyDeviceAlarm extends RunnableRest {
	final String accessToken;
	final String deviceId;
	final String psk;
	
	/**
	 * the constructor
	 * @param accessToken
	 * @param deviceId
	 * @param psk
	 */
	public ModifyDeviceAlarm(String accessToken, String deviceId, String psk) {
		this.accessToken = accessToken;
		this.deviceId = deviceId;
		this.psk = psk;
	}
	
	public boolean isPlatform1()
	{
		// A cached device answers without a request; a fresh lookup here is not stored.
		if (m_deviceInfo != null)
			return m_deviceInfo.platForm == 1;
		
		Device _device = getDeviceStatus(accessToken, deviceId, "");
		
		return _device.platForm == 1;
	}
	
	public boolean isPlatform0()
	{
		if (m_deviceInfo != null)
			return m_deviceInfo.platForm == 0;
		
		Device _device = getDeviceStatus(accessToken, deviceId, "");
		// Caching the status result lets later isPlatform0 and isPlatform1 calls skip the request.
		m_deviceInfo = _device;
		
		return _device.platForm == 0;
	}


	@Override
	public void run(long serialNo) {
		
	}

}
