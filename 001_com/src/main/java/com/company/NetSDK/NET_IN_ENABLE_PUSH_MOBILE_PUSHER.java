/*
 * Input parameter holding one flag that turns mobile push notifications on or off.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 使能手机推送输入参数
 */
public class NET_IN_ENABLE_PUSH_MOBILE_PUSHER implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean      bEnablePush;            // 是否使能推送

}
