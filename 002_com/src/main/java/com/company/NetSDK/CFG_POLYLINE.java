/*
 * Holds one polyline node as an integer X and Y coordinate pair.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_POLYLINE implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 线段节点X坐标
 */
    public int nX;
/**
 * 线段节点Y坐标
 */
    public int nY;
}
