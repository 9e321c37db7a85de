/*
 * Holds the settings for a live preview on top of the common LCOpenSDK_Param fields: stream
 * definition, preference flag, audio, image size, TLS, product id and a video talk flag. The
 * constructors set all of these except the video talk flag, which stays false until its setter is
 * called. The TLS flag is kept both here and in the superclass, and setTlsEnable updates both.
 */
package com.lorreno.opensdk.media;

/**
 * 实时预览参数
 */

public class LCOpenSDK_ParamReal extends LCOpenSDK_Param {
    /**
     * 码流  1：高清 0：流畅
     */
    private int bateMode;
    /**
     * 是否优选
     */
    private boolean isOpt;
    /**
     * 是否播放音频
     */
    private boolean isOpenAudio;

    /**
     * 图像大小，取值范围为：
     * 0：1080P
     * 1：720P
     * 2：D1
     */
    private int imageSize;
    /**
     * 远程连接tls加密
     */
    private boolean tlsEnable;

    /**
     * 原始的产品id
     */
    private String productId;

    private boolean isSupportVideoTalk;  //是否支持VideoTalk
    //取流清晰度
    private enum DEFINITION_MODE{
        DEFINITION_MODE_HG,
        DEFINITION_MODE_SD
    }

    /**
     * Passes false for TLS to the superclass and leaves the local tlsEnable false; productId stays
     * null.
     */
    public LCOpenSDK_ParamReal(String token, String deviceID, int channelID, String psk,
                               String playToken, int definition, boolean isOpt, boolean isOpenAudio, int imageSize) {
        super(token, deviceID, channelID, psk, playToken, false);
        this.bateMode = definition;
        this.isOpt = isOpt;
        this.isOpenAudio = isOpenAudio;
        this.imageSize = imageSize;
    }


    /**
     * Same as the shorter constructor but also stores productId; TLS stays off in both places.
     */
    public LCOpenSDK_ParamReal(String token, String deviceID, int channelID, String psk,
                               String playToken, int definition, boolean isOpt, boolean isOpenAudio, int imageSize,String productId) {
        super(token, deviceID, channelID, psk, playToken, false);
        this.bateMode = definition;
        this.isOpt = isOpt;
        this.isOpenAudio = isOpenAudio;
        this.imageSize = imageSize;
        this.productId = productId;
    }

    /**
     * The only constructor that sets TLS. It writes the flag to the superclass and to the local
     * field so the two agree.
     */
    public LCOpenSDK_ParamReal(String token, String deviceID, int channelID, String psk,
                               String playToken, int definition, boolean isOpt, boolean isOpenAudio, int imageSize, String productId, boolean tlsEnable) {
        super(token, deviceID, channelID, psk, playToken, tlsEnable);
        this.bateMode = definition;
        this.isOpt = isOpt;
        this.isOpenAudio = isOpenAudio;
        this.imageSize = imageSize;
        this.tlsEnable = tlsEnable;
        this.productId = productId;
    }

    /**
     * Returns the value passed as definition in the constructors, not one of the DEFINITION_MODE
     * constants.
     */
    public int getBateMode() {
        return bateMode;
    }

    public void setBateMode(int definition) {
        this.bateMode = definition;
    }

    public boolean isOpt() {
        return isOpt;
    }

    public void setOpt(boolean opt) {
        isOpt = opt;
    }

    public boolean isOpenAudio() {
        return isOpenAudio;
    }

    /**
     * 取的图像大小 0 1080P 1 720P 2 D1
     *
     * @return 图像大小
     */
    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setOpenAudio(boolean openAudio) {
        isOpenAudio = openAudio;
    }

    public boolean isSupportVideoTalk() {
        return isSupportVideoTalk;
    }

    public void setSupportVideoTalk(boolean supportVideoTalk) {
        isSupportVideoTalk = supportVideoTalk;
    }

    public boolean isTlsEnable() {
        return tlsEnable;
    }

    @Override
    public void setTlsEnable(final boolean tlsEnable) {
        // The superclass is updated first and then the local copy, so isTlsEnable and the
        // superclass flag are equal after this call.
        super.setTlsEnable(tlsEnable);
        this.tlsEnable = tlsEnable;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        // Lists only some fields of this class; tlsEnable, productId and the superclass fields are
        // left out.
        return "LCOpenSDK_ParamReal{" +
                "bateMode=" + bateMode +
                ", isOpt=" + isOpt +
                ", isOpenAudio=" + isOpenAudio +
                ", imageSize=" + imageSize +
                ", isSupportVideoTalk=" + isSupportVideoTalk +
                '}';
    }
}
