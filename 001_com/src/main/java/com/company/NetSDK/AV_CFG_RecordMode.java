package com.company.NetSDK;

import java.io.Serializable;

// 录象模式配置(CFG_CMD_RECORDMODE,11000)
public class AV_CFG_RecordMode  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int nMode;  // 录像模式 0：自动 1：手动 2：关闭 
	/**
	 * The meaning of this value depends on nMode.
	 */
	public int nModeExtra1;  // 与nMode相关的附加值
	public int nModeExtra2;  // 与nMode相关的附加值
}
