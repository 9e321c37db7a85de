/*
 * Reports two capability flags: whether the light can be controlled and whether the speaker can.
 * Both default to false.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief CLIENT_GetDevCaps接口中，命令 DH_DEV_GET_COAXIAL_CONTROL_IO_CAPS 的输出参数
 */
public class NET_OUT_GET_COAXIAL_CONTROL_IO_CAPS implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public boolean bSupportControlLight; 

	public boolean bSupportControlSpeaker; 
}
