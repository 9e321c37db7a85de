/*
 * Holds talk settings on top of the common LCOpenSDK_Param fields: a preference flag, the talk
 * type, a product id, and a video sample config with its enable flag. The constructor sets the
 * first three and the TLS flag. The video sample settings stay null and false until their setters
 * are called.
 */
package com.lorreno.opensdk.media;

/**
 * 双向对讲
 */

public class LCOpenSDK_ParamTalk  extends LCOpenSDK_Param  {
    private boolean isOpt;//是否优选
    private String talkType;//对讲类型
    // 产品id
    private String productId = "";
    private VideoSampleCfg videoSampleCfg; //视频采样配置
    private boolean videoSampleEnable;  //视频采样配置是否可用

    /**
     * 视频采样是否可用.
     *
     * @return 视频采样是否可用
     */
    public boolean isVideoSampleEnable() {

        return videoSampleEnable;
    }

    public void setVideoSampleEnable(final boolean videoSampleEnable) {

        this.videoSampleEnable = videoSampleEnable;
    }

    public String getTalkType() {
        return talkType;
    }

    public void setTalkType(String talkType) {
        this.talkType = talkType;
    }

    public boolean isOpt() {
        return isOpt;
    }

    public void setOpt(boolean opt) {
        isOpt = opt;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public VideoSampleCfg getVideoSampleCfg() {
        return videoSampleCfg;
    }

    public void setVideoSampleCfg(VideoSampleCfg cfg) {
        this.videoSampleCfg = cfg;
    }

    public LCOpenSDK_ParamTalk(String token, String deviceID, int channelID,
                               String psk,String playToken, boolean isOpt, String str,
                               String productId,boolean tlsEnable) {
        super(token, deviceID, channelID, psk, playToken,tlsEnable);
        this.isOpt = isOpt;
        // The talk type comes from the parameter named str.
        this.talkType = str;
        this.productId = productId;
    }
}
