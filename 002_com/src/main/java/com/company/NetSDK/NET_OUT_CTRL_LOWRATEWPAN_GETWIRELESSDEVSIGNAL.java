/*
 * Holds up to 80 wireless device signal entries and a count of how many are filled. The array has
 * a fixed size, so results beyond 80 have no slot.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief CLIENT_ControlDevice接口中，命令DH_CTRL_LOWRATEWPAN_GETWIRELESSDEVSIGNAL对应的输出数据结构
 */
public class NET_OUT_CTRL_LOWRATEWPAN_GETWIRELESSDEVSIGNAL implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int				   nWirelessDevNum;
	public NET_WIRELESSDEVSIGNAL_INFO[] stuDevSignal = new NET_WIRELESSDEVSIGNAL_INFO[80];
	
	/**
	 * Creates all 80 entries up front, so every slot can be written or read without a null check.
	 */
	public NET_OUT_CTRL_LOWRATEWPAN_GETWIRELESSDEVSIGNAL() {
		for (int i = 0; i < stuDevSignal.length; i++) {
			stuDevSignal[i] = new NET_WIRELESSDEVSIGNAL_INFO();
		}
	}

}
