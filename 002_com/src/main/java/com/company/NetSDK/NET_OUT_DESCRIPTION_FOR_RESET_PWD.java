/*
 * Holds reserved contact details for a password reset. These are a 32-byte phone buffer and a
 * 64-byte mail buffer. It also has a QR-code string with a separate integer length field.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_DESCRIPTION_FOR_RESET_PWD implements Serializable {

	private static final long serialVersionUID = 1L;
	
	 public byte szCellPhone[] = new byte[32];                        /// 预留手机号
	 public byte szMailAddr[] = new byte[64];                         /// 预留邮箱
	 public String pQrCode;                            /// 二维码拼接信息指针，内存由调用者申请和释放
	 public int nQrCodeLen;                            /// 预留二维码拼接信息长度，不少于512

}
