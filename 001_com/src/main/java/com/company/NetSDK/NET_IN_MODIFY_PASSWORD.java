/*
 * Input for changing a user password: the old password, the new password and a hint, each in a
 * fixed 128-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Change the password.
 * 修改用户密码。
 */
public class NET_IN_MODIFY_PASSWORD implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/** 旧密码 */
	public byte[] szOldPassword=new byte[128];
	/** 新密码 */
	public byte[] szNewPassword=new byte[128];
	
	/** 密码提示 */
	public byte[] szPasswordHint=new byte[128];
	
}
