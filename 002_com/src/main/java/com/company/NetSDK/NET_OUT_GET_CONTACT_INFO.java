/*
 * Holds phone and mail contact details as fixed byte buffers of 32 and 64 bytes.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_GET_CONTACT_INFO implements Serializable {

	private static final long serialVersionUID = 1L;

	  public byte szPhoneNumber[] = new byte[32];     ///< 电话（存储字符串）
	  public byte szMail[] = new byte[64];           ///< 电子邮件（存储字符串）
}
