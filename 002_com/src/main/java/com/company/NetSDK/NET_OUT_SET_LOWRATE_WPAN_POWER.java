/*
 * Output type with no data fields; only its serialization version identifier is declared.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * @brief CLIENT_ControlDevice接口中，命令DH_CTRL_LOWRATE_WPAN_SET_POWER对应的输出数据结构
 */
public class NET_OUT_SET_LOWRATE_WPAN_POWER implements Serializable {

	private static final long      serialVersionUID = 1L;
}
