/*
 * Holds the access token and device id for a password change on a device, and answers platform
 * questions from the device status.
 */
package com.lorreno.opensdk.media;

public class ModifyDevicePassword extends RunnableRest {
	final String accessToken;
	final String deviceId;
	
	/**
	 * the constructor
	 * @param accessToken
	 * @param deviceId
	 */
	public ModifyDevicePassword(String accessToken, String deviceId) {
		this.accessToken = accessToken;
		this.deviceId = deviceId;
	}
	
	public boolean isPlatform1()
	{
		// Uses the cached device if there is one; otherwise it queries the status and does not
		// store the result.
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
		// Stores the lookup so that both platform checks reuse it afterwards.
		m_deviceInfo = _device;
		
		return _device.platForm == 0;
	}

	@Override
	public void run(long serialNo) {
		
	}

}
