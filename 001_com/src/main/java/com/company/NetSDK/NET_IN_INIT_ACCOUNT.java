/*
 * Input for initializing a device account: user name and password in 128-byte buffers, device SN
 * bytes and an account type code.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 初始化账户输入参数
 */
public class NET_IN_INIT_ACCOUNT implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[] szUser = new byte[128]; // 用户名
    public byte[] szPwd = new byte[128]; // 密码
    public byte[] szMac = new byte[40]; // 设备 SN
    public int    emAccountType;
}
