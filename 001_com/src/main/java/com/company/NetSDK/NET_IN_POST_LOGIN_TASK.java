/*
 * Input for one-click configuration after login. It holds the device address, port and credentials
 * as strings, a wireless preconfig type, a config port type, a security-level flag and a callback
 * for asynchronous login messages.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 一键配置输入信息参数
 */
public class NET_IN_POST_LOGIN_TASK implements Serializable {

    private static final long serialVersionUID = 1L;

    public String    szIp;                   // 设备IP地址
    public int         nPort;                  // 端口号
    public String    szName;                 // 名字
    public String    szPwd;                  // 密码
    public int         emSpecCap;             // 无线预配置类型 参考 EM_LOGIN_SPAC_CAP_TYPE
    public int        emConfigType;     //参考EM_MODIFY_CONF_TYPE 区分配置端口类型
    public CB_fPostLoginTask cbLogin;    //设备登陆异步消息回调参考CB_fPostLoginTask
    public boolean  bHighLevelSecurity;  //是否使用高安全级别

}
