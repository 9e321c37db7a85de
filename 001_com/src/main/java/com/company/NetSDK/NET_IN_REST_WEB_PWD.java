/*
 * Input for resetting the web account: user name and password, each in a 128-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_REST_WEB_PWD implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[] szWebUser = new byte[128]; // web帐号
    public byte[] szWebPwd = new byte[128]; // web密码
}
