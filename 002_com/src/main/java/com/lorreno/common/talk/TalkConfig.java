/*
 * Holds intercom audio parameters for one of two session modes and turns them into a JSON string.
 * The constructor used fixes talkerType: the URL constructor builds only urlConfig, and the
 * login-handle constructor builds only channelConfig. Encoding, sample rate, depth and pack type
 * start at ENCODE_TYPE_DEFAULT, 8000 Hz, 16 bit and 0, and the setters may change them before
 * toJson is called. toJson picks its template from talkerType and reads only the matching inner
 * config.
 */
package com.lorreno.common.talk;

import java.util.Locale;

public class TalkConfig {
    public static final int ENCODE_TYPE_G711A = 7;
    public static final int ENCODE_TYPE_G726 = 14;
    public static final int ENCODE_TYPE_DEFAULT = 22;

    public static final int DEFAULT_SAMPLE_RATE = 8000;

    public static final int SAMPLE_DEPTH_8 = 8;
    public static final int SAMPLE_DEPTH_16 = 16;

    public static final int TALKER_TYPE_DIRECT = 0;
    public static final int TALKER_TYPE_CHANNEL = 1;

    private int talkerType = TALKER_TYPE_DIRECT;
    private int encodeType = ENCODE_TYPE_DEFAULT; //采集数据格式
    private int sampleRate = DEFAULT_SAMPLE_RATE; //编码采样率，默认为8k
    private int sampleDepth = SAMPLE_DEPTH_16; //采样精度，默认为16bit
    private int packType = 0; //音频包格式

    /**
     * Exactly one of these two is non-null, the one matching talkerType, and toJson reads only
     * that one.
     */
    private UrlConfig urlConfig= null;
    private ChannelConfig channelConfig = null;

    public TalkConfig(String url, boolean isEncrypt, String psk) {
        this.talkerType = TALKER_TYPE_DIRECT;
        this.urlConfig = new UrlConfig(url, isEncrypt, psk);
    }

    public TalkConfig(long loginHandle, boolean isTalkWithChannel, int channel, boolean isAutoDecideParam) {
        this.talkerType = TALKER_TYPE_CHANNEL;
        this.channelConfig = new ChannelConfig(loginHandle, isTalkWithChannel, channel, isAutoDecideParam);
    }

    /**
     * This is an inner, non-static class, so each instance belongs to a TalkConfig. Its
     * constructor is package-private, and toJson reads its private fields directly.
     */
    public class UrlConfig {
        private String url; //对讲Url
        private boolean isEncrypt; //是否传输过程加密
        private String psk; //传输过程对称加密临时秘钥

        UrlConfig(String url, boolean isEncrypt, String psk) {
            this.url = url;
            this.isEncrypt = isEncrypt;
            this.psk = psk;
        }

    }

    public class ChannelConfig {
        private long loginHandle;//设备登录句柄
        private boolean isTalkWithChannel; //是否按通道对讲
        private int channel; //通道号
        private boolean isAutoDecideParam; //是否自适应对讲设备的编码和音频参数

        ChannelConfig(long loginHandle, boolean isTalkWithChannel, int channel, boolean isAutoDecideParam) {
            this.loginHandle = loginHandle;
            this.isTalkWithChannel = isTalkWithChannel;
            this.channel = channel;
            this.isAutoDecideParam = isAutoDecideParam;
        }

    }

    public int getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleDepth() {
        return sampleDepth;
    }

    public void setSampleDepth(int sampleDepth) {
        this.sampleDepth = sampleDepth;
    }

    public int getPackType() {
        return packType;
    }

    public void setPackType(int packType) {
        this.packType = packType;
    }

    public String toJson() {
        String cfgJson = null;
        if (talkerType ==  TALKER_TYPE_DIRECT) {
            // Locale.ROOT keeps %d output in ASCII digits whatever the device locale. psk and url
            // pass through TalkerParam.jsonEscape because they sit inside quotes, and %b prints
            // isEncrypt as true or false.
            cfgJson = String.format(Locale.ROOT, "{\"talkerType\":%d,\"isEncrypt\":%b,\"psk\":\"%s\",\"url\":\"%s\",\"encodeType\":%d,\"packType\":%d,\"sampleDepth\":%d,\"sampleRate\":%d}",
                    talkerType, urlConfig.isEncrypt, TalkerParam.jsonEscape(urlConfig.psk), TalkerParam.jsonEscape(urlConfig.url), getEncodeType(), getPackType(), getSampleDepth(), getSampleRate());
        } else if (talkerType == TALKER_TYPE_CHANNEL) {
            // loginHandle is written as a quoted string, so handle 123 gives "loginHandle":"123".
            // channel and the audio fields stay bare numbers.
            cfgJson = String.format(Locale.ROOT, "{\"talkerType\":%d,\"loginHandle\":\"%s\",\"isTalkWithChannel\":%b,\"channel\":%d,\"isAutoDecideParam\":%b,\"encodeType\":%d,\"packType\":%d,\"sampleDepth\":%d,\"sampleRate\":%d}",
                    talkerType, String.valueOf(channelConfig.loginHandle), channelConfig.isTalkWithChannel, channelConfig.channel, channelConfig.isAutoDecideParam, getEncodeType(), getPackType(), getSampleDepth(), getSampleRate());
        }
        // This stays null only for a talkerType other than the two constants, and neither
        // constructor sets such a value.
        return cfgJson;
    }
}
