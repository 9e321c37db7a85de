/*
 * Numbers the ways of reaching a device as int codes 0 through 4, from p2p to pass.
 */
package com.lorreno.opensdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only, so the codes compile in as plain int constants.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Platform {

    /**
     * p2p方式
     */
    int p2p=0;

    /**
     * 中间服务器方式
     */
    int easy4ip=1;

    /**
     * 透传设备海外用户平台接口
     */
    int overseaPass=2;

    /**
     * 非透传设备接口
     */
    int nonPass=3;

    /**
     * 透传设备接口。
     * 支持能力集合。CMS,PSV,TSV。
     */
    int pass=4;
}
