/*
 * Holds one fixed 256-byte name buffer, allocated up front so it can be filled in place.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_AIO_SCREEN implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public byte[]	          szName   = new byte[256];       // 大屏名称
}
