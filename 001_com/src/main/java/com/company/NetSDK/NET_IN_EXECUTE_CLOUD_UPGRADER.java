/*
 * Input for running a cloud upgrade: target version bytes, download way, proxy settings and the
 * module to upgrade. The constructor creates the proxy and module objects so neither starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Cloud upgrade information structure
 * 云升级信息
 */
public class NET_IN_EXECUTE_CLOUD_UPGRADER implements Serializable {
	private static final long serialVersionUID = 1L;
	public byte[]      szNewVersion = new byte[64];//升级版本
	public int         nWay;//下载方式
	public NET_PROXY_SERVER_INFO stProxy;//代理服务器信息
	public NET_CLOUD_UPGRADER_INFO  stInfo;//要升级的模块信息
	
	public NET_IN_EXECUTE_CLOUD_UPGRADER() {
		stProxy = new NET_PROXY_SERVER_INFO();
		stInfo = new NET_CLOUD_UPGRADER_INFO();
	}
}
