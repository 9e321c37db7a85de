/*
 * Serializable holder for a P2P port and parsed login fields, all public and unvalidated.
 */
package com.lorreno.opensdk.media;

import java.io.Serializable;

public class LCOpenSDK_P2PPortInfo implements Serializable {
    /// p2p序列号
    public String Sn;

    /// 登录信息，是否是p2p的端口
    public int Type = 1;

    /// playToken中解析到的端口
    public int Port;

    /// 解析后的登录信息
    public String User;

    /// 解析后的登录信息
    public String Pwd;

    /// 解析后的登录信息
    public String Pid;
}
