/*
 * Lists playback speed multipliers as ints whose value is the multiple itself, doubling at each
 * step from 1 up to 32.
 */
package com.lorreno.opensdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only, so nothing is kept at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlaySpeed {

    /**
     * 1 倍速。
     */
    int ONE_SPEED = 1;
    /**
     * 2 倍速。
     */
    int TWO_SPEED =2;

    /**
     * 4倍速。
     */
    int FOUR_SPEED =4;

    /**
     * 8 倍速。
     */
    int EIGHT_SPEED =8;

    /**
     * 16倍速
     */
    int SIXTEEN_SPEED =16;

    /**
     * 32 倍速。
     */
    int THIRTY_TWO_SPEED=32;
}
