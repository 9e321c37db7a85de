/*
 * Defines the four player state names as strings, each value spelled the same as its constant.
 */
package com.lorreno.opensdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention keeps this annotation out of class files.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LCPlayState {

    /**
     *  播放中播放状态
     */
    String PLAYING="PLAYING";

    /**
     *  停止状态
     */
    String STOPPED="STOPPED";

    /**
     *  暂停状态
     */
    String PAUSE="PAUSE";

    /**
     *  loading状态
     */
    String LOADING="LOADING";
}
