/*
 * Input for switching one alarm output: the output type, the channel, and an action that is true
 * to turn it on and false to turn it off.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 设置报警输出状态输入参数
 */
public class NET_IN_SET_OUTPUT_STATE implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      emType;         // 报警输出类型
    public int      nChannel;       // 通道号
    public boolean    action;        // true：开启，false：关闭
}
