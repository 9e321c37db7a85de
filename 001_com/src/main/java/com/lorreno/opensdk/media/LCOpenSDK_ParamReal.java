/*
 * Extends the common parameters with the bateMode value and the isOpt flag for live viewing; the
 * constructor forwards the first five arguments to LCOpenSDK_Param.
 */
package com.lorreno.opensdk.media;

/**
 * real time param
 * 封装实况参数
 */
public class LCOpenSDK_ParamReal extends LCOpenSDK_Param {
    private int bateMode;
    private boolean isOpt;

    public int getBateMode() {
        return bateMode;
    }

    public void setBateMode(int bateMode) {
        this.bateMode = bateMode;
    }

    public boolean isOpt() {
        return isOpt;
    }

    public void setOpt(boolean opt) {
        isOpt = opt;
    }

    public LCOpenSDK_ParamReal(String accessToken, String deviceID, int channelId, String psk, String playToken,
                               int bateMode, boolean isOpt) {
        super(accessToken, deviceID, channelId, psk, playToken);
        this.bateMode = bateMode;
        this.isOpt = isOpt;
    }

    @Override
    public String toString() {
        // Prints only bateMode and isOpt, leaving out every inherited field.
        return "LCOpenSDK_ParamReal{" +
                "bateMode=" + bateMode +
                ", isOpt=" + isOpt +
                '}';
    }

    /**
     * Private, so no code outside this class can refer to it.
     */
    private enum DEFINITION_MODE  {
        DEFINITION_MODE_HG,
        DEFINITION_MODE_SD,
    };
}
