/*
 * Holds exactly three access-point entries and a count of how many are valid. Each entry is built
 * from the caller's maximum list size, so no slot is null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_NETAPP_ACCESSPOINT implements Serializable {

	public NET_ACCESSPOINT_INFO stuAccessPoints[] = new NET_ACCESSPOINT_INFO[3];
	public int nValidAPNum;
	
	public NET_NETAPP_ACCESSPOINT(int nMaxListNum)
	{
		for (int i = 0; i < 3; i++)
		{
			stuAccessPoints[i] = new NET_ACCESSPOINT_INFO(nMaxListNum);
		}
	}

	private static final long serialVersionUID = 1L;
	
}
