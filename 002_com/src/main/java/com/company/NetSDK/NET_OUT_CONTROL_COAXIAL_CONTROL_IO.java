/*
 * Output type with no data fields; only its serialization version identifier is declared.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 对应CtrlType=: DH_CTRL_COAXIAL_CONTROL_IO的out
 */
public class NET_OUT_CONTROL_COAXIAL_CONTROL_IO implements Serializable {
	private static final long serialVersionUID = 1L;

}
