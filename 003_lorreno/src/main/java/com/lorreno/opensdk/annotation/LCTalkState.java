/*
 * String constants naming talk states; SOURCE retention means the annotation is discarded after
 * compilation.
 */
package com.lorreno.opensdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LCTalkState {
    String TALKING = "TALKING";
    String STOPPED = "STOPPED";
    String LOADING = "LOADING";
}
