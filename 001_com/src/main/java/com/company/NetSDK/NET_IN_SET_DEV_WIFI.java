/*
 * Input for setting device WiFi. The device is named by IP bytes and port, followed by SSID, link
 * mode, encryption and key fields. It holds four 32-byte WEP key slots and a separate 128-byte WPA
 * key buffer.
 */
package com.company.NetSDK;

/**
 * 设置设备WiFi输入参数
 */
public class NET_IN_SET_DEV_WIFI {
    private static final long serialVersionUID = 1L;

    public byte[]   szDevIP = new byte[64];
    public int      nPort;
    public int      nEnable;
    public byte[]   szSSID = new byte[36];
    public int      nLinkMode; //连接模式
    public int      nEncryption;  //加密方式
    public int      nKeyType; //密钥类型
    public int      nKeyID;   //密钥索引
    public byte[][] szKeys = new byte[4][32];   //WEP密钥
    public byte[]   szWPAKeys = new byte[128];  //WPA密钥
    public int      nKeyFlag; //密钥标志
    public int      nConnectedFlag;
}
