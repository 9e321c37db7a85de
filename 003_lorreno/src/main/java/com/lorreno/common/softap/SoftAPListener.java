package com.lorreno.common.softap;

// 热点方式，配置产品入网接口的回调函数
public interface SoftAPListener {

	// 返回入网状态
	public void softApConfigWifiStatus(int sataus);

	// 如果配置入网失败后，返回失败原因
	public void softApConfigWifiErrorCode(int errCode, String param);

}
