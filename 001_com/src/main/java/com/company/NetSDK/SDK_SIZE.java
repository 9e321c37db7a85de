/*
 * Serializable holder for a width and height pair, both plain public ints.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_SIZE implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public int nWidth;  ///< 宽度
	public int nHeight; ///< 高度
}
