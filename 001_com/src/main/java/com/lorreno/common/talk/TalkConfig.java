/*
 * Builds the settings for one intercom session and turns them into the JSON string that
 * AudioTalker.create passes to the native layer. Each of the two constructors fixes the session
 * type and fills one of the nested parameter holders, leaving the other null. The audio settings
 * start at their defaults and can be changed through the setters before toJson is called. toJson
 * chooses its JSON layout from talkerType, so the constructor used decides which fields appear.
 */
package com.lorreno.common.talk;

import java.util.Locale;

/**
 * 对讲配置类
 * 通过配置实现对对讲连接方式及音频采样参数的配置
 */
public class TalkConfig {

    /**
     * Direct连接方式, url, 用户名, 密码
     */
    public static final int TALKER_TYPE_DIRECT = 0;

    /**
     * Set by the login-handle constructor. toJson then writes the layout with loginHandle,
     * isTalkWithChannel, channel and isAutoDecideParam instead of the connection fields.
     */
    public static final int TALKER_TYPE_LOGIN = 1;

    /**
     * 音频编码类型
     */
    public static final int ENCODE_TYPE_A = 7;

    /**
     * 音频编码类型
     */
    public static final int ENCODE_TYPE_B = 14;

    /**
     * 音频编码类型
     */
    public static final int ENCODE_TYPE_C = 22;

    /**
     * 采样率
     * 8K
     */
    public static final int SAMPLE_RATE_8K = 8000;

    /**
     * 位深
     * 8位
     */
    public static final int SAMPLE_DEPTH_8 = 8;

    /**
     * 位深
     * 16位
     */
    public static final int SAMPLE_DEPTH_16 = 16;

    /**
     * 对讲方式
     */
    private int talkerType = TALKER_TYPE_DIRECT;

    /**
     * 音频编码协议类型
     * 相关参数查看ENCODE_TYPE_A/B/C
     */
    private int encodeType = ENCODE_TYPE_C;

    /**
     * 采样率
     * 默认8K
     */
    private int sampleRate = SAMPLE_RATE_8K;

    /**
     * 采样位深
     * 默认16位
     */
    private int sampleDepth = 16;

    /**
     * 打包类型
     */
    private int packType = 0;

    /**
     * Direct连接配置参数
     */
    private DirectTalkParams directParams = null;

    /**
     * 登陆后平台对讲配置参数
     */
    private LoginTalkParams loginParams = null;

    /**
     * 使用Direct的创建方法, 需要传入对应的参数来创建
     * @param url rtsp url
     * @param isEncrypt 数据是否加密(0-否 1-是)
     * @param psk 加密秘钥
     * @param deviceSn 设备sn
     * @param userName 登陆账号
     * @param password 密码
     */
    public TalkConfig(String url,
        int isEncrypt, String psk, String deviceSn, String userName, String password) {
        // In this mode loginParams stays null and toJson never reads it. The strings are stored
        // exactly as given.
        this.talkerType = TALKER_TYPE_DIRECT;
        directParams = new DirectTalkParams(url,
            isEncrypt, psk, deviceSn, userName, password);
    }

    /**
     * 使用平台对讲方式创建
     * @param loginHandle 登陆句柄
     * @param isTalkWithChannel 是否按通道对讲
     * @param channel 通道号
     * @param isAutoDecideParam 是否通过平台协商音频参数
     */
    public TalkConfig(long loginHandle, boolean isTalkWithChannel,
        int channel, boolean isAutoDecideParam) {
        // In this mode directParams stays null and toJson reads only loginParams.
        this.talkerType = TALKER_TYPE_LOGIN;
        loginParams = new LoginTalkParams(loginHandle, isTalkWithChannel,
            channel, isAutoDecideParam);
    }

    /**
     * 获取对讲音频编码类型
     * @return 配置的参数值
     */
    public int getEncodeType() {
        return this.encodeType;
    }

    /**
     * 配置对讲音频编码类型
     * @param encodeType 音频参数值
     */
    public void setEncodeType(int encodeType) {
        // None of the setters check their argument, so any int, including one outside the listed
        // constants, is written into the JSON unchanged.
        this.encodeType = encodeType;
    }

    /**
     * 获取对讲音频数据的采样率
     * @return 采样率
     */
    public int getSampleRate() {
        return this.sampleRate;
    }

