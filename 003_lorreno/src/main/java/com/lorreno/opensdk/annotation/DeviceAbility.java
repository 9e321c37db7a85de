package com.lorreno.opensdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  该注解可以作为设备的Ability属性（即GetDeviceInfo api 中的 Ablility 字段），仅用作提醒和调用的设置。
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DeviceAbility {

    /**
     * 透传云台
     */
    String TCM ="TCM";

    /**
     * 该设备支持platform0 pbs 基本回放流程
     */
    String PBSV1 = "PBSV1";

    /**
     * 透传通道使用pbs hs 版本 回放流程
     */
    String PBSV2 = "PBSV2";

    /**
     * 回放流是否进行加密
     */
    String HSEncrypt = "HSEncrypt";

    /**
     * 实时录像流程v1
     */
    String RTSV1 = "RTSV1";

    /**
     * 实时录像流程v2
     */
    String RTSV2 = "RTSV2";

    /**
     * tls安全连接，设备开启服务器交互安全标识。
     */
    String TSVS = "TSVS";

    /**
     * tls安全连接，使用自己的ca路径。
     */
    String TSVO = "TSVO";

    /**
     * 播放封装的音视频数据登录方式 v1。
     */
    String TSV1 = "TSV1";

    /**
     * 上报使用域名登录设备，播放音视频。
     */
    String TSV2="TSV2";

    /**
     * 双向语音。
     */
    String AUDIO_TALK = "AudioTalk";

    /**
     * 双向语音使用v1 流程。
     */
    String AUDIO_TALK_V_1="AudioTalkV1";

    /**
     * 是否支持低比特流,仅播放rtsp视频流有效。
     */
    String LRRF = "LRRF";


}
