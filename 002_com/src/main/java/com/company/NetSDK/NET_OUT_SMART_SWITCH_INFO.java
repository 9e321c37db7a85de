/*
 * Reports a switch's on/off state, current power, and its total, daily and monthly energy use. The
 * monthly array has 31 slots, one per day of the month.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_SMART_SWITCH_INFO implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean bSwitchEable;// 当前开关状态

	public double dbCurrentPower;// 当前功率(单位:W)

	public double dbHistoryPowerUsed;// 历史耗电量(单位:kWh)

	public double dbTodayPowerUsed;// 今天耗电量(单位:kWh)

	public double dbMonthPowerUsed[] = new double[31]; ///< 月耗电量(单位:kWh),下标0~30代表1~31号
	
	public NET_OUT_SMART_SWITCH_INFO() {
		
	}

}
