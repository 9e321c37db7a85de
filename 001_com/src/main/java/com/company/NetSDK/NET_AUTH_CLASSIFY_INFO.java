/*
 * Declares no fields, so each instance is an empty serializable value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Authority class
 */
public class NET_AUTH_CLASSIFY_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
}
