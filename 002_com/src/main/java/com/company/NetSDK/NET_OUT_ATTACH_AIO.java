/*
 * Serializable output type with no data fields, only a no-argument constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_ATTACH_AIO implements Serializable{

	public NET_OUT_ATTACH_AIO()
	{
	}

	private static final long serialVersionUID = 1L;

}
