/*
 * Switches log verbosity for LCLogger, LoginManager and HttpProxyRequest together: OpenLog sets
 * full logging and extended level 6, and CloseLog drops to errors and level 1.
 */
package com.lorreno.opensdk.utils;

import com.lorreno.common.log.LCLogger;
import com.lorreno.common.login.LoginManager;
import com.lorreno.opensdk.api.client.HttpProxyRequest;

public class LogUtils {
	
	public static void OpenLog(){
		
		LCLogger.setLogLevel(LCLogger.logLevelAll, "");
		LCLogger.setExtendLogLevel(6);

		LoginManager.getInstance().setLogLevel(6);
		HttpProxyRequest.setLogLevel(6);

		LCLogger.setLogLevel(LCLogger.logLevelAll, "");
		LCLogger.setExtendLogLevel(6);
	}

	public static void CloseLog(){
		LCLogger.setLogLevel(LCLogger.logLevelErr, "");
		LCLogger.setExtendLogLevel(1);

		LoginManager.getInstance().setLogLevel(1);
		HttpProxyRequest.setLogLevel(1);
	}

	/**
	 * Only HttpProxyRequest changes; LCLogger and LoginManager keep their levels.
	 */
	public static void setLogLevel(int logLevel){
		HttpProxyRequest.setLogLevel(logLevel);
	}
}
