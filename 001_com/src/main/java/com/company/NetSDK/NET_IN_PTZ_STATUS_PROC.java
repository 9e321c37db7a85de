/*
 * Input for subscribing to PTZ status: the channel of the PTZ unit and the callback that receives
 * status updates.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 云台状态订阅输入参数，对应 NET_IN_PTZ_STATUS_PROC
 */
public class NET_IN_PTZ_STATUS_PROC implements Serializable {
    private static final long serialVersionUID = 1L;

    public int      nChannel;               // 输入，云台所在通道
    public CB_fPTZStatusProcCallBack cbPTZStatusProc;       // 云台状态回调

    public NET_IN_PTZ_STATUS_PROC() {
    }

}
