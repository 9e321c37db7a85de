/*
 * Details one zone that failed to arm: zone number, an alarm-source status flag and a 72-slot
 * array of abnormal sources.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class ARM_FAILED_DETAIL  implements Serializable{
	private static final long serialVersionUID = 1L;
	public int nArea;                                               // 防区编号，从0开始
	public int nAlarmSourceRet;                                     // 表示该防区对应的该报警源是否正常。您可以根据该成员信息进行相应的处理。取值 0 正常 1 异常
	public int[] arrAlarmSource = new int[72];                      // 异常报警源（当前有屏蔽）
}
