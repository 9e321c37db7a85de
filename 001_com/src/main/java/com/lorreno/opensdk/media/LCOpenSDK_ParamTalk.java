/*
 * Adds only the isOpt flag to the common parameters for a talk session. It has no toString
 * override, so logging it uses the inherited text labelled LCOpenSDK_Param.
 */
package com.lorreno.opensdk.media;

/**
 * talk param
 * 封装对讲参数
 */
public class LCOpenSDK_ParamTalk extends LCOpenSDK_Param {
    private boolean isOpt;

    public LCOpenSDK_ParamTalk(String accessToken, String deviceID, int channelId, String psk, String playToken, boolean isOpt) {
        super(accessToken, deviceID, channelId, psk, playToken);
        this.isOpt = isOpt;
    }

    public boolean isOpt() {
        return isOpt;
    }

    public void setOpt(boolean opt) {
        isOpt = opt;
    }
}
