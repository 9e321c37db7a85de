/*
 * Holds locale settings: a 32-byte time-format string plus a daylight-saving switch with start and
 * end times.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 地方化，CFG_CMD_LOCALES,11024命令
public class AV_CFG_Locales  implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public byte[] szTimeFormat = new byte[32]; 		// 时间格式, "YYMMDDHHMMSS"
	public boolean bDSTEnable;						// 夏令时使能
	public AV_CFG_DSTTime stuDstStart = new  AV_CFG_DSTTime();   // 开始时间
	public AV_CFG_DSTTime stuDstEnd   = new  AV_CFG_DSTTime();	  // 结束时间
}
