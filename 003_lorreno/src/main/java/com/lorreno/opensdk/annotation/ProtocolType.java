/*
 * Codes the stream protocol as an int: 0 for RTSP, 1 for the private protocol.
 */
package com.lorreno.opensdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ProtocolType {

    /**
     * RTSP协议
     */
    public static final int RTSP_PROTOCOL = 0;
    /**
     *内部私有协议
	 */
    public static final int PRIVATE_PROTOCOL = 1;
}
