/*
 * Callback interface notified with the new scene when a monitor wall scene changes.
 */
package com.company.NetSDK;

/*
//监控墙场景已更改事件
*/
public interface CB_fMonitorWallScene {
	public void invoke(long lLoginID, NET_CB_MONITOR_WALL_SCENE stuScene);
}
