/*
 * Input naming a device by IP bytes and port for a WiFi list query.
 */
package com.company.NetSDK;

/**
 * 获取设备WiFi列表输入参数
 */
public class NET_IN_GET_DEV_WIFI_LIST {
    private static final long serialVersionUID = 1L;

    public byte[]   szDevIP = new byte[64];
    public int      nPort;
}
