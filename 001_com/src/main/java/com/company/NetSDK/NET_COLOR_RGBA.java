/*
 * Declares no fields, so each instance is an empty serializable value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * RGBA color
 */
public class NET_COLOR_RGBA implements Serializable {
    private static final long serialVersionUID = 1L;
}
