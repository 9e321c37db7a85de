/*
 * A RunnableRest task that holds a token, a device id and a channel id. Its run does nothing, and
 * each platform check fetches the device status once through getDeviceStatus and then reuses it
 * from m_deviceInfo.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.media.rest.RunnableRest;

public class DeviceUpgrade extends RunnableRest{
	final String token, deviceID, channelID;
	
	public DeviceUpgrade(String token, String deviceID, String channelID) {
		this.token = token;
		this.deviceID = deviceID;
		this.channelID = channelID;
		
	}

	@Override
	public void run(long handle) {
		
	}

	public boolean isEasy4ipDevice() {
		if ( m_deviceInfo!=null ) {
			return ( m_deviceInfo.platForm == 1 );
		} else {
			m_deviceInfo = getDeviceStatus(token, deviceID, "");
			// Here only platform 1 counts as Easy4ip, unlike Device.isEasy4ipDevice, which also
			// accepts 0.
			return m_deviceInfo.platForm == 1;
		}
	}
	
	public boolean isP2PDevice() {
		if ( m_deviceInfo!=null ) {
			return ( m_deviceInfo.platForm == 0 );
		} else {
			m_deviceInfo = getDeviceStatus(token, deviceID, "");
			// The first call to either check fills m_deviceInfo, and the other check then reuses
			// it.
			return m_deviceInfo.platForm == 0;
		}
	}
}
