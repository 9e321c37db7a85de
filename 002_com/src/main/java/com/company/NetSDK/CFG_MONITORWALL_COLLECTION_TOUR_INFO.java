/*
 * Holds a monitor wall tour: an interval and up to 64 group names of 128 bytes each, of which
 * nCollectionNum are used.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_MONITORWALL_COLLECTION_TOUR_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 轮巡时间隔
 */
    public int nInterval;
/**
 * 轮巡组数量
 */
    public int nCollectionNum;
/**
 * 轮巡组名称
 */
    public byte[][] szCollectionGroup = new byte[64][128];

}
