/*
 * Holds snapshot handling settings: an on/off flag and how many pictures to take.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_IOT_SNAP_HANDLE_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 使能，TRUE开启，FALSE关闭
 */
    public boolean bEnable;
/**
 * 抓图张数
 */
    public int nSnapNum;

}
