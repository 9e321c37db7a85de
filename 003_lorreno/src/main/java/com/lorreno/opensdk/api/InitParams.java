/*
 * Holds the context, host and token for LCOpenSDK_Api.initOpenApi, and checkParam rejects a
 * missing one.
 */
package com.lorreno.opensdk.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * Parameters of LCOpenSDK_Api.initOpenApi
 *
 */
public class InitParams {

	private Context context;
	// "hostname[:port]", without scheme
	private String host;
	private String token;

	public InitParams(Context context, String host, String token) {
		this.context = context;
		this.host = host;
		this.token = token;
	}

	public Context getContext() {
		return context;
	}

	public String getHost() {
		return host;
	}

	public String getToken() {
		return token;
	}

	/**
	 * Checks run in the order context, host, token, and the first one that fails throws;
	 * TextUtils.isEmpty rejects both null and "".
	 */
	public void checkParam() {
		if (context == null) {
			throw new IllegalArgumentException("context is null");
		}
		if (TextUtils.isEmpty(host)) {
			throw new IllegalArgumentException("host is empty");
		}
		if (TextUtils.isEmpty(token)) {
			throw new IllegalArgumentException("token is empty");
		}
	}
}
