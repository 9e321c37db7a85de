/*
 * Holds radar speed bounds in km/h as a trigger range and a limit range; nothing here checks that
 * each lower value is below its upper value.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_RADAR_CARSPEED implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 触发下限，单位km/h
 */
    public int nTriggerLower;
/**
 * 触发上限，单位km/h
 */
    public int nTriggerUpper;
/**
 * 限速下限，单位km/h
 */
    public int nLimitLower;
/**
 * 限速上限，单位km/h
 */
    public int nLimitUpper;

}
