/*
 * REST task that sends a PTZ control request to a given server address, or to the SDK's default
 * host when none is given; run does nothing.
 */
package com.lorreno.opensdk.media;

import android.text.TextUtils;

import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.api.LCOpenSDK_Api_Impl;
import com.lorreno.opensdk.media.rest.RunnableRest;

public class ModifyPTZControllerInfo extends RunnableRest {
    private static final String TAG = "LCOpenSdk_ModifyLoginStream";

    @Override
    public void run(long userData) {
    }

    // 地址为空时使用默认主机地址，再发送云台控制请求
    public void actionPTZControl(String streamAddrs, PTZControllerInfo usrData) {
        LCLogger.d(TAG, "actionPTZControl streamAddrs b:" + streamAddrs);
        // TextUtils.isEmpty covers both null and "", so either one falls back to
        // LCOpenSDK_Api_Impl.getHost; the address is logged before and after that choice.
        if (TextUtils.isEmpty(streamAddrs)) {
            streamAddrs = LCOpenSDK_Api_Impl.getHost();
        }
        LCLogger.d(TAG, "actionPTZControl streamAddrs a:" + streamAddrs);
        controlMovePTZ(createServerParam(streamAddrs), usrData);
    }
}
