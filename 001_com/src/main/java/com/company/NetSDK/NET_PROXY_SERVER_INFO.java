/*
 * Declares no fields, so each instance is an empty serializable value.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Proxy server
 */
public class NET_PROXY_SERVER_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
}
