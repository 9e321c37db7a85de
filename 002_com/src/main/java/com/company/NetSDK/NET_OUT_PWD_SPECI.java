/*
 * Describes password rules: the maximum and minimum lengths, a type example, a character set and a
 * combination setting. The two text values live in fixed 128-byte buffers.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_PWD_SPECI implements Serializable {

	private static final long serialVersionUID = 1L;
	
	 public int nMaxPwdLen;                               /// 当前支持的最大密码长度
	 public int nMinPwdLen;                               /// 当前支持的最小密码长度
	 public byte szType[] = new byte[128];                /// 密码类型示例
	 public byte szCharList[] = new byte[128];            /// 密码字符串集
	 public int nCombine;                           /// 大小写组合

}
