/*
 * Serializable description of one split window: its ID, a fixed control ID buffer, rectangle,
 * z-order, drag flag and a source object built at construction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_SPLIT_WINDOW implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean bEnable;                     ///< 是否使能
	public int nWindowID;						///< 窗口ID
	public byte[] szControlID = new byte[128];  ///<同一个控制窗口ID
	public SDK_RECT stuRect = new SDK_RECT();   ///<窗口矩形坐标区域
	public boolean bDirectable;                     ///<源是否可拖动
	public int nZOrder;                         ///< 窗口层次
	public SDK_SPLIT_WND_SOURCE stuSource;				///< 窗口源
    
    /**
     * This is the only constructor, so every instance needs submax, which is passed straight to
     * the source's constructor.
     */
    public SDK_SPLIT_WINDOW(int submax){
    	stuSource = new SDK_SPLIT_WND_SOURCE(submax);
    }
}
