/*
 * Holds record handling settings as a plain pair: an on/off flag and a recording length in
 * seconds.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_IOT_RECORD_HANDLE_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 使能，TRUE开启，FALSE关闭
 */
    public boolean bEnable;
/**
 * 录像时长，单位：秒
 */
    public int nRecordTime;

}
