/*
 * Holds wiper settings; the mode and enable mode are plain ints, and the port number applies only
 * when the mode is serial.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_RAINBRUSHMODE_INFO implements Serializable {
	private static final long serialVersionUID = 1L;
/**
 * 雨刷配置模式成员
 */
    public int emMode;
/**
 * 模式使能
 */
    public int emEnableMode;
/**
 * 当模式为串口时该串口的端口号
 */
    public int nPort;
/**
 * 灵敏度
 */
    public int nSensitivity;

}
