/*
 * Serializable output type that holds no data and has only an empty constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_CONTROL_SMART_SWITCH implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public NET_OUT_CONTROL_SMART_SWITCH() {
		
	}
	
	
}
