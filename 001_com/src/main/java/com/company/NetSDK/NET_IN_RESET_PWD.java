package com.company.NetSDK;

import java.io.Serializable;

/**
 * Reset the password.
 * 重设密码。
 */
public class NET_IN_RESET_PWD implements Serializable{

	/**
	 * szContact is meaningful only when bSetContact is true. Buffers are fixed at 40, 128, 128, 16
	 * and 16 bytes.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 设备SN */
	public byte[] szMac=new byte[40];
	
	/** 用户名 */
	public byte[] szUserName=new byte[128];
	
	/** 密码 */
	public byte[] szPwd=new byte[128];
	
	/** 安全码 */
	public byte[] szSecurity=new byte[16];
	
	/** 初始化状态 */
	public byte byInitStaus;
	
	/** 密码重置方式 */
	public byte byPwdResetWay;
	
	/** 联系地址 */
	public byte[] szContact=new byte[16];
	
	/** 是否需要填写联系地址，为TRUE时szContact需要填充 */
	public boolean bSetContact;
	
}
