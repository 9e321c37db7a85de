/*
 * Serializable output type carrying no data, only a no-argument constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_ATTACH_CAN implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public NET_OUT_ATTACH_CAN(){
		
	}

}
