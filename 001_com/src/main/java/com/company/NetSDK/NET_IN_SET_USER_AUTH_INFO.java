/*
 * Input for setting user authentication info: password, hint, phone number and email, each in
 * fixed-size bytes. The phone buffer is 32 bytes and the others are 128.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 输入参数：用于设置用户认证信息
 */
public class NET_IN_SET_USER_AUTH_INFO implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[]    szPassword = new byte[128];    // 密码
    public byte[]    szPasswordHint = new byte[128];// 密码提示
    public byte[]    szPhoneNo = new byte[32];      // 手机号码
    public byte[]    szEmail = new byte[128];       // 邮件

}
