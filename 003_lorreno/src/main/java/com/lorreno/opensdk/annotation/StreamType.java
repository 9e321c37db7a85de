package com.lorreno.opensdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  该注解支持播放模型std。
 */
@Retention(RetentionPolicy.SOURCE)
public @interface StreamType {

    /**
     * P2P 标准视频流实时流、录像回放播放。
     */
    String P2P = "P2P";

    /**
     * MTS国标标准视频流 实时流方式，
     */
    String MTS="MTS";
}
