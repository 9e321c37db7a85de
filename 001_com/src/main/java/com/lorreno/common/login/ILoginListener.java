/*
 * Callback interface for login results, P2P log text and device disconnect notices.
 */
package com.lorreno.common.login;

public interface ILoginListener {
	void onLoginResult(int id, String info, int option);

	void onP2PLogInfo(String info);

	void onNetSDKDisconnect(String deviceId);
}
