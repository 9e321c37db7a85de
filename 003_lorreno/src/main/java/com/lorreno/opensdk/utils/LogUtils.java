package com.lorreno.opensdk.utils;

import com.lorreno.common.log.LCLogger;
import com.lorreno.common.login.LoginManager;
import com.lorreno.opensdk.api.client.HttpProxyRequest;

public class LogUtils {
	
	public static void OpenLog(){
		
		LCLogger.setLogLevel(6, "");
		LCLogger.setExtendLogLevel(6);

		LoginManager.getInstance().setLogLevel(6);
		HttpProxyRequest.setLogLevel(6);

		LCLogger.setLogLevel(6, "");
		LCLogger.setExtendLogLevel(6);
	}

	public static void CloseLog(){
		LCLogger.setLogLevel(1, "");
		LCLogger.setExtendLogLevel(1);

		LoginManager.getInstance().setLogLevel(1);
		HttpProxyRequest.setLogLevel(1);
	}

	public static void setLogLevel(int logLevel){
		HttpProxyRequest.setLogLevel(logLevel);
	}
}