    /**
     * 配置采样率
     * @param sampleRate 采样率
     */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * 获取音频采样数据的采样位深
     * @return 位深
     */
    public int getSampleDepth() {
        return this.sampleDepth;
    }

    /**
     * 配置音频采样数据采样的位深
     * 默认是16
     * @param sampleDepth
     */
    public void setSampleDepth(int sampleDepth) {
        // The field already starts at 16, the same value as SAMPLE_DEPTH_16.
        this.sampleDepth = sampleDepth;
    }

    /**
     * 获取音频数据打包类型
     * @return
     */
    public int getPackType() {
        return this.packType;
    }

    /**
     * 设置打包音频数据打包类型
     * @param packType
     */
    public void setPackType(int packType) {
        // Starts at 0 and is written into both JSON layouts as a plain number.
        this.packType = packType;
    }

    /**
     * 以json实现对参数的封装
     * @return json格式的配置字符串
     */
    public String toJson() {
        // talkerType is private and only the constructors set it, always to one of the two
        // constants, so one of the branches below always runs.
        String jsonStr = null;
        if (this.talkerType == TALKER_TYPE_DIRECT) {
            // Locale.ROOT keeps %d output in ASCII digits whatever the device locale is. Each
            // string field goes through TalkerParam.jsonEscape before it is placed between quotes,
            // and isEncrypt is written as a number. With the defaults the tail reads
            // "encodeType":22,"packType":0,"sampleDepth":16,"sampleRate":8000.
            jsonStr = String.format(Locale.ROOT,
                "{\"talkerType\":%d,\"isEncrypt\":%d,\"psk\":\"%s\",\"deviceSn\":\"%s\",\"userName\":\"%s\",\"psw\":\"%s\",\"url\":\"%s\",\"encodeType\":%d,\"packType\":%d,\"sampleDepth\":%d,\"sampleRate\":%d}",
                talkerType, directParams.isEncrypt, TalkerParam.jsonEscape(directParams.psk),
                    TalkerParam.jsonEscape(directParams.deviceSn),
                    TalkerParam.jsonEscape(directParams.userName),
                    TalkerParam.jsonEscape(directParams.password),
                    TalkerParam.jsonEscape(directParams.url),
                    getEncodeType(), getPackType(), getSampleDepth(), getSampleRate());
        } else if (this.talkerType == TALKER_TYPE_LOGIN) {
            // loginHandle is written as a quoted string, so 42 becomes "loginHandle":"42". The
            // booleans are written by %b as unquoted true or false.
            jsonStr = String
                .format(Locale.ROOT,
                    "{\"talkerType\":%d,\"loginHandle\":\"%s\",\"isTalkWithChannel\":%b,\"channel\":%d,\"isAutoDecideParam\":%b,\"encodeType\":%d,\"packType\":%d,\"sampleDepth\":%d,\"sampleRate\":%d}",
                    talkerType, String.valueOf(loginParams.loginHandle),
                    loginParams.isTalkWithChannel, loginParams.channel,
                    loginParams.isAutoDecideParam, getEncodeType(), getPackType(),
                    getSampleDepth(), getSampleRate());
        }

        return jsonStr;
    }

    /**
     * Direct方式登陆所需到参数集合
     */
    public class DirectTalkParams {

        /**
         * DirectTalkParams is an inner class. The outer toJson reads these private fields
         * directly, which Java allows between nested classes.
         */
        private String url;

        private int isEncrypt;

        private String psk;

        private String deviceSn;

        private String userName;

        private String password;

        DirectTalkParams(String url, int isEncrypt, String psk, String deviceSn, String userName,
            String password) {
            this.url = url;
            this.isEncrypt = isEncrypt;
            this.psk = psk;
            this.deviceSn = deviceSn;
            this.userName = userName;
            this.password = password;
        }
    }

    /**
     * Login方式对讲所需参数集合
     */
    public class LoginTalkParams {

        /**
         * These values are copied into the JSON as they are and are not checked here.
         */
        private long loginHandle;

        private boolean isTalkWithChannel;

        private int channel;

        private boolean isAutoDecideParam;

        LoginTalkParams(long loginHandle, boolean isTalkWithChannel, int channel,
            boolean isAutoDecideParam) {
            this.loginHandle = loginHandle;
            this.isTalkWithChannel = isTalkWithChannel;
            this.channel = channel;
            this.isAutoDecideParam = isAutoDecideParam;
        }
    }



}
