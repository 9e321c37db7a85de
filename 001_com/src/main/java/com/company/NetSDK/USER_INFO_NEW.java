/*
 * Serializable user record with fixed-size buffers for name, password, memo and rights, plus user
 * and group IDs, a function mask, an authorized time span and an anonymous flag.
 */
package com.company.NetSDK;

import java.io.Serializable;

/********************************************************************************
* 产品标准版本用户信息(与USER_INFO一组接口对应)
********************************************************************************/
public class USER_INFO_NEW implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int dwID; //用户ID
	public int dwGroupID; //用户组ID
	public char[] name = new char[128]; //用户名
	public char[] passWord = new char[128]; //密码
	public int dwRightNum; //权限个数
	/**
	 * The array length stays 1024 whatever value dwRightNum holds.
	 */
	public int[] rights = new int[1024]; //权限列表
	public char[] memo = new char[32]; //备忘录
	public int dwFouctionMask; //用户功能屏蔽UserMaskType的组合, 带类型的按终端号屏蔽
	public NET_TIME stuTime = new NET_TIME();	/*		授权时间段	*/
	public byte byIsAnonymous;		/*		是否是匿名用户	*/
}
